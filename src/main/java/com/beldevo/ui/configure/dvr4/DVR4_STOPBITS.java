/*
 * Serial stop-bit codes; the values 2, 3 and 4 are codes, not bit counts.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_STOPBITS {
	public static final int STOPBITS1 = 2;	///<停止位1位
	public static final int STOPBITS2 = 4;	///<停止位2位
	public static final int STOPBITSONEHALF = 3;	///<停止位1.5位
}
