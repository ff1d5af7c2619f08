/*
 * Holds static mutable height and width fields and two fixed string key constants.
 */
package com.nortador.soundrecord.data;

public class ConstantData 
{
	/*********** Constants **************/
	public static int height;
	public static int width;
	
	public static final String TIME= "TIME";
	public static final String RECEIVER_EXTRA= "ReceiverExtra";
	
	
}
