package com.ibm.lt.udmjp.ui;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.filechooser.FileFilter;

/**
 * Filters files implements both FilenameFilter for the load method
 * of FileDialog and FileFilter for the setFileFilter() method
 * of JFileChooser.
 */
public class MTFileFilter extends FileFilter implements FilenameFilter {

	private String filter = null;
	private String filterDescription = null;

	// **************
	// Constructors.
	// **************

	public MTFileFilter ( String fileType, String description ) {
		filter = fileType;
		filterDescription = description;
	}

	/**
	 * Returns a description of this filter.  Required for FileFilter.
	 */
	public final String getDescription() {
		return filterDescription;
	}

	/**
	 * Override whether a file is shown or not.  This method is required
	 * for javax.swing.filechooser.FileFilter;
	 */
	public final boolean accept ( File file ) {

		if ( file == null )
			return false;

		// Always show directories.
		if ( file.isDirectory() )
			return true;

		// No filter?  Then accept everything.
		if ( filter == null )
			return true;

		// The filter text must end the file name. A file under a folder whose name contains
		// it is not shown unless its own name ends with it.
		if ( file.getPath() != null && file.getName().endsWith ( filter ) )
			return true;

		return false;

	} // accept()

	public final boolean accept ( File dir, String name ) {

		if ( dir == null || name == null )
			return false;

		// No filter?  Then accept everything.
		if ( filter == null )
			return true;

		// Unlike accept(File), directories are not let through here, and the filter must end the
		// name. With ".xml", "a.xml" passes but "a.xml.bak" does not.
		if ( name.endsWith ( filter ) )
			return true;

		return false;

	}

} // MTFileFilter
