/*
 * Names the two serial data-bit settings by their literal bit counts.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_DATABITS{
	public static final int	DATABITS7                   		= 	7 ;
	public static final int	DATABITS8                   		= 	8 ;
}
