package knowledge;

import valrilor.protocol.ProtocolType;
import valrilor.user.ProfileAttribute;
import valrilor.user.UserProfile;

/**
 *Creates a Knowledge Profile Object
 *
 */

public class KnowledgeProfile extends UserProfile{
	
	ProtocolType pt;
	String handle;
	/**
	 * Slots that no topic fills stay null.
	 */
	String[] expertise = new String[50];
	
	String exp = ""; //just an intermediate
	String email = "";
	String phone = "";

	/**
	 * A knowledge profile has the following attributes: <br>
	 * handle  = a short handle name <br>
	 * expertise = a comma separated string of topics of expertise <br>
	 * <br>
	 * The following are recommended: <br>
	 * email <br>
	 * phone
	 * 
	 * @param pt
	 * @param members is an array of profile attributes
	 */
	public KnowledgeProfile(ProtocolType pt, ProfileAttribute[] members){
		this.pt = pt;
		setProtocol(pt);
	  
	  String name;
	  
	  // Unrecognised attribute names are ignored; a repeated name keeps its last value.
	  for(int i = 0; i < members.length; i++){
	  	name = members[i].getName();
	  	
	  	if(name.equals("handle")){
	  		handle = members[i].getValue();
	  		System.out.println("got the handle");
	  		
	  	}else if(name.equals("expertise")){
	  		exp = members[i].getValue();
	  		System.out.println("got the expertise");
	  		
	  	}else if(name.equals("email")){
	  		email = members[i].getValue();
	  		
	  	}else if(name.equals("phone")){
	  		phone = members[i].getValue();
	  		
	  	}
	  }
	  
	  //fill the expertise list
	  if(!exp.equals("")){
		  int i = 0;
		  // Each comma-separated piece fills the next slot, so "java,ai" and "java,ai," both give
		  // "java" and "ai"; more than 50 pieces throws ArrayIndexOutOfBoundsException.
		  while(exp.indexOf(",")!= -1){
		  	expertise[i] = exp.substring(0, exp.indexOf(",")); 
		  	exp = exp.substring(exp.indexOf(",")+1);
		  	i++;

		  }
		  if(!exp.equals(""))
		  	expertise[i] = exp;
	  }
	  System.out.println("done");
	}
	
	/**
	 * Fills contact defaults only; pt stays null and no expertise is set.
	 */
	public KnowledgeProfile(){
		this.email = "walter7xb@mail.example";
		this.phone = "555-555-0199";
		this.handle = "Walter";
	}
	
	public String[] getExpertise(){
		return expertise;
	}
	public String getHandle(){
		return handle;
	}
	public String getPhone(){
		return phone;
	}
	public String getEmail(){
		return email;
	}
	
	public ProtocolType getProtocol(){
		return pt;
	}
}
