/*
 * Defines white-balance modes as single-bit flags from 0x01 to 0x40, so modes can be OR-ed into a
 * mask; for example AUTO | LAMP gives 0x05.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_WHITE_BALANCE
{
    public static final int TVT_WHITE_BALANCE_AUTO      =   0x01;
    public static final int TVT_WHITE_BALANCE_MANUAL    =   0x02;
    public static final int TVT_WHITE_BALANCE_LAMP      =   0x04;
    public static final int TVT_WHITE_BALANCE_OUTDOOR   =   0x08;
    public static final int TVT_WHITE_BALANCE_INDOOR    =   0x10;
    public static final int TVT_WHITE_BALANCE_CLOUDY    =   0x20;
    public static final int TVT_WHITE_BALANCE_SUNNY     =   0x40;
}
