/*
 * Baud-rate selectors that are indexes 0 to 13 in ascending speed order, not the rates themselves.
 * For example, SBR_9600 is 6, not 9600.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_PORT_BAUDRATE{
	/**
	 * The lowest rate is index 0.
	 */
	public static final int SBR_110                               =   0 ;      
	public static final int SBR_300                               =   1 ;     
	public static final int SBR_600                               =   2 ;     
	public static final int SBR_1200                              =   3 ;     
	public static final int SBR_2400                              =   4              ;
	public static final int SBR_4800                              =   5             ; 
	public static final int SBR_9600                              =   6;        
	public static final int SBR_19200                             =   7;       
	public static final int SBR_38400                             =   8 ;      
	public static final int SBR_57600                             =   9 ;      
	public static final int SBR_115200                            =   10;       
	public static final int SBR_230400                            =   11;       
	public static final int SBR_460800                            =   12;       
	/**
	 * The highest index, giving 14 entries in all.
	 */
	public static final int SBR_921600                            =   13;
}
