/*
 * Client-side translator that keeps one LTengine service and one open translation handle across
 * calls. language holds four letters, the source pair then the target pair. String translations
 * reuse the handle through openHandle as long as their options stay the same; file translations
 * end the handle after each file. Methods that take a language switch services through setService,
 * while the others create an LTengine for host and language on first use.
 */
package com.ibm.lt;

import java.io.IOException;
import java.util.StringTokenizer;

public class TransObj
{
LTengine service=null;
Object handle=null;
Object optionsHandle=null;
String handleOptions=null;
String serviceLanguage=null;
/**
 * First two letters are the source language, last two the target; the setters below rely on it
 * having at least four characters.
 */
String  language="enen";
String  host=null;
String  ContentType="html";
String  ContentCharSet="ios-8859-1";

public TransObj() {}

/**
 * Ends the open handle, if any, on the current service.
 */
public void terminate() throws Exception
{
  if (handle!=null) {service.jltEndTranslation(handle); handle=null;}
}
public void setServer(String host)
{
  this.host=host;
}
public void setContentType(String type)
{
  ContentType=new String(type);
}
public String getContentType()
{
  return(ContentType);
}

public void setTargetContentLanguage(String s)
{
  // Keeps the source pair and replaces the target, e.g. "enen" with "fr" gives "enfr"; an argument
  // shorter than two characters throws StringIndexOutOfBoundsException.
  language=new StringBuffer().append(language.substring(0, 2)).append(s.substring(0, 2)).toString();
}
public String getTargetContentLanguage()
{
  return(language.substring(2, 4));
}
public void setContentLanguage(String s)
{
  // Keeps the target pair and replaces the source, e.g. "enfr" with "de" gives "defr".
  language=new StringBuffer().append(s.substring(0, 2)).append(language.substring(2, 4)).toString();
}
public String getContentLanguage()
{
  return(language.substring(0, 2));
}

public boolean translateFile(String file, String out) throws Exception
{
  int errno;
  // Any Throwable from the constructor is swallowed, so a failed creation shows up as the "No
  // service" exception below.
  if (service==null) try {service=new LTengine(host, language);} catch (Throwable t) {}
  if (service==null)
      throw new Exception("No service for language");

  if (handle==null)
      handle=service.jltBeginTranslation("*format=html");
  if (handle==null) return(false);
      // The handle is ended and cleared even on failure, so a nonzero return code is reported as
      // IOException only after cleanup.
      errno=service.jltFile(handle, file, out);
  service.jltEndTranslation(handle);
  handle=null;
  if (0!=errno) throw new IOException("errno="+errno);
  return(true);
}
public boolean translateHTMLFile(String file, String out, String language) throws Exception
{
  int errno;

  setService(language);
  if (service==null)
      throw new Exception("No service for language");

  if (handle==null)
      handle=service.jltBeginTranslation("*format=html");
  if (handle==null) return(false);
  errno=service.jltFile(handle, file, out);
  service.jltEndTranslation(handle);
  handle=null;
  if (0!=errno) throw new IOException("errno="+errno);
  return(true);
}
public String translate(String text) throws Exception
{
    String t=null;
    if (service==null) try {service=new LTengine(host, language);} catch (Throwable tt) {}
    if (service==null)
        throw new Exception("No service for language");

    // With ContentType "html" the options are "*metacontent=0 *format=html"; the handle stays open
    // for later calls with the same options.
    handle=openHandle("*metacontent=0 *format="+ContentType);
    if (handle==null) return(null);

    t=service.jltExtTranslate(handle, text);
    return(t);
}
public String translate(String text, String language) throws Exception
{
    String t=null;
    setService(language);
    if (service==null)
        throw new Exception("No service for language");
    handle=openHandle("*metacontent=0 *format="+ContentType);
    if (handle==null) return(null);
    t=service.jltExtTranslate(handle, text);
    return(t);
}
public String translateHTML(String text, String language) throws Exception
{
    String t=null;

    setService(language);
    if (service==null)
        throw new Exception("No service for language");

    handle=openHandle("*metacontent=0 *format=html");
    if (handle==null) return(null);
    t=service.jltExtTranslate(handle, text);
    return(t);
}
public String translateHTML(String text) throws Exception
{
    String t=null;
    if (service==null) try {service=new LTengine(host, language);} catch (Throwable tt) {}
    if (service==null)
        throw new Exception("No service for language");

    handle=openHandle("*metacontent=0 *format=html");
    if (handle==null) return(null);
    t=service.jltExtTranslate(handle, text);
    return(t);
}
public String[] queryLanguagePairs() throws Exception
{
    // Returns null without a host, without a reply, or when the reply has no tokens; otherwise the
    // whitespace-separated tokens of the "services" reply, e.g. "enfr ende" gives ["enfr",
    // "ende"].
    if (host==null) return(null);
    String t=LTserver.Information(host, "services");
    if (t==null) return(null);
    StringTokenizer st=new StringTokenizer(t);
    int n=st.countTokens();
    if (n>=1)
    {
      int i=0;
      String s[]=new String[n];
      for (i=0; i<n; i++)
         s[i]=st.nextToken();
      return(s);
    }
    return(null);
}
private Object openHandle(String options) throws Exception
{
    // A handle not opened here, or opened with different options, is ended first, so a format
    // change always begins a fresh handle.
    if (handle!=null && (handle!=optionsHandle || !options.equals(handleOptions)))
    {
      service.jltEndTranslation(handle);
      handle=null;
    }
    if (handle==null)
    {
      handle=service.jltBeginTranslation(options);
      optionsHandle=handle;
      handleOptions=options;
    }
    return(handle);
}
private void setService(String language) throws Exception
{
    // Switches only for a non-null language that differs from serviceLanguage; a null language
    // keeps the current service. A service made by the LTengine constructor leaves serviceLanguage
    // null, so the next non-null language always switches.
    if (service!=null && language!=null && !language.equals(serviceLanguage))
    {
        terminate();
        service=null;
    }
    if (service==null)
        service=GetService(serviceLanguage=language);
}
private LTengine GetService(String language)
{
    LTengine lt=null;
    // Failures are swallowed and yield null, which callers turn into "No service for language".
    try { lt=LTengine.GetService(host, language); } catch (Throwable tt) {}
    return(lt);
}

}
