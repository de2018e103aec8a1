/*
 * Installs and uninstalls a fix pack for a product whose root is given by an environment variable
 * whose name contains WTS_HOME. Install unzips each fp_*.jar in the working directory into that
 * directory. It then saves the current core and language files under
 * <root>/<backupfolder>/<fpversion>, moves the extracted files into place under the root, and
 * deletes them from the working directory. Uninstall copies the saved files back. Static fields
 * carry state between the steps: main sets fpversion and backupfolder, CheckWTS sets wtsPath and
 * must succeed before any copy, and Install sets curPath before extraction.
 */
package com.ibm.lt.install;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class APInstall {

	
	/**
	 * Working directory where the fp_*.jar files are found and extracted; only Install sets it, so
	 * it stays empty on the uninstall path.
	 */
	public static String curPath="";
	/**
	 * Product root read from the environment by CheckWTS; every source and target path of the
	 * copies below is built on it.
	 */
	public static String wtsPath="";
	/**
	 * Name of this fix pack's backup subfolder; main replaces it with args[1] before either
	 * install or uninstall runs.
	 */
	public static String fpversion="IC64774-20100209";
	/**
	 * Name of the backup root under wtsPath, chosen by main from args[2]: APAR gives APARs_BK and
	 * PTF gives fpbackup, while any other value leaves it unchanged.
	 */
	public static String backupfolder="";
	/**
	 * Language pair codes accepted by uninstall; the four bytes read from standard input must
	 * equal one of them, ignoring case.
	 */
	public static String[] langs=new String[]{"enbp","encn","ende","enes","enfr","enit",
		"enjp","enkr","entw","bpen","cnen","deen","esen","fren","iten","jpen","twen","kren"};
	
	   /**
	    * Dispatches on args[0]: /u restores a language pair from its backup and /i installs from
	    * the working directory.
	    */
	   public static void main(String[] args) {		
		   // Both modes need three arguments, e.g. "/i <version> PTF"; with fewer, or with an
		   // unknown first argument, only the usage text is printed.
		   if (args.length > 2){
			   if (args[0].equalsIgnoreCase("/u")){				   
				   System.out.println("Please input the language pair (e.g. ende, enbp, cnen...) or wtscore:");
				   fpversion=args[1];
				   if(args[2].equalsIgnoreCase("APAR")){
					   backupfolder="APARs_BK";
				   }else if(args[2].equalsIgnoreCase("PTF")){
					   backupfolder="fpbackup";
				   }	
				   // Exactly four bytes are read, matching the four-letter codes. Typing "ENDE"
				   // and Enter gives "ENDE", which matches "ende"; a shorter entry leaves a line
				   // break or zero bytes in the array and matches nothing.
				   byte bit[]=new byte[4];
					try {
						System.in.read(bit);
					
						String lang=new String(bit);
						for(int i=0;i<langs.length;i++){
							if(lang.equalsIgnoreCase(langs[i])){
								System.out.println("INFO: begin to uninstall language pack "+lang.toUpperCase());
								// Only the first match runs and main returns right after it, so
								// the warning below prints only when no code matched.
								Uninstall(lang);
								return;
						   }
					   }
						System.out.println("WARNING: no match language pair is found!");
					} catch (IOException e) {
						e.printStackTrace();
					}
					return;
			   }else if(args[0].equalsIgnoreCase("/i")){
				   fpversion=args[1];
				   if(args[2].equalsIgnoreCase("APAR")){
					   backupfolder="APARs_BK";
				   }else if(args[2].equalsIgnoreCase("PTF")){
					   backupfolder="fpbackup";
				   }	
				   // Install takes the language pair from the fp_*.jar name, so no code is read
				   // from the console here.
				   Install();
				   return;
			   }
		   }
		   System.out.println("INFO:please use argument /i or /u language.\n /i for installation \n /u for uninstallation " +
		   		"\n language for lauguage pair, such as enbp,cnen...");
	   }
	   
	   public static void Uninstall(String lang){
		   // CheckWTS must run first because it sets wtsPath, which every restore path is built
		   // from.
		   if (CheckWTS())
			 RestoreFile(lang.toLowerCase());
	   }
	   
	   /**
	    * Copies only when a backup exists, so a file missing from the backup keeps its current
	    * installed version.
	    */
	   private static void pRestoreFile(String srcpath,String tpath){
		   if(new File(srcpath).exists()){
			   copyFile(srcpath,tpath);
		   }
	   }
	   private static void RestoreFile(String lang){
		   String langpath="";
		   String tagpath="";
		   String OS =System.getProperty("os.name").toLowerCase();
		   
		   // Core files are restored before the language library is checked. They are therefore
		   // put back even when the language backup is missing and the method stops with an error
		   // below.
		   pRestoreFile(wtsPath+"/"+backupfolder+"/"+fpversion+"/wts.jar",wtsPath+"/wts.jar");
		if (OS.indexOf("windows") >  -1) {
			pRestoreFile(wtsPath+"/"+backupfolder+"/"+fpversion+"/wts.dll",wtsPath+"/wts.dll");
			pRestoreFile(wtsPath+"/"+backupfolder+"/"+fpversion+"/wts.exe",wtsPath+"/wts.exe");
			pRestoreFile(wtsPath+"/"+backupfolder+"/"+fpversion+"/wts.lib",wtsPath+"/wts.lib");
		}else {
			pRestoreFile(wtsPath+"/"+backupfolder+"/"+fpversion+"/wts.bin",wtsPath+"/wts.bin");
			pRestoreFile(wtsPath+"/"+backupfolder+"/"+fpversion+"/libwts.a",wtsPath+"/libwts.a");
			pRestoreFile(wtsPath+"/"+backupfolder+"/"+fpversion+"/libwts.so",wtsPath+"/libwts.so");
			pRestoreFile(wtsPath+"/"+backupfolder+"/"+fpversion+"/setenv",wtsPath+"/setenv");
		}
		
		File langDLLSO=null;
		
		// The library name depends on the OS: on Windows "ende" maps to LTende.dll, elsewhere to
		// libltende.so, both directly under wtsPath.
		if (OS.indexOf("windows") >  -1) {
			tagpath=wtsPath+"/LT"+lang+".dll";
			langpath=wtsPath+"/"+backupfolder+"/"+fpversion+"/LT"+lang+".dll";
			langDLLSO=new File(langpath);
		}
		else {
			tagpath=wtsPath+"/liblt"+lang+".so";
			langpath=wtsPath+"/"+backupfolder+"/"+fpversion+"/liblt"+lang+".so";
			langDLLSO=new File(langpath);
		}
		if (langDLLSO.exists()){
			copyFile(langpath,tagpath);
			// The language folder is restored only together with its library. copyfolder
			// overwrites matching files, and files in the live folder that the backup lacks stay
			// in place.
			File langDir=new File(wtsPath+"/"+backupfolder+"/"+fpversion+"/"+lang);
		    if(langDir.exists()){
		    	copyfolder(wtsPath+"/"+backupfolder+"/"+fpversion+"/"+lang,
		    			wtsPath+"/"+lang);
		    }
		} 
		 else {
			System.out.println("ERROR: no language package backup for "+lang.toUpperCase()+" is found, uninstall will stop!");
			return;
		}
		System.out.println("INFO: restore language pack "+lang.toUpperCase()+" is done!");
	   }
	   
	   public static void Install(){
		   // An empty path resolves against the process working directory, so the fix pack jars
		   // must be in the directory the installer is started from.
		   File directory = new File("");		   
		   curPath=directory.getAbsolutePath();
		   // Extraction runs only when the product was found, since CheckWTS also creates the
		   // backup folders that BackUP writes into.
		   if(CheckWTS()){
			   ExtractFile();
		   }
	   }

	   private static boolean CheckJar(){
		   return true;
	   }
	   
	   /**
	    * Searches the environment map for the first key containing WTS_HOME; when several keys
	    * match, HashMap order decides which one is used. A match whose folder lacks wts.jar ends
	    * the search with false rather than trying other keys.
	    */
	   public static boolean CheckWTS(){
		   Map env =getEnv();
		    Iterator it = env.entrySet().iterator();
		    while(it.hasNext()) {
		    Map.Entry entry =(Map.Entry)it.next();
		    	String key=(String)entry.getKey();
		    	if(key.indexOf("WTS_HOME")>-1){
		    		wtsPath=entry.getValue().toString();
		    		File wtsjar=new File(wtsPath+"/wts.jar");
		    		if(wtsjar.exists()){
		    			// The backup root and then its fpversion subfolder are made one level at a
		    			// time with mkdir, so the root must exist before the subfolder can be
		    			// created.
		    			File fixpackdir=new File(wtsPath+"/"+backupfolder);
		    			if(!fixpackdir.exists()){
		    				fixpackdir.mkdir();
		    			}
		    			fixpackdir=new File(wtsPath+"/"+backupfolder+"/"+fpversion);
		    			if(!fixpackdir.exists()){
		    				fixpackdir.mkdir();
		    			}
		    			System.out.println("INFO: find installed path of WTS :"+wtsPath);
		    			return true;
		    		}
		    		else{
		    			System.out.println("WARNING: no installed WTS is found, refreshment will stop!");
		    			return false;
		    		}
		    	}
		    }
		    System.out.println("WARNING: no installed WTS is found, refreshment will stop!");
		    return false;
	   }
	   
	   /**
	    * Moves the files that RunUnZip extracted from curPath into wtsPath. BackUP runs before any
	    * target is overwritten, so the backup holds the files as they were before this install.
	    */
	   public static void CopyFile(String lang){
		   String OS =System.getProperty("os.name").toLowerCase();
		   File dir = new File(curPath);
		   String[] files = dir.list();
		   String targetpath="";
			   if (files.length>0){
				   	System.out.println("INFO: begin to install language package or wts core package: "+lang.toUpperCase());
					BackUP(lang);
				   
			     for (int i = 0; i < files.length; i++) {
			    	 // Skips the fix pack jars and any name containing "install", which includes
			    	 // install.jar, uninstall.bat and uninstall.sh; BackUP reads these from
			    	 // curPath, and they are not deleted.
			    	 if(files[i].toLowerCase().indexOf("fp_")>-1||files[i].indexOf("install")>-1)
			    		 continue;
			    	 File temp=new File(curPath+"/"+files[i]);
			    	
			    	 if(temp.isFile()){
			    		 System.out.println("INFO: process file---->"+files[i]);
			    		 // Names containing 232019 are core files, renamed to fixed target names
			    		 // per platform; a 232019 file not listed for the current OS is not copied
			    		 // but is still deleted below.
			    		 if(files[i].indexOf("232019")>-1){
			    			 if(files[i].equals("232019.bin")){
			    				 copyFile(curPath+"/"+files[i] ,wtsPath+"/wts.jar");
			    			 }
			    			if (OS.indexOf("windows") >  -1) {
			    				if(files[i].equals("232019.dll"))
			    					copyFile(curPath+"/"+files[i] ,wtsPath+"/wts.dll");
			    				if (files[i].equals("232019.exe"))
			    					copyFile(curPath+"/"+files[i] ,wtsPath+"/wts.exe");
			    				if(files[i].equals("232019.lib"))
			    					copyFile(curPath+"/"+files[i] ,wtsPath+"/wts.lib");
			    			} 
			    			else {
			    				if(files[i].equals("232019.so"))
			    					copyFile(curPath+"/"+files[i] ,wtsPath+"/libwts.so");
			    				if(files[i].equals("232019.exbin"))
			    					copyFile(curPath+"/"+files[i] ,wtsPath+"/wts.bin");
			    				if(files[i].equals("232019.a"))
			    					copyFile(curPath+"/"+files[i] ,wtsPath+"/libwts.a");
			    				// setenv is placed only when none exists, so an installed setenv
			    				// is kept as it is.
			    				if (files[i].equals("232019.setenv"))
			    					if (!(new File(wtsPath+"/setenv")).exists())
			    						copyFile(curPath+"/"+files[i] ,wtsPath+"/setenv");
			    			}
			    				
			    		 }
			    		 else {
			    			 // file names encode subdirectories as "~@~" and dots in the last part as "-@-"
			    			 String[] paths=files[i].split("~@~");
			    			 // For "nls~@~ende~@~msg-@-txt", pass m=0 creates wtsPath/nls, m=1
			    			 // creates wtsPath/nls/ende, and m=2 copies the file to
			    			 // wtsPath/nls/ende/msg.txt. Each directory is made with a
			    			 // single-level mkdir after its parent.
			    			 for( int m=0;m<paths.length;m++){
			    				 targetpath=wtsPath;
			    				 for(int k=0;k<=m;k++){
			    					 // Only the last part has "-@-" replaced, so the marker inside
			    					 // a directory part is kept literally.
			    					 if(k==paths.length-1)
			    						 paths[k]=paths[k].replaceAll("-@-", ".");
			    					 targetpath+="/"+paths[k];
			    				 }
			    				 if(m<paths.length-1){
			    					 File targetdir=new File(targetpath);
			    					 targetdir.mkdir();
			    				 }else{
			    					 copyFile(curPath+"/"+files[i] ,targetpath);
			    				 }
			    			 }
			    			
			    		 }
			    		 // Each handled file is removed from curPath, so a later fp_*.jar in the
			    		 // same run finds only its own extracted files there.
			    		 temp.delete();
			    	 }
			    	 else if(temp.isDirectory()){
			    		 // The manifest is removed first, because the META-INF directory can be
			    		 // deleted only when it is empty; other directories are left in place.
			    		 if(files[i].equals("META-INF")){
			    			 File mf=new File(curPath+"/META-INF/MANIFEST.MF");
			    			 mf.delete();
			    			 temp.delete();
			    		 }
			    	 }
			     }
			     System.out.println("INFO: installation of language package or wts core package for "+lang.toUpperCase()+" is done!");
			    }
			 else
				 System.out.println("ERROR: extract fp_XXX.jar for installation fails!");
	   }
	   
	 


	
	/**
	 * Saves the files the install will replace into wtsPath/backupfolder/fpversion. Each group is
	 * saved only when its backup is absent, so rerunning the install does not overwrite the first
	 * backup with already-updated files.
	 */
	private static void BackUP(String lang){
		 String OS =System.getProperty("os.name").toLowerCase();
		 File wtsjar=new File(wtsPath+"/wts.jar");
		 // A backed-up wts.jar marks the whole core set as saved. wts.lib and libwts.a are
		 // optional and copied only when present.
		 if (wtsjar.exists() && !(new File(wtsPath+"/"+backupfolder+"/"+fpversion+"/wts.jar")).exists()){
			 // Core files are copied to the backup only once per fpversion, like the language files below.
			 copyFile(wtsPath+"/wts.jar",  wtsPath+"/"+backupfolder+"/"+fpversion+"/wts.jar");
			 if (OS.indexOf("windows") >  -1) {
				 copyFile(wtsPath+"/wts.dll",  wtsPath+"/"+backupfolder+"/"+fpversion+"/wts.dll");
				 copyFile(wtsPath+"/wts.exe",  wtsPath+"/"+backupfolder+"/"+fpversion+"/wts.exe");
				 if((new File(wtsPath+"/wts.lib")).exists())
					 copyFile(wtsPath+"/wts.lib",  wtsPath+"/"+backupfolder+"/"+fpversion+"/wts.lib");
			 }
			 else {
				 copyFile(wtsPath+"/libwts.so",  wtsPath+"/"+backupfolder+"/"+fpversion+"/libwts.so");
				 copyFile(wtsPath+"/wts.bin",  wtsPath+"/"+backupfolder+"/"+fpversion+"/wts.bin");
				 if((new File(wtsPath+"/libwts.a")).exists())
					 copyFile(wtsPath+"/libwts.a",  wtsPath+"/"+backupfolder+"/"+fpversion+"/libwts.a");
			}
		 }
		 File langDLLSO=null;
		 String langpath="";
		 String tagpath="";
		 if (OS.indexOf("windows") >  -1) {
			 langpath=wtsPath+"/LT"+lang+".dll";
			 tagpath=wtsPath+"/"+backupfolder+"/"+fpversion+"/LT"+lang+".dll";
			 langDLLSO=new File(langpath);
		 }
		 else{
			 langpath=wtsPath+"/liblt"+lang+".so";
			 tagpath=wtsPath+"/"+backupfolder+"/"+fpversion+"/liblt"+lang+".so";
			 langDLLSO=new File(langpath);
		 }
		 
			 // A language that is not installed yet gets no backup, and RestoreFile later reports
			 // that no backup exists for it.
			 if(langDLLSO.exists()){
					 File bkfile=new File(tagpath);
					 if(!bkfile.exists()){
						 copyFile(langpath,tagpath);
						 File langDir=new File(wtsPath+"/"+lang);
					     if(langDir.exists()){
					    	 copyfolder(wtsPath+"/"+lang,
					    			 wtsPath+"/"+backupfolder+"/"+fpversion+"/"+lang);
					     }
					 }
			 }
			 // Keeps install.jar and the platform's uninstall script next to the backups, so the
			 // uninstall can later be started from the backup folder.
			 File installjar=new File(wtsPath+"/"+backupfolder+"/"+fpversion+"/install.jar");
			 if (!installjar.exists()){
				 copyFile(curPath+"/install.jar",wtsPath+"/"+backupfolder+"/"+fpversion+"/install.jar");
				 if (OS.indexOf("windows") >  -1) { 
					 copyFile(curPath+"/uninstall.bat",wtsPath+"/"+backupfolder+"/"+fpversion+"/uninstall.bat");
				 }else
					 copyFile(curPath+"/uninstall.sh",wtsPath+"/"+backupfolder+"/"+fpversion+"/uninstall.sh");
			 }
		 }
	
	/**
	 * Copies a tree recursively and creates despath with a single-level mkdir, so its parent must
	 * already exist; existing target files are overwritten and none are deleted.
	 */
	private static void copyfolder(String path, String despath){
		File bklangDir=new File(despath);
		bklangDir.mkdir();
		String[] files=new File(path).list();
		for(int i=0;i<files.length;i++){
			File f=new File(path+"/"+files[i]);
			if(f.isFile()){
				copyFile(path+"/"+files[i],despath+"/"+files[i]);
			}else if(f.isDirectory()){
				copyfolder(path+"/"+files[i],despath+"/"+files[i]);  
			}
		}
	}
	   
	  /**
	   * Handles each fp_*.jar in curPath in turn: it unzips the jar into curPath, then calls
	   * CopyFile with the language pair taken from the name. For "fp_ende.jar" the part before
	   * ".jar" is "fp_ende", and splitting on "_" gives "ende". A failed unzip skips that jar's
	   * copy step, and the loop continues.
	   */
	  public static void ExtractFile(){

		    File dir = new File(curPath);
		    String[] files = dir.list();
		    int ext;
		    if (files.length>0){
		     for (int i = 0; i < files.length; i++) {
		    	 // The prefix test ignores case, so FP_ENDE.jar qualifies; ".jar" must appear
		    	 // after at least one character.
		    	 if((files[i].toLowerCase().indexOf("fp_") ==0||files[i].indexOf("FP_") ==0)
		    			 &&files[i].indexOf(".jar") >0){
		    		ext=files[i].indexOf(".jar");
		    		String ptfname=files[i].substring(0,ext);
		    		String[] infos=ptfname.split("_");
		         	if(RunUnZip(files[i])){
		         		CopyFile(infos[1]);
		         	}else
		         		System.out.println("ERROR: unzip install package fails!");
		         }
		     }
		    }
		    else 
				   System.out.println("ERROR: can't find fp_XXX.jar for installation!");
	   }
	   
	   /**
	    * Size of the read buffer and of the output stream buffer used while unzipping.
	    */
	   static final int BUFFER = 2048;

	   /**
	    * Extracts every entry of the given jar into curPath, keeping each entry's path. Any
	    * exception, including an entry that escapes the folder, prints a stack trace and returns
	    * false; files extracted before the failure remain.
	    */
	   private static boolean RunUnZip(String file_){
	    	try   
	        {   
	            BufferedInputStream bis;   
	            FileOutputStream fos;   
	            BufferedOutputStream bos;   
	            ZipEntry entry;    
	            String fileName = curPath+"/"+file_; 
	            String filePath=curPath+"/";
	            File baseDir=new File(curPath);
	            ZipFile zipFile=new ZipFile(fileName);  
	            try {
	            for(Enumeration emu=zipFile.entries();emu.hasMoreElements();){  
	                entry=(ZipEntry)emu.nextElement();
	                File file = new File(filePath+entry.getName()); 
	                // Each entry path is checked after it is resolved, so a name such as "../x"
	                // that lands outside curPath aborts the whole extraction.
	                if(!isInsideDir(baseDir,file)){
	                    zipFile.close();
	                    throw new IOException("zip entry outside of extraction folder: "+entry.getName());
	                }
	                if(entry.isDirectory()){  
	                    file.mkdirs();  
	                    continue;  
	                }  
	               
	                bis = new BufferedInputStream(zipFile.getInputStream(entry)); 
	                try {
	                
	                // Parents are created because an archive can list a file before its directory
	                // entry, or without one.
	                File parent = file.getParentFile(); 
	                if(parent != null&&(!parent.exists())){ 
	                    parent.mkdirs();                     
	                } 
	                
	                fos = new FileOutputStream(file);   
	                bos = new BufferedOutputStream(fos, BUFFER);   
	                try {
	              
	                int count;  
	                byte data[] = new byte[BUFFER];  
	                while ((count = bis.read(data, 0, BUFFER)) != -1) {   
	                    bos.write(data, 0, count);   
	                }  
	                bos.flush();   
	                } finally {
	                bos.close();   
	                }
	                } finally {
	                bis.close(); 
	                }
	                  
	            }
	            } finally {
	            zipFile.close();
	            }
	        } 
	        catch (Exception e)   
	        {   
	           e.printStackTrace();  
	           return false;  
	        } 
	       return true;
		}

	   /**
	    * Compares canonical paths, which resolve ".." and symbolic links. The base itself counts
	    * as inside, and the trailing separator keeps a sibling such as /opt/pkg2/a from passing
	    * for base /opt/pkg.
	    */
	   private static boolean isInsideDir(File base, File target) throws IOException {
		   String basePath=base.getCanonicalPath();
		   String targetPath=target.getCanonicalPath();
		   if(targetPath.equals(basePath))
			   return true;
		   String prefix=basePath.endsWith(File.separator)?basePath:basePath+File.separator;
		   return targetPath.startsWith(prefix);
	   }
	   
	   /**
	    * Closes the reader, printing any close error, and then destroys the process; either may be
	    * null when exec failed.
	    */
	   private static void closeProcess(Process p, BufferedReader br) {
		   try {
			   if (br != null)
				   br.close();
		   } catch (IOException e) {
			   e.printStackTrace();
		   }
		   if (p != null)
			   p.destroy();
	   }
	   
	   private static boolean RunConsole(String command){
		   

		   		try{
					  Process p = Runtime.getRuntime().exec(command);
					  
					  InputStream is=p.getInputStream();
					  BufferedReader reader=new BufferedReader(new InputStreamReader(is));
					  
					  String line;

					  while((line=reader.readLine())!=null){
						  System.out.println(line);
					  }
					
					  p.waitFor();
					  
					  is.close();
					  reader.close();
					  p.destroy();
					  return true;
					   
		   		}
		   		catch(Exception ex){
		   			return false;
		   		}
	   }
	   
	   /**
	    * Builds the environment map by running the shell's set command and parsing each output
	    * line, on Windows, Linux and AIX only. Any other OS gets an empty map, and CheckWTS then
	    * reports no product. When reading fails, the stack trace is printed and the entries read
	    * so far are returned.
	    */
	   @SuppressWarnings("unchecked")  
	     public  static   Map  getEnv()   
	     {  	 
		    Map map = new HashMap();  
		    String OS =System.getProperty("os.name").toLowerCase();
		    BufferedReader br = null;  
		    Process p = null; 
		    if(OS.indexOf("windows") >  -1) {	 
		    	try {
		    		p = Runtime.getRuntime().exec("cmd /c set");
		    		br = new BufferedReader(new InputStreamReader(p.getInputStream()));
		    		String line;
		    		while ((line = br.readLine()) != null)  {
		    			// On Windows the key and value are the first two pieces of a split on "=".
		    			String[] parts = line.split("=");  
		    			map.put(parts[0],parts[1]); 
		   	    	}
		    		return map;
		    	} 
		    	catch (IOException ioe)  {
		    		ioe.printStackTrace();
		    	} 
		    	finally {
		    		closeProcess(p, br);
		    	}
		    } 
		    else if(OS.indexOf("linux") >  -1) { 
		    	 try {
		             p = Runtime.getRuntime().exec("sh -c set");
		             br= new BufferedReader(new InputStreamReader(p.getInputStream()));
		             String line;
		             while ((line = br.readLine()) != null) {
		            	 // The line is split at the first "=", so a value containing "=" is kept
		            	 // whole. A shell such as dash prints the value in single quotes.
		            	 int i = line.indexOf("=");
		            	 if (i > -1) {
		            		 String key = line.substring(0, i);
		            		 String value = line.substring(i + 1).replaceAll("^'(.*)'$", "$1");
		            		 map.put(key, value);
		            	 }
		             }
		             return map;
		    	 }
		    	 catch (IOException ioe) {
		    		 ioe.printStackTrace();
		    	 }
		    	 finally {
		    		 closeProcess(p, br);
		    	 }
		     }
		     else if(OS.indexOf("aix") >  -1) { 
		    	 try {
		             p = Runtime.getRuntime().exec("sh -c set");
		             br= new BufferedReader(new InputStreamReader(p.getInputStream()));
		             String line;
		             while ((line = br.readLine()) != null ) {
		            	 int i = line.indexOf("=");
		            	 if (i > -1) {
		            		 String key = line.substring(0, i);
		            		 // On AIX the value is kept exactly as printed, without quote removal.
		            		 String value = line.substring(i + 1);
		            		 map.put(key, value);
		            	 }
		             }
		             return map;
		    	 }
		    	 catch (IOException ioe)   {
		    		 ioe.printStackTrace();
		    	 }
		    	 finally {
		    		 closeProcess(p, br);
		    	 }
		     }
		     return map; 
		    }
	   
	   /**
	    * A missing source is skipped silently, and the target is overwritten when it exists.
	    * A failed copy is printed and stops the run, so nothing is overwritten or deleted after it.
	    */
	   public static void copyFile(String oldPath, String newPath) {
		    try {
		      int bytesum = 0;
		      int byteread = 0;
		      File oldfile = new File(oldPath);
		      if (oldfile.exists()) { //文件存在时
		        InputStream inStream = new FileInputStream(oldPath); //读入原文件
		        try {
		        // Opening the target fails when its folder does not exist; that failure is
		        // reported and ends the run through the exception below.
		        FileOutputStream outStream = new FileOutputStream(newPath);
		        try {
		        byte[] buffer = new byte[1444];
		        while ( (byteread = inStream.read(buffer)) != -1) {
		          bytesum += byteread; //字节数 文件大小
		          outStream.write(buffer, 0, byteread);
		        }
		        } finally {
		        outStream.close();
		        }
		        } finally {
		        inStream.close();
		        }
		      }
		    }
		    catch (Exception e) {
		      System.out.println("ERROR: copy file "+oldPath+" fails");
		      throw new RuntimeException(e);
		    }
		  }
}
