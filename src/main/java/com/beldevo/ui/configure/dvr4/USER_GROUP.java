/*
 * Group codes; each non-zero one occupies a distinct bit (1, 2, 4).
 */
package com.beldevo.ui.configure.dvr4;

class USER_GROUP{
	 public final static int USER_GROUP_NONE	 =	0;
	 public final static int USER_GROUP_ADMIN	 =	1;
	 public final static int USER_GROUP_ADVANCE =	2;
	 public final static int USER_GROUP_NORMAL  =	4;
}
