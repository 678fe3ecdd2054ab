package valrilor.internal.profile;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import valrilor.debug.Debug;
import valrilor.internal.system.SystemComponentI;
import valrilor.profile.ValrilorDuplicateProfileNameException;
import valrilor.profile.ValrilorProfileException;
import valrilor.profile.Profile;
import valrilor.profile.ProfileEntry;

/** 
 * Central class/static object which represents the
 * profile/profile-manager of a VALRILOR agent. This class is
 * implemented as Singleton: only one instance of it might exist
 * within the same JVM.<p>
 *
 * Usage: make sure to shut down Valrilor <b>properly</b>, as only that
 * will activate the persistence mechanism.<p>
 *
 * Under the scope we use a HashMap to store the profiles (on disk,
 * serialized).<p>
 * For future extensions we (very much) recommend to do a more effectiv 
 * (i.e. non "stop-the-world" implementation).
 * This might entail a persistent hash using sleepycat, certainly no
 * reinventins of the wheel. Note especialy the *efficient* and
 * persistent implementation. But persistence as a requirement can be
 * questioned (see class <code>InternalProfile</code>).
 */

  public final class ProfileManager
      implements SystemComponentI {

	  /**
	   * Profile name to Profile. init() and destroy() read and write this map whole, as one
	   * serialized object.
	   */
	  private HashMap map;

	  private ProfileManager() {
	      this.map = new HashMap();
	  }

	  /**
	   * the (private) filename where persistent profiles get saved
	   * to and read from.
	   */
	  private static String filename="profile.dbo";

	  /**
	   * our singleton
	   */
	  private static final ProfileManager instance = new ProfileManager();
	  
	  /**
	   * Main access method to the singleton instance of the agents
	   * profile manager. *This* * agent profile.
	   */
	  public static ProfileManager getInstance() {
	      return ProfileManager.instance;
	  }

	  /**
	   * initializes this instance of the ProfileManager by restoring
	   * the profiles from file, or starting with an empty set of
	   * profiles if that fails.
	   * This method must be called explicitly.
	   */
	  public void init() {
	      Debug.message(this,"Starting up...");
	      Debug.message(this,"Restoring profile(s) from file "+filename);
	      // Any IOException, including a missing file, or an unknown class starts an empty map.
	      // Either way the map is replaced, so profiles registered before init() are dropped.
	      try {
		  FileInputStream fis=new FileInputStream(filename);
		  ObjectInputStream o=new ObjectInputStream(fis);
		  this.map=(HashMap)o.readObject();
		  o.close();
		  Debug.message(this,"success ("+this.map.size()+" profile(s) restored");
	      } catch (IOException x) {
		  Debug.message(this, "Creating new profile");
		  this.map=new HashMap();
		  Debug.message(this,"success");
	      } catch (ClassNotFoundException x) {
		  Debug.message(this, "Creating new profile");
		  this.map=new HashMap();
		  Debug.message(this,"success");
	      }
	      Debug.message(this,"ProfileManager contains "+this.map.size()+" entries");
	  }

	  /**
	   * return a string to identify ourself
	   */
	  public String getName() {
	      return("Profile Manager");
	  }

	  /**
	   * write all we have to disk. Each invocation writes the
	   * complete set of profiles.
	   */
	  synchronized public void destroy() {
	      Debug.message(this,"Shutting down...");
	      Debug.message(this,"Saving to file " + filename);
	      try{
		  // Each call rewrites the file with the complete current map.
		  FileOutputStream fos=new FileOutputStream(this.filename);
		  ObjectOutputStream o=new ObjectOutputStream(fos);
		  o.writeObject(this.map);
		  o.flush();
		  o.close();
		  Debug.message(this,this.map.size()+" entry/entries sucessfully written to file "+filename);
		  Debug.message(this,this.map.toString());
	      } catch (IOException e) {
		  Debug.error(this,"Couldn't write to file "+filename, e);
	      }
	  }

	  /** 
	   * calls destroy and does nothing more. Obviously that should
	   * not have to be called by the programmer but the garbage
	   * collector instead. But you do *not* want to rely on this
	   * method ever getting called. So
	   * in fact you *should* explicitly call 'destroy()'.
	   */
	  public void finalize() {
	      destroy();
	  }
	  
	  public void addProfile(Profile profile) 
	      throws ValrilorProfileException {

	      // Profiles are keyed by name; a second profile with the same name is rejected.
	      if (this.map.containsKey(profile.getName()))
		  throw new ValrilorDuplicateProfileNameException(profile.getName());

	      this.map.put(profile.getName(),profile);
	  }

	  public void deleteProfile(Profile profile) 
	      throws ValrilorProfileException {

	      // Removes whatever profile is registered under this name, not necessarily the given
	      // object.
	      if (!map.containsKey(profile.getName())) 
		  throw new ValrilorProfileException();
	      
	      this.map.remove(profile.getName());
	  }
	  
	  /**
	   * create (and add, i.e. register) a new empty profile. 
	   * We recommend to access existing profiles using their name
	   * attribute and method getProfile()
	   */
	  public Profile createProfile(String name) 
	      throws ValrilorProfileException {

	      // The profile is built before registration; on a duplicate name the exception
	      // propagates, the new object is discarded and the existing profile stays.
	      InternalProfile profile=new InternalProfile(name);
	      this.getInstance().addProfile(profile);
	      return(profile);
	  }

	  /**
	   * access a profile by its name.
	   *
	   * @return the profile if existing, null otherwise
	   */
	  public Profile getProfile(String name) {
	      // Unknown names give null here, whereas both deleteProfile methods throw.
	      if (!map.containsKey(name)) 
		  return (null);
	      
	      return((Profile)this.map.get(name));
	  }

	  /**
	   * delete (remove) a profile *from this profile manger*. 
	   *
	   * @param name the name of the profile to be removed
	   *
	   * @throws ValrilorProfileException if profile does not exist.
	   */
	  public void deleteProfile(String name)
	      throws ValrilorProfileException {

	      if (!map.containsKey(name)) 
		  throw(new ValrilorProfileException());
	      
	      // This only unregisters; the profile object is not marked deleted, so anyone still
	      // holding it can keep using it.
	      this.map.remove(name);
	  }

	  void test1() {
	      try {
		  System.out.println("test1.0");
		  // Runs only once per manager: a second call fails with a duplicate name.
		  Profile profile=this.createProfile("profile 2");

		  System.out.println("test1.1");

		  for (int i=0;i<20;i++) {
		      System.out.println("test1.2");
		      profile.add("uri"+i,"mime"+i,new String("string"+i));
		  }
		  System.out.println("test1.3");

		  System.out.println(profile);

		  System.out.println("test1.4");
		  // Writes the file mid-test; test2 then reads the same in-memory profile, uri0 to uri19.
		  this.destroy();
		  System.out.println("test1.5");
		  this.test2(profile);
	      } catch (Exception e) {
		  System.out.println("error"+e);
		  e.printStackTrace();
	      }
	  }

	  void test2(Profile profile) {
	      try {

		  System.out.println("test2.1");

		  for (int i=0;i<20;i++) {
		      System.out.println("test2.2");
		      ProfileEntry entry=profile.get("uri"+i);
		      System.out.println("i = "+entry);
		  }

		  System.out.println("test2.3");
	      } catch (Exception e) {
		  System.out.println("error"+e);
		  e.printStackTrace();
	      }
	  }

      }
