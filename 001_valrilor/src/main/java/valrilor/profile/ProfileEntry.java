package valrilor.profile;

/**
 *
 * A profile is a collection of profile entries. Each entry has 3
 * fields. The first field holds the URI of this entry. The second
 * field is the MIME Type that represents the type of the actual data
 * held inside this entry. THe third field is the data stored in this
 * entry. This information can be retrieved and modified at run time
 * using this implementation with the following methods:
 *
 * String  getURI()
 * void    setURI(String URI)
 *
 * String  getMimeType()
 * void    setMimeType(String mimeType)
 *
 * SerializableObject  getData()
 * void    setData(SerializableObject data)
 *
 * In order to ensure the consistency of this profile entry, when
 * setData() function is called, the timestamp variables of this
 * entry modified accordingly.
 *
 * Each Profile Entry possesses a version number. This enables us to
 * know if we have different instances of the same profile entry. A
 * new profile entry has a version of 0. When the underlying data of
 * this profile entry is modified, a version attribute is incremented
 * and the entity's timestamps are set.
 *
 *
 */



public interface ProfileEntry extends java.io.Serializable {

	/** Returns the URI string of the profile entry.*/

	public String getURI();


	/** Changes this entry's URI */

	public void setURI(String uri);

	/** Returns the MIME type attribute string.*/

	public String getMimeType();


	/** Changes the MIME type attribute of the profile entry. */

	public void setMimeType(String mimeType);


	/** Returns the entry's last modified timestamp.*/

	public long getLastModified();


	/** Returns the entry's creation timestamp.*/

	public long getCreated();


	/** Returns the entry's version number.*/

	public int getVersion();


	/** Returns the serializable object associeted to this entry.*/

	public java.io.Serializable getData();


	/** Changes the serializable object of the profile entry */

	public void setData(java.io.Serializable data);


	/** Returns string representing this Profil entry. */

	public String toString();

}
