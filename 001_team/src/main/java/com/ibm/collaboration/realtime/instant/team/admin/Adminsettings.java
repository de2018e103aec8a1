/*
 * Loads one community's global configuration properties when the object is constructed.
 * isViewWebpanel then reports whether the content tab setting is switched on.
 */
package com.ibm.collaboration.realtime.instant.team.admin;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.ITIGlobalConfigurationConstants;

import java.util.Properties;

public class Adminsettings implements ITIGlobalConfigurationConstants 
{
	public static String VIEW_WEBPANEL;	
	private Properties m_AdminConfigurationProperties; 
	public String m_StrCommunityID=new String();	
	
    //Constructor
    public Adminsettings(String CommunityID)  
    {     	
    	m_StrCommunityID=CommunityID;
    	m_AdminConfigurationProperties = Activator.getDefault().getITManageApplication().getGlobalConfigurationProperties(m_StrCommunityID);
    }  
       
    public boolean isViewWebpanel()
    {
    	try
    	{
    		// Only a stored value equal to the string "1" gives true. A missing key or a null
    		// properties object throws a NullPointerException, which the catch below turns into
    		// false.
    		return (!(m_AdminConfigurationProperties.get("ShowContentTabTX").equals("1"))) ?  false :  true ;
    		
    	}
    	catch(RuntimeException ex)
    	{
    		return false;
    	}
    }
}
