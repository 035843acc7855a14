/*
 * Serial parity modes, stored as single uppercase ASCII letters rather than integer codes, so any
 * comparison must use the same case.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_PARITYTYPE{
	public static final char PARITYNONE							     =  'N'         ;        //小写和大写的ascii码不一样
	public static final char PARITYODD                               =  'O'         ;
	public static final char PARITYEVEN                                =  'E'         ;
	public static final char PARITYMARK                               =  'M'         ;
	public static final char PARITYSPACE                               =  'S'         ;
}
