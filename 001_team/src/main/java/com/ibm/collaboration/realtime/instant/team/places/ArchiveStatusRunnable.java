/*
 * When run, checks whether the archiving toolbar item of the place reached through owner is still
 * disabled. If so, it writes a notice naming the place into the first child of the shell that
 * holds the place's tab, cast to CLabel. Any exception is swallowed.
 */
package com.ibm.collaboration.realtime.instant.team.places;

import org.eclipse.swt.custom.CLabel;

class ArchiveStatusRunnable implements Runnable {
	final ITCmpPlace$37$1 owner;
	ArchiveStatusRunnable(ITCmpPlace$37$1 owner) {
		this.owner = owner;
	}
	public void run() {
		try{
			// shows a notice in the shell's first label when the archive toolbar item stayed disabled
			if(!ITCmpPlace$37.access$0(ITCmpPlace$37$1.access$0(owner)).ToolItemArchiving.isEnabled()){
				System.out.println("Till not archived");
				CLabel tmpCLabel = (CLabel) ITCmpPlace$37.access$0(ITCmpPlace$37$1.access$0(owner)).m_CTabItem.getParent().getParent().getShell().getChildren()[0];
				tmpCLabel.setText("Server based archive was not retrieved for " + ITCmpPlace$37.access$0(ITCmpPlace$37$1.access$0(owner)).m_ITOPlace.PlaceName());
			}else{
				System.out.println("History archived");
			}
		}catch(Exception ex){
		
		}
	}
}
