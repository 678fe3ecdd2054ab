package im;

import java.io.Serializable;

public class IMMessage implements Serializable{
	private IMCommunity community;
	private String message;
	
	public IMMessage(String myMessage, IMCommunity myCommunity){
		message = myMessage;
		community = myCommunity;
	}
	
	/**
	 * Without a community the message is tagged with the default IMCommunity, "ValrilorCommunity".
	 */
	public IMMessage(String myMessage){
		message = myMessage;
		community = new IMCommunity();
	}
	
	public IMCommunity getCommunity(){
		return community;
	}
	
	public String getMessage(){
		return message;
	}
}
