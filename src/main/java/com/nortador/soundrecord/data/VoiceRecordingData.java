package com.nortador.soundrecord.data;

/**
 * Size and duration are kept as strings, so formatting is the filler's job; fields are null until
 * set.
 */
public class VoiceRecordingData 
{
	public String path;		//store path of File
	public String size;		//store size of File
	public String name;		//store Name of File
	public String dateTime;	//store Date/Time of Recording
	public String recordingTime;//store Duration of Recording
}
