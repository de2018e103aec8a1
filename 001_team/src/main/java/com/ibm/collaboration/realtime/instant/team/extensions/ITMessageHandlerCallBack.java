package com.ibm.collaboration.realtime.instant.team.extensions;

import com.ibm.collaboration.realtime.magiccarpet.MessageEvent;
import com.ibm.collaboration.realtime.messages.DefaultMessageHandler;
import com.ibm.collaboration.realtime.messages.Message;
import com.ibm.collaboration.realtime.messages.MessageHandlerCallback;
import com.ibm.collaboration.realtime.messages.im.ImTextReceivedMessage;
import com.ibm.collaboration.realtime.messages.im.ImTextSendMessage;

/**
 * Message callback for IM text send and received events. Its default handler ignores every
 * message, so only the overridden hooks act on events.
 */
public class ITMessageHandlerCallBack extends MessageHandlerCallback {

	public ITMessageHandlerCallBack() 
	{
		super(new DefaultMessageHandler() {
			
			@Override
			public void handleDefaultMessage(Message message) {
				
			}
		});
	}
	
	@Override
	public void afterProcessing(MessageEvent event) 
	{
		System.out.println("afterProcessing...........");
		String tmpEventCode = event.getMessageEventCode();
		// Only the received-message event code is handled here. Other filtered codes skip the
		// superclass hook entirely.
		if (tmpEventCode.equals(ImTextReceivedMessage.MESSAGE_EVENT_CODE)) {
			handleImTextReceivedMessage(event);
			super.afterProcessing(event);
		}

	}
	
	/**
	 * This method is called when a message is encountered that is listed in the
	 * getMessageEventFilter() method.
	 * Im text send messages are handled here before processing continues.
	 * @return boolean, always true so that processing of the MessageEvent continues
	 */
	@Override
	public boolean beforeProcessing(MessageEvent event) {
		System.out.println("beforeProcessing........");
		// Any exception while reading the event code is printed, and processing still continues
		// because every path returns true.
		try{
		String tmpEventCode = event.getMessageEventCode();
		if (tmpEventCode.equals(ImTextSendMessage.MESSAGE_EVENT_CODE)) {
			return handleImTextSendMessage(event); 
		}
		return true;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return true;
	}
	
	/**
	 * The events listed here are the ones passed to beforeProcessing and afterProcessing.
	 */
	public MessageEvent[] getMessageEventFilter() 
	{
		return new MessageEvent[] {
				new MessageEvent(ImTextSendMessage.MESSAGE_EVENT_CODE),				
				new MessageEvent(ImTextReceivedMessage.MESSAGE_EVENT_CODE)
		};
	}
	
	/**
	 * Wraps the event in an ImTextReceivedMessage, reads its text and sets it back.
	 * @param event - event fired off by the Message Handler
	 */
	private boolean handleImTextReceivedMessage(MessageEvent event)
	{
		try
		{
			System.out.println("handleImTextReceiveEventNew................");
			// Reading the text and setting it back leaves it as it was. Failures are printed and
			// still return true, so a bad message never stops processing.
			ImTextReceivedMessage tmpImTextReceivedMsg = new ImTextReceivedMessage(event);
					
			//Get the actual text from the ImTextReceivedMessage
			String tmpText = tmpImTextReceivedMsg.getText();
					
			//Set the text in the ImTextReceivedMessage
			tmpImTextReceivedMsg.setText(tmpText);
			return true;
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * Wraps the event in an ImTextSendMessage, reads its text and sets it back.
	 * @param event - event fired off by the Message Handler
	 */
	private boolean handleImTextSendMessage(MessageEvent event)
	{
		System.out.println("handleImTextSendMessage................");
		try
		{
			// Same pattern as the received-message case: the text is set back unchanged, and
			// errors are printed with true returned.
			ImTextSendMessage tmpImTextSendMsg = new ImTextSendMessage(event);
					
			//Get the actual text from the ImTextSendMessage
			String tmpText = tmpImTextSendMsg.getText();
					
			//Set the text in the ImTextSendMessage
			tmpImTextSendMsg.setText(tmpText);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
				return true;
	}	

}
