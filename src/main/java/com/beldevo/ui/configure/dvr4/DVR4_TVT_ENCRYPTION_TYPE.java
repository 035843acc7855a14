/*
 * Integer codes 0, 1 and 2 that name the encryption modes none, SSL and TLS.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_ENCRYPTION_TYPE {
	public static final int TVT_ENCRYPTION_NONE = 0;
	public static final int TVT_ENCRYPTION_SSL = 1;
	public static final int TVT_ENCRYPTION_TLS = 2;
}
