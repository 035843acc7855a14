/*
 * Holds four integer constants, numbered 0 to 3, naming encode types.
 */
package com.beldevo.ui.configure.dvr4;

final class ENCODE_TYPE 
{
	static final int ENCODE_NORMOL=0;
	static final int ENCODE_RECOED_VIDEO=1;
	static final int ENCODE_NETWORK=2;
	static final int ENCODE_UNUSE=3;
}
