/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. What an alert shows: title, sender,
 * subject, message, images, colour, sound and how its preview bubble behaves.
 */
package com.ibm.collaboration.realtime.ui;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

public class AlertInfo {

	private boolean isPreview;
	private String title;
	private String senderId;
	private String subjectBarText;
	private Image messageImage;
	private Image icon;
	private String message;
	private RGB highlightColor;
	private boolean playSound;
	private boolean previewSlideEffect;
	private boolean previewAutoClose;
	private int previewBubbleAppearance;
	private boolean previewFlashTaskbar;
	private boolean previewBringWindowToFront;

	public void setIsPreview(boolean isPreview) {
		this.isPreview = isPreview;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public void setSubjectBarText(String subjectBarText) {
		this.subjectBarText = subjectBarText;
	}

	public void setMessageImage(Image messageImage) {
		this.messageImage = messageImage;
	}

	public void setIcon(Image icon) {
		this.icon = icon;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setHighlightColor(RGB highlightColor) {
		this.highlightColor = highlightColor;
	}

	public void setPlaySound(boolean playSound) {
		this.playSound = playSound;
	}

	public void setPreviewSlideEffect(boolean previewSlideEffect) {
		this.previewSlideEffect = previewSlideEffect;
	}

	public void setPreviewAutoClose(boolean previewAutoClose) {
		this.previewAutoClose = previewAutoClose;
	}

	public void setPreviewBubbleAppearance(int previewBubbleAppearance) {
		this.previewBubbleAppearance = previewBubbleAppearance;
	}

	public void setPreviewFlashTaskbar(boolean previewFlashTaskbar) {
		this.previewFlashTaskbar = previewFlashTaskbar;
	}

	public void setPreviewBringWindowToFront(boolean previewBringWindowToFront) {
		this.previewBringWindowToFront = previewBringWindowToFront;
	}

	public String toString() {
		return "AlertInfo[" + title + ": " + message + " from " + senderId + "]";
	}
}
