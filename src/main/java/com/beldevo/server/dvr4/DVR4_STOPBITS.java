/*
 * Names the integer codes 2, 3 and 4 for one, one-and-a-half and two stop bits.
 */
package com.beldevo.server.dvr4;

class DVR4_STOPBITS{
	public static final int 	STOPBITS1 = 2;					/* 1个停止位	*/
	public static final int 	STOPBITSONEHALF = 3;			/* 1.5个停止位	*/
	public static final int 	STOPBITS2 = 4;  				/* 2个停止位	*/
}
