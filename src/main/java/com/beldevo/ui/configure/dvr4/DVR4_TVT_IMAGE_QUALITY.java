/*
 * Integer image quality levels, rising from lowest at 1 to highest at 6; no level uses 0.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_IMAGE_QUALITY
{
    public static final int TVT_IMAGE_QUALITY_LOWEST		=	1; 
    public static final int TVT_IMAGE_QUALITY_LOWER		    =	2; 
    public static final int TVT_IMAGE_QUALITY_LOW		    =	3; 
    public static final int TVT_IMAGE_QUALITY_MEDIUM		=	4; 
    public static final int TVT_IMAGE_QUALITY_HEIGHTER		=	5;  
    
    public static final int TVT_IMAGE_QUALITY_HEIGHTEST	=	6; 
}
