/*
 * Two int codes, 1 and 2, name the DEFINED and GROUP allocation types.
 */
package com.beldevo.ui.configure.dvr4;

/*disk Alloc type*/
class DVR4_TVT_DISK_ALLOC_TYPE
{ 
     public static final int TVT_DISK_ALLOC_DEFINED =    1;
     public static final int TVT_DISK_ALLOC_GROUP  =     2	;
}
