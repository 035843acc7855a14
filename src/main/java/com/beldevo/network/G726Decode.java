package com.beldevo.network;

/**
 * G.726 audio codec; only held as a field, never created.
 */
public class G726Decode
{
}
