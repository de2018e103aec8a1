package com.ibm.collaboration.realtime.instant.team.alerts;

import java.io.Serializable;

//This class holds the value for the alert for storage purpose.
public class ITAlertData implements Serializable
{
	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
	 * or renaming fields can make alerts stored earlier unreadable. Until set, strings stay null,
	 * flags false and AlertType 0.
	 */
	private String AlertName;	//Name of the alert
	private String PlaceName;	//Place Name
	private String PlaceID;		//Place ID
	/**
	 * Both keyword arrays are kept by reference, not copied, so later changes made by the caller
	 * show through here. Every element must itself be serializable for the alert to be stored.
	 */
	private Object[] AlertKeywords;	//Keywords value
	private Object[] AlertKeywordPatterns;		//Keyword Patterns
	private boolean BringFocus; 	//Bring Focus option
	private boolean ShowNotification;	//Show Notification option
	private boolean Flash;	//Flash option
	private boolean Highlight;	//Highlight option
	private boolean ApplyLineHighlight;	//Apply to Entire line option
	private String SoundFilePath;	//Sound File Path
	private boolean PlaySound;	//Play Sound option
	private String HighlightColor;	//HighlightColor
	private int AlertType; 	//Alert Type
	
	//Highlightcolor setter
	public void setHighlightColor(String HighlightColor) 
	{
		this.HighlightColor = HighlightColor;
	}
	//Highlightcolor getter
	public String getHighlightColor() 
	{
		return HighlightColor;
	}
	//Highlight setter
	public void setHighlight(boolean Highlight) 
	{
		this.Highlight = Highlight;
	}
	//ApplyLineHighlight setter
	public void setApplyLineHighlight(boolean Highlight) 
	{
		// Only ApplyLineHighlight is set here despite the parameter name; Highlight is left
		// unchanged.
		this.ApplyLineHighlight = Highlight;
	}
	
	//ApplyLineHighlight getter
	public boolean isApplyLineHighlight() 
	{
		return ApplyLineHighlight;
	}
	//Highlight getter
	public boolean isHighlight() 
	{
		return Highlight;
	}
	//SoundFilePath setter
	public void setSoundFilePath(String SoundFilePath) 
	{
		this.SoundFilePath = SoundFilePath;
	}
	//SoundFilePath getter
	public String getSoundFilePath() 
	{
		return SoundFilePath;
	}
	//PlaySound setter
	public void setPlaySound(boolean PlaySound) 
	{
		this.PlaySound = PlaySound;
	}
	//isPlaySound getter
	public boolean isPlaySound() 
	{
		return PlaySound;
	}
	//ShowNotification setter
	public void setShowNotification(boolean ShowNotification) 
	{
		this.ShowNotification = ShowNotification;
	}
	//ShowNotification getter
	public boolean isShowNotification() 
	{
		return ShowNotification;
	}
	//Flash setter
	public void setFlash(boolean Flash) 
	{
		this.Flash = Flash;
	}
	//Flash getter
	public boolean isFlash() 
	{
		return Flash;
	}
	//BringFocus setter
	public void setBringFocus(boolean BringFocus) 
	{
		this.BringFocus = BringFocus;
	}
	//BringFocus getter
	public boolean isBringFocus() 
	{
		return BringFocus;
	}
	//AlertKeywords setter
	public void setAlertKeywords(Object[] AlertKeywords) 
	{
		this.AlertKeywords = AlertKeywords;
	}
	//AlertKeywords getter
	public Object[] getAlertKeywords() 
	{
		return AlertKeywords;
	}
	//AlertKeywordPatterns setter
	public void setAlertKeywordPatterns(Object[] AlertKeywordPatterns) 
	{
		this.AlertKeywordPatterns = AlertKeywordPatterns;
	}
	//AlertKeywordPatterns getter
	public Object[] getAlertKeywordPatterns() 
	{
		return AlertKeywordPatterns;
	}
	//PlaceID setter
	public void setPlaceID(String PlaceID) 
	{
		this.PlaceID = PlaceID;
	}
	//PlaceID getter
	public String getPlaceID() 
	{
		return PlaceID;
	}
	//PlaceName setter
	public void setPlaceName(String PlaceName) 
	{
		this.PlaceName = PlaceName;
	}
	//PlaceName getter
	public String getPlaceName() 
	{
		return PlaceName;
	}

	//AlertType setter
	public void setAlertType(int AlertType) 
	{
		this.AlertType = AlertType;
	}
	//AlertType getter
	public int getAlertType() 
	{
		return AlertType;
	}

	//Alertname setter
	public void setAlertName(String AlertName) 
	{
		this.AlertName	=	AlertName;
	}
	//AlertName getter
	public String getAlertName() 
	{		
		return AlertName;		
	}
}
