/*
 * Serializable name of a chat community; the no-argument form is named "ValrilorCommunity" and
 * equals compares names only.
 */
package im;

import java.io.Serializable;

public class IMCommunity implements Serializable{
	
	private String name;
	
	public IMCommunity(String name){
		this.name = name;
	}
	
	public IMCommunity(){
		this.name = "ValrilorCommunity";
	}
	
	public boolean equals(IMCommunity comm){
		return name.equals(comm.getName());
	}
	
	public String getName(){
		return name;
	}

}
