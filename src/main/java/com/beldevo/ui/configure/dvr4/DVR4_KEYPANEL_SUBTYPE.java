/*
 * Front-panel subtype codes grouped into series. Each series owns a 0x1000 block whose BEG value
 * is the block start. Members follow at BEG+1 upward, and END is one past the last member. The
 * series of a value v is v >> 12; for example 8197 >> 12 = 2, the 2UD block. A value v belongs to
 * a series when BEG < v < END.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_KEYPANEL_SUBTYPE{
	//取值为0x1000到0x1fff 
	public static final int KEYPANEL_SERIES_1UA_BEG						= 4096 ;						
	//新增的面板类型，在这里加定义
	public static final int KEYPANEL_SERIES_1UA_1UA						= 4097 ;						
	/**
	 * The 1UA members run from 4097 to 4121, which is 25 panels.
	 */
	public static final int KEYPANEL_SERIES_1UA_1UB						= 4098 ;						
	public static final int KEYPANEL_SERIES_1UA_1UC						= 4099 ;						
	public static final int KEYPANEL_SERIES_1UA_1UD						= 4100 ;					
	public static final int KEYPANEL_SERIES_1UA_1UE						= 4101 ;					
	public static final int KEYPANEL_SERIES_1UA_1UF						= 4102 ;					
	public static final int KEYPANEL_SERIES_1UA_1UG						= 4103 ;					
	public static final int KEYPANEL_SERIES_1UA_1UJ						= 4104 ;					
	public static final int KEYPANEL_SERIES_1UA_1UK						= 4105 ;					
	public static final int KEYPANEL_SERIES_1UA_1US						= 4106 ;				
	public static final int KEYPANEL_SERIES_1UA_1UT						= 4107 ;
	public static final int KEYPANEL_SERIES_1UA_1UV						= 4108 ;
	public static final int KEYPANEL_SERIES_1UA_1UW						= 4109 ;
	public static final int KEYPANEL_SERIES_1UA_1UX						= 4110 ;
	public static final int KEYPANEL_SERIES_1UA_1UY						= 4111 ;
	public static final int KEYPANEL_SERIES_1UA_SUA						= 4112 ;
	public static final int KEYPANEL_SERIES_1UA_SUB						= 4113 ;
	public static final int KEYPANEL_SERIES_1UA_SUC						= 4114 ;	
	public static final int KEYPANEL_SERIES_1UA_15B						= 4115 ;
	public static final int KEYPANEL_SERIES_1UA_DL13						= 4116 ;
	public static final int KEYPANEL_SERIES_1UA_DL14						= 4117 ;
	public static final int KEYPANEL_SERIES_1UA_DL15						= 4118 ;
	public static final int KEYPANEL_SERIES_1UA_DM08						= 4119 ;
	public static final int KEYPANEL_SERIES_1UA_DM09						= 4120 ;
	/**
	 * DM11 is the last 1UA member, so END is 4122. Adding a panel before END pushes END up by one.
	 */
	public static final int KEYPANEL_SERIES_1UA_DM11						= 4121 ;
	//未知的面板类型
	public static final int KEYPANEL_SERIES_1UA_END						= 4122 ;					
	
	//取值为0x2000到0x2fff 
	public static final int KEYPANEL_SERIES_2UD_BEG						= 8192 ;						
	/**
	 * The 2UD block starts at 8192 (0x2000); its members run from 8193 to 8201.
	 */
	public static final int KEYPANEL_SERIES_2UD_1UH						= 8193 ;						
	public static final int KEYPANEL_SERIES_2UD_1UI						= 8194 ;							
	public static final int KEYPANEL_SERIES_2UD_15A						= 8195 ;						
	public static final int KEYPANEL_SERIES_2UD_2UD						= 8196 ;						
	public static final int KEYPANEL_SERIES_2UD_2UE						= 8197 ;							
	public static final int KEYPANEL_SERIES_2UD_2UF						= 8198 ;							
	public static final int KEYPANEL_SERIES_2UD_2UG						= 8199 ;							
	public static final int KEYPANEL_SERIES_2UD_DX09						= 8200 ;							
	public static final int KEYPANEL_SERIES_2UD_DX10						= 8201 ;							
	
	/**
	 * One past DX10 (8201).
	 */
	public static final int KEYPANEL_SERIES_2UD_END						= 8202 ;			
	//取值为0x3000到0x3fff
	public static final int KEYPANEL_SERIES_1UZ_BEG						= 12288 ;							
	/**
	 * The 1UZ block starts at 12288 (0x3000); five members, 12289 to 12293.
	 */
	public static final int KEYPANEL_SERIES_1UZ_1UZ						= 12289 ;						
	public static final int KEYPANEL_SERIES_1UZ_1UL						= 12290;							
	public static final int KEYPANEL_SERIES_1UZ_SUD						= 12291;							
	public static final int KEYPANEL_SERIES_1UZ_DS05					= 12292 ;						
	public static final int KEYPANEL_SERIES_1UZ_DM10					= 12293;							
	
	/**
	 * One past DM10 (12293).
	 */
	public static final int KEYPANEL_SERIES_1UZ_END						= 12294;			
	//取值为0x4000到0x4fff 
	public static final int KEYPANEL_SERIES_2UC_BEG						= 16384 ;							
	/**
	 * The 2UC block starts at 16384 (0x4000); two members.
	 */
	public static final int KEYPANEL_SERIES_2UC_2UC						= 16385 ;							
	public static final int KEYPANEL_SERIES_2UC_2UH						= 16386 ;							
	
	/**
	 * One past 2UH (16386).
	 */
	public static final int KEYPANEL_SERIES_2UC_END						= 16387 ;			
	//取值为0x5000到0x5fff 
	public static final int KEYPANEL_SERIES_2UA_BEG						= 20480 ;							
	/**
	 * The only 2UA member, in the block starting at 20480 (0x5000).
	 */
	public static final int KEYPANEL_SERIES_2UA_2UA						= 20481 ;							
	
	/**
	 * One past 2UA (20481).
	 */
	public static final int KEYPANEL_SERIES_2UA_END						= 20482 ;		
	//取值为0x6000到0x6fff 
	public static final int KEYPANEL_SERIES_2UB_BEG						= 24576 ;							
	/**
	 * The only 2UB member, in the block starting at 24576 (0x6000).
	 */
	public static final int KEYPANEL_SERIES_2UB_2UB						= 24577 ;							
	
	/**
	 * One past 2UB (24577); the highest subtype value defined.
	 */
	public static final int KEYPANEL_SERIES_2UB_END						= 24578 ;		
}
