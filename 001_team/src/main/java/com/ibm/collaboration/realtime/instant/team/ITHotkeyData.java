/*
 * A serializable holder for twelve strings, one per function-key slot F1 to F12, each reached
 * through its own plain setter and getter pair with no validation or conversion.
 */
package com.ibm.collaboration.realtime.instant.team;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes the stream id from the class's members. Adding
 * or renaming a field changes that id and breaks reading previously serialized instances.
 */
public class ITHotkeyData implements Serializable
{
	/**
	 * Each slot starts as null and stays null until its setter is called. Any string, including
	 * null, is stored unchanged.
	 */
	private String F1;
	private String F2;
	private String F3;
	private String F4;
	private String F5;
	private String F6;
	private String F7;
	private String F8;
	private String F9;
	private String F10;
	private String F11;
	private String F12;
	
	public void setF1(String f1) 
	{
		F1 = f1;
	}
	public String getF1() 
	{
		return F1;
	}
	public void setF2(String f2) 
	{
		F2 = f2;
	}
	public String getF2() 
	{
		return F2;
	}
	public void setF3(String f3) 
	{
		F3 = f3;
	}
	public String getF3() 
	{
		return F3;
	}
	public void setF4(String f4) 
	{
		F4 = f4;
	}
	public String getF4() 
	{
		return F4;
	}
	public void setF5(String f5) 
	{
		F5 = f5;
	}
	public String getF5() 
	{
		return F5;
	}
	public void setF6(String f6) 
	{
		F6 = f6;
	}
	public String getF6() 
	{
		return F6;
	}
	public void setF7(String f7) 
	{
		F7 = f7;
	}
	public String getF7() 
	{
		return F7;
	}
	public void setF8(String f8) 
	{
		F8 = f8;
	}
	public String getF8() 
	{
		return F8;
	}
	public void setF9(String f9) 
	{
		F9 = f9;
	}
	public String getF9() 
	{
		return F9;
	}
	public void setF10(String f10) 
	{
		F10 = f10;
	}
	public String getF10() 
	{
		return F10;
	}
	public void setF11(String f11) 
	{
		F11 = f11;
	}
	public String getF11() 
	{
		return F11;
	}
	public void setF12(String f12) 
	{
		F12 = f12;
	}
	public String getF12() 
	{
		return F12;
	}
}
