package com.beldevo.server;

/**
 * The multicast reply of a device found on the local network; only passed around as a type.
 */
public class MultiCastInfo
{
}
