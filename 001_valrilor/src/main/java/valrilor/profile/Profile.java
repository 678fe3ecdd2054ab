package valrilor.profile;

/**
  *
  * All galdeza that want to store information must manipulate it
  * through this interface. It is a simple collection of entries
  * and an elementary interface to retrieve them. The version that is retrieved
  * by PMS is the version of the last successfully commited profile that was
  * "pulled" from disk.
  *
  *
  */



public interface Profile extends java.io.Serializable {


       /** Returns this profile's name. This name can be defined
	*  at creation or after. */

	public String getName() throws ValrilorProfileException;


	/** Returns the last time profile commited to the disk.*/

	public long getLastModified() throws ValrilorProfileException;


	/** Returns the number of entries in the profile.*/

	public int getSize() throws ValrilorProfileException;


	/** Returns the  version of the last successfully
	associeted entry in the profile. */

	public int getVersion() throws ValrilorProfileException;


	/** Add's a entry in the profile.*/

	public void add(String uri, String mimeType, java.io.Serializable data)
		throws ValrilorProfileException;


	/** removes the entry from the profile.*/

	public void remove(String uri) throws ValrilorProfileException;


	/** Removes all entries.*/

	public void removeAll() throws ValrilorProfileException;


	/** Return the ProfileEntry associeted to the given URI and otherwise return null.*/

	public ProfileEntry get(String uri) throws ValrilorProfileException;


	/** Returns the collection of all ProfileEntries*/

	public java.util.Collection getAll() throws ValrilorProfileException;


	/** Returns collection of all entries which match the regex uri.*/

	public java.util.Collection getAll(String uri) throws ValrilorProfileException;


	/** Test whether there exist an entry in the profile for this URI.*/

	public boolean contains(String uri) throws ValrilorProfileException;


	/** String representation of this profile. */

	public String toString();


}
