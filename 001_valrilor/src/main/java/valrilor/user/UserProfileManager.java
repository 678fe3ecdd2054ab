/*
 * Holds the process-wide list of UserProfile objects that every caller shares through static
 * methods. At startup init reads profiles.prop, loads each named peerlet class, and asks it to
 * build a profile from the attributes that follow its name. add and remove change the list and
 * then rewrite profiles.obj by Java serialization. supports and getProfile scan the list for a
 * matching protocol.
 */
package valrilor.user;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.ObjectOutputStream;
import java.rmi.server.RMIClassLoader;
import java.util.Vector;

import valrilor.debug.Debug;
import valrilor.internal.system.SystemComponentI;
import valrilor.internal.util.FileDirectory;
import valrilor.peerlet.Peerlet;
import valrilor.protocol.ProtocolType;

/**
*
*Holds the user profiles created by the galdeza
*and writes them to disk.
*
*
*/

public class UserProfileManager implements SystemComponentI {

    private static Vector profiles;

    private static final UserProfileManager instance=new UserProfileManager();

    private UserProfileManager() {

	// Runs once, when the static `instance` is initialized, so the shared list exists before any
	// static method is called.
	profiles = new Vector();
    }

    public void init() {

	System.out.println("USERPROFILEMANAGER: Initializing UserProfileManager...");

	loadProfiles();
	System.out.println("USERPROFILEMANAGER: Loaded Profiles");

    }

    public static Vector getProfiles()
    {
	// Returns the live shared Vector; changes made through it are not written to disk unless add,
	// remove or saveProfiles runs afterwards.
	return profiles;

    }


     public static UserProfileManager getInstance() {
	 return instance;

     }
     public static boolean supports(ProtocolType type)
     {
	 for (int i=0;i<profiles.size();i++)
	     {
		 if (((UserProfile) profiles.elementAt(i)).getProtocol().equals(type))
		     return true;
	     }
	 return false;

     }
     public static void add(UserProfile prof)
     {
	 profiles.addElement(prof);

	 //write profiles
	 saveProfiles();

     }

     public static void remove(String handle)
     {
	 int index=-1;
	 // The loop does not stop at the first hit, so when handles repeat, only the last matching
	 // profile is removed.
	 for (int i=0;i<profiles.size();i++)
	     {
		 if (((UserProfile) profiles.elementAt(i)).getHandle().equals(handle))
		     index=i;
	     }
	 // With no match, the method returns before saveProfiles, so the file is left untouched.
	 if (index==-1)
	     {
		  //do nothing
		 return;
	     }
	 else
	     {
		 profiles.removeElementAt(index);
	     }
	 // write profiles

	 saveProfiles();

     }
     public static void saveProfiles()
     {
	 //write profiles to file
	 try
	     {
		 FileOutputStream out=new FileOutputStream("profiles.obj");

		 ObjectOutputStream p=new ObjectOutputStream(out);

		 // The whole Vector is written as one object, replacing the file's previous contents; any
		 // exception is swallowed, so a failed save is not reported.
		 p.writeObject(profiles);

		 p.close();


	     }
	 catch (Exception e)
	     {

	     }

     }

     public void loadProfiles()
     {
	 //read profile settings and let each peerlet build its profile
	 try
	     {
		 //navigate to peerlet directory
		 FileDirectory f=new FileDirectory();
		 f.goToGaldeza();

		 FileReader inputFile=new FileReader("profiles.prop");
		 BufferedReader readBuffer=new BufferedReader(inputFile);
		 String input;

		 // Expected layout: a profile count, then for each profile a peerlet class name, an
		 // attribute count, and that many name:value lines.
		 input=readBuffer.readLine();
		 Integer nProfiles=new Integer(input);

		 for (int q=0;q<nProfiles.intValue();q++)
		     {
			 input=readBuffer.readLine();

			 //load peerlet
			 System.out.println("Getting the profile for: " + input);
			 // The peerlet is created through its public no-argument constructor only so that its
			 // createProfile can turn the attributes into a UserProfile.
			 Class c=RMIClassLoader.loadClass(input);

			 Peerlet newPeerlet= (Peerlet)c.getConstructor(null).newInstance(null);

			 input=readBuffer.readLine();
			 Integer nAtts=new Integer(input);

			 ProfileAttribute[] atts= new ProfileAttribute[nAtts.intValue()];

			 for (int i=0;i<nAtts.intValue();i++)
			     {
				 input=readBuffer.readLine();
				 // Splits at the first colon, so "nick:a:b" gives name "nick" and value "a:b"; a
				 // line with no colon throws, and loading stops.
				 String name=input.substring(0,input.indexOf(":"));
				 String value=input.substring(input.indexOf(":")+1);
				 atts[i]=new ProfileAttribute(name,value);
			     }
			 profiles.addElement(newPeerlet.createProfile(atts));

		     }
		 readBuffer.close();

	     }
	 catch (Exception e)
	     {
		 // Profiles read before the failure stay in the list.
		 System.out.println("Error Loading Profile!"+e);
	     }

     }

     public static UserProfile getProfile(ProtocolType p)
     {
	 for (int i=0;i<profiles.size();i++)
	     {
		 if (((UserProfile) profiles.elementAt(i)).getProtocol().equals(p))
		     return (UserProfile) profiles.elementAt(i);
	     }
	 // With no protocol match, callers get a new profile without a protocol instead of null.
	 return new UserProfile("");
     }

     //called on system shutdown
     public void destroy() {


	 Debug.message(this,"shutting down..");

     }

     //return a user friendly name
     public String getName() {

	 return "User Profile Manager";
     }

}
