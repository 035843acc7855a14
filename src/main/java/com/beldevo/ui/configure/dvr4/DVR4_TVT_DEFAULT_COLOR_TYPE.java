/*
 * Names the int codes 0 to 5 for default colour presets, from STANDARD through OUTDOOR plus REVS1
 * and REVS2, so callers store and compare a preset as a plain int.
 */
package com.beldevo.ui.configure.dvr4;

/*****************************************************************************************
*
*  TVT DataTypes Defined:
*
******************************************************************************************/

class DVR4_TVT_DEFAULT_COLOR_TYPE
{
	public static final int TVT_DEFAULT_COLOR_STANDARD	=	0;
	public static final int TVT_DEFAULT_COLOR_INDOOR		=	1;
	public static final int TVT_DEFAULT_COLOR_LOW_LIGHT	=	2;
	public static final int TVT_DEFAULT_COLOR_OUTDOOR		=	3;
	public static final int TVT_DEFAULT_COLOR_REVS1		=	4;
	public static final int TVT_DEFAULT_COLOR_REVS2		=	5;
};
