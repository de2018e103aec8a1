/*
 * Stand-in for org.eclipse.swt.internal.win32.OS, the Windows-only SWT internals, written from
 * the calls of the team-chat plug-in (001_team). There is no Win32 window manager here: the call
 * changes nothing and answers false, as a failed Win32 call does.
 */
package org.eclipse.swt.internal.win32;

public class OS {

	public static final long HWND_TOPMOST = -1;

	public static boolean SetWindowPos(long hWnd, long hWndInsertAfter, int x, int y, int cx, int cy, int uFlags) {
		return false;
	}
}
