/*
 * Keyboard input type codes. 1, 2, 4, 8 and 16 are distinct single bits. 17 to 20 are plain
 * sequential numbers; 17 equals 16|1, so these values cannot be told apart if treated as bit
 * flags.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_KEY2_TYPE{
	//键盘类型
	public static final int KEY_TYPE_LOCAL							=	1 ;								//物理键：对应键盘类型1
	public static final int	KEY_TYPE_REMOTE						    =	2 ;
	public static final int	KEY_TYPE_MOUSE						    =	4 ;
	public static final int	KEY_TYPE_MY1003					        =	8 ;
	public static final int	KEY_TYPE_VIRTUAL				        = 16 ;
	public static final int	KEY_TYPE_TWOEM					    =	17 ;								//TVTWOEM键盘 0-3 
	public static final int	KEY_TYPE_PL14_NVKBD30_70			=	18 ;								//PL14_NVKBD30_70 新的键盘
	public static final int	KEY_TYPE_TWSY					      =	19 ;									//计算机支持但未开放
	public static final int	KEY_TYPE_REMOTE_TR12			    =	20 ;								//遥控器TR12
}
