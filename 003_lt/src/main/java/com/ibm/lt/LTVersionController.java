/*
 * Records a version history for the product in a properties file, wts.vc, in the working
 * directory, using file modification times. Scan is the entry point: it returns at once unless
 * wts.jar is present, and it sets IsWindows when wts.exe exists. If wts.vc is missing, Scan writes
 * header entries; if it exists, Scan loads the entries already there. In both cases it then
 * refreshes the timestamps of the scanned files, APAR backups and PTF backups, and writes the
 * whole set back.
 */
package com.ibm.lt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

public class LTVersionController {
	
	/**
	 * The pattern separates hour, minute and second with semicolons, so every stored time uses
	 * that form.
	 */
	static private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH;mm;ss");
	
	/**
	 * ReadScanList reads this flag, so it is only meaningful after Scan has checked for wts.exe;
	 * nothing resets it to false.
	 */
	static private boolean IsWindows = false;
	
	static public void Scan(){
					
		try{			
			File vcFile = new File("wts.vc");
			
			Properties versionInfo = new Properties();
			
			File jarFile = new File("wts.jar");
			
			if(!jarFile.exists())
				return;
			
			File exeFile = new File("wts.exe");
			
			if(exeFile.exists())
				IsWindows = true;
			
			//if version control file doesn't exists, create one and store installation info
			if(!vcFile.exists()){	
				
				String soFileDir = jarFile.getAbsolutePath();
				
				soFileDir = soFileDir.substring(0, soFileDir.length() - 7);		
			
				// If the file cannot be created, nothing is written during this run.
				if(vcFile.createNewFile()){				
				
					///////////////////////// store header info /////////////////////////
					
					//Product information
					versionInfo.setProperty("HEAD_version", "WTS 5.0");
					versionInfo.setProperty("HEAD_buildDate", "2009-07-01");
					versionInfo.setProperty("HEAD_installDate", timeFormat.format(new Date(jarFile.lastModified())));
					
					///////////////////////// store installation info  /////////////////////////
					
					//installation info of .jar file
					ScanFilesLastestUpdateTime(versionInfo, jarFile);
					
					StoreVCFile(vcFile, versionInfo);				
				}
			} else {
								
				InputStream in = new FileInputStream(vcFile);

				try {
					// Keys loaded here are only overwritten later, never removed, so entries for
					// files that have since been deleted stay in the file.
					versionInfo.load(in);
				} finally {
					in.close();
				}
				
				ScanFilesLastestUpdateTime(versionInfo, jarFile);
				
				StoreVCFile(vcFile, versionInfo);
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
			
	}
	
	private static void StoreVCFile(File vcFile, Properties versionInfo) throws FileNotFoundException, IOException{
		OutputStream out = new FileOutputStream(vcFile);
		
		try {
			versionInfo.store(out, "WTS Version Info");
		} finally {
			out.close();
		}
	}
	
	private static void ScanFilesLastestUpdateTime(Properties vcInfo, File jarFile){
		
		// This is refreshed on every scan, unlike the install date, which is set only when the
		// file is first created.
		vcInfo.setProperty("HEAD_LastStartDate", timeFormat.format(new Date()));
		
		vcInfo.setProperty("I_wts.jar", timeFormat.format(new Date(jarFile.lastModified())));
		
		//read scan list from file wtsvc.properties
		ArrayList scanList = ReadScanList();
		
		for(int i=0; i<scanList.size(); i++){
			File scanFile = new File(scanList.get(i).toString());
			
			if(scanFile.exists())
				vcInfo.setProperty("I_" + scanList.get(i).toString(), timeFormat.format(new Date(scanFile.lastModified())));
		}
		
		//store APAR information
		File aparDir = new File("APARs_BK");
		
		if(aparDir.exists()){
			String[] aparFiles = aparDir.list();
			
			if(aparFiles != null){
				for(int i=0; i<aparFiles.length; i++){
					File apDir = new File("APARs_BK/" + aparFiles[i]);										
					
					if(!apDir.isDirectory())
						continue;
					
					// A directory named X-Y is stored under APAR_X; a name without a dash uses the
					// whole name as the key.
					String[] arr = aparFiles[i].split("-");
					
					vcInfo.setProperty("APAR_" + arr[0] , aparFiles[i] + "-InstallDate_" + timeFormat.format(new Date(apDir.lastModified())));
				}
			}	
		}
		
		//store PTF information
		File ptfDir = new File("fpbackup");
		
		if(ptfDir.exists()){
			String[] ptfFiles = ptfDir.list();
			
			if(ptfFiles != null){
				for(int i=0; i<ptfFiles.length; i++){
					File ptDir = new File("fpbackup/" + ptfFiles[i]);										
					
					// For example, a-fp2-b is stored as PTF_fp2; names without a dash pass this
					// check but are skipped at the length test below.
					if(!ptDir.isDirectory() || ptfFiles[i].indexOf("fp") == -1)
						continue;
					
					String[] arr = ptfFiles[i].split("-");
					
					if(arr.length > 1)
						vcInfo.setProperty("PTF_" + arr[1] , timeFormat.format(new Date(ptDir.lastModified())));
				}
			}	
		}
	}
	
	private static ArrayList ReadScanList(){
		ArrayList sl = new ArrayList();
		
		try {
		
			Locale locale = Locale.getDefault();
			
			ResourceBundle bundle = ResourceBundle.getBundle("com.ibm.lt.properties/wtsvc",
					locale);
						
			Enumeration e = bundle.getKeys();
			
			while(e.hasMoreElements()) {
				String key = (String) e.nextElement();
				String val = bundle.getString(key);
				
				// Values that are not jar names are expected in the form win_unix, so foo_libfoo
				// becomes foo.dll on Windows and libfoo.so elsewhere.
				if(val.indexOf(".jar") == -1){
					String[] arr = val.split("_");
					
					if(IsWindows)
						val = arr[0] + ".dll";
					else
						val = arr[1] + ".so"; 
				}
				
				sl.add(val);			
			}
						
		} catch (Exception e) {
			System.err.println("Exception to load scan list");
			e.printStackTrace();
		}
		
		return sl;
	}
}
