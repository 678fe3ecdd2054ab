package valrilor.internal.profile;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import valrilor.debug.Debug;
import valrilor.profile.ValrilorDuplicateProfileEntryException;
import valrilor.profile.ValrilorProfileEntryNotFoundException;
import valrilor.profile.ValrilorProfileException;
import valrilor.profile.ValrilorProfileNoLongerExistsException;
import valrilor.profile.Profile;
import valrilor.profile.ProfileEntry;

/** 
 *  This class implements the <code>Profile</code> interface Note: at
 *  some stage in the future this implementation might be entirely
 *  swapped against a more efficient or persistent one. The objects
 *  placed into the profile are not serialized in any defined way s.t.
 *  a future implementation of this profile would have to base its
 *  serialization ability on the serialization by the Java Virtual Machine.<br>
 *  The class might easily be extended s.t. <code>getAll()</code>
 *  returns all the matches found.<p>
 *
 *  A profile can be accessed concurrently, while at the moment only galdeza
 *  which live in the same JVM are allowed to do so.<br>
 *  Note that some implementations of the <code>java.io.InputStream</code>
 *  interface don't allow to reuse one instance of such an object
 *  (e.g. <code>MP3AudioStream</code>s). These implementations should be
 *  serialized w/ care.<p>
 */

public class InternalProfile
    implements Profile {

    /**
     * Name fixed at construction; profile managers key the profile by this value, so it must not
     * change while registered.
     */
    String name;
    long created;
    long modified;
    int version;

    /**
     * URI to InternalProfileEntry. A null map marks a deleted profile: every public method checks
     * it first and throws ValrilorProfileNoLongerExistsException.
     */
    HashMap map;

    /**
     * Create the profile. It will be a new, empty profile (size =
     * 0). You can add <code>ProfileEntry</code>s via its public
     * API.
     *
     * @param name is the name of the profile
     */
    public InternalProfile(String name)
	throws ValrilorProfileException {

	this.name=name;
	// The profile starts with created equal to modified and version 0.
	this.created=new Date().getTime();
	this.modified=this.created;
	this.version=0;

	this.map=new HashMap();
    }

    /**
     * removes this profile from the profile manager and empties all
     * containers of this profile, this operation returns
     * all data of the profile for garbage collection. Note that this
     * might free a significant mount of memory right now and might
     * stress the GCs quite a bit.
     *
     * @throws ValrilorProfileNoLongerExistsException if the profile
     *         no longer exists
     */
    synchronized void delete()
	throws ValrilorProfileException {

	// Deleting twice throws on the second call.
	if (this.map==null)
	    throw new ValrilorProfileNoLongerExistsException();

	// Deregistration comes before the map is cleared. If the manager rejects it, for example
	// because no profile of this name is registered, the exception leaves the map set and the
	// profile still usable.
	ProfileManager.getInstance().deleteProfile(this);

	// help the garbage collector: empty ALL containers we have
	this.map=null;
    }

    /**
     * Returns the name of this <code>Profile</code>
     *
     * @return String name
     */
    public String getName()
	throws ValrilorProfileException {

	if (this.map==null)
	    throw new ValrilorProfileNoLongerExistsException();

	return(this.name);
    }

    /** 
     * Returns the last time this profile was modified. Access to this
     * method is not synchronized. Note that thus the result might not
     * be up2date and/or accurate. See
     * <code>ProfileEntry.getLastModified()</code>.
     * 
     * @return long timestamp 
     */
    public long getLastModified()
	throws ValrilorProfileException {

	if (this.map==null)
	    throw new ValrilorProfileNoLongerExistsException();

	return(this.modified);
    }

    /** 
     * Returns the number of entries.
     * 
     * @return int number of entries
     */
    public int getSize() 
	throws ValrilorProfileException {

	if (this.map==null)
	    throw new ValrilorProfileNoLongerExistsException();

	return(this.map.size());
    }

    /** 
     * Get the version of this profile. The version number is
     * monotonely increasing during the lifetime of the profile.  Note
     * that this does not consider changes to the individual entrys o
     * this profile.
     * 
     * @return int
     */
    public int getVersion()
	throws ValrilorProfileException {

	if (this.map==null)
	    throw new ValrilorProfileNoLongerExistsException();

	return(this.version);
    }

    /**
     * add an entry to the profile. To update this entry in the
     * profile use <code>get(URI)</code>.
     *
     * @param URI is the URI of the entry
     * @param mimeType the mime-type string
     * @param data the data as subclass of the <code>Serializable</code> 
     *        interface. 
     */
    synchronized public void add(String URI, String mimeType, Serializable data)
	throws ValrilorProfileException {

	if (this.map==null)
	    throw new ValrilorProfileNoLongerExistsException();

	// A duplicate URI is rejected, not replaced, and modified and version stay unchanged.
	if (map.containsKey(URI)) {
	    throw new ValrilorDuplicateProfileEntryException();
	} 
	
	 this.map.put(URI, new InternalProfileEntry(URI, mimeType, data));
	 // Only adds, removes and removeAll bump the profile version; changes made through an entry's
	 // setters do not.
	 this.modified=new Date().getTime();
	 this.version++;
    }

    /**
     * Access method to remove an entry s.t. it is not visible in this
     * profile anymmore. The garbage collection might eventually clean
     * up.
     *
     * @param URI is the URI of the entry.
     * @throws ValrilorProfileEntryNotFoundException if entry was not part of the profile.
     */
    synchronized public void remove(String URI)
	throws ValrilorProfileException {

	if (this.map==null)
	    throw new ValrilorProfileNoLongerExistsException();

	// Removing an unknown URI throws instead of being a silent no-op.
	if (!this.map.containsKey(URI))
	    throw new ValrilorProfileEntryNotFoundException();

	this.map.remove(URI);
	this.modified=new Date().getTime();
	this.version++;
    }

    /** 
     * removes all entries - the profile will be an empty profile
     * afterwards.  
     */
    public synchronized void removeAll() 
	 throws ValrilorProfileException {
	
	if (this.map==null)
	    throw new ValrilorProfileNoLongerExistsException();

	// The version goes up by one even when the profile was already empty.
	this.map.clear();
	this.modified=new Date().getTime();
	this.version++;
    }

    /**
     * Access method to get an entry in a profile by URI.
     *
     * @param URI is the URI of the entry.
     */
    synchronized public ProfileEntry get(String URI)
	throws ValrilorProfileException {

	if (this.map==null)
	    throw new ValrilorProfileNoLongerExistsException();

	// The returned entry is the stored object itself, so its setters change what later calls to
	// get() and getAll() see.
	if (!this.map.containsKey(URI))
	    throw new ValrilorProfileEntryNotFoundException();

	return((InternalProfileEntry)this.map.get(URI));
    }

   /**
     * Access method to get all entries in this profile. 
     * 
     * @return Collection of entries
     */
    synchronized public Collection getAll()
	throws ValrilorProfileException {

	if (this.map==null)
	    throw new ValrilorProfileNoLongerExistsException();
	
	// A read-only copy of the values, so later adds and removes don't disturb an iteration.
	return(Collections.unmodifiableCollection(new Vector(this.map.values())));
    }

    /**
     * Access method to get all entries in this profile that have the specified 'mimeType'.
     * 
     * @param mimeType
     * @return Collection of entries with the requested mimetype
     */
    synchronized public Collection getAll(String mimeType)
	throws ValrilorProfileException {

	if (this.map==null)
	    throw new ValrilorProfileNoLongerExistsException();

	// Unlike getAll(), this builds a snapshot, so later changes to the profile do not show in the
	// result.
	Iterator i=this.map.values().iterator();
	Set set=new HashSet();
	while (i.hasNext()) {
	    InternalProfileEntry cur=(InternalProfileEntry)i.next();
	    // Matching is exact and case-sensitive; a null mimeType argument matches no entry and
	    // yields an empty collection.
	    if (cur.getMimeType().equals(mimeType)) {
		set.add(cur);
	    }
	}
	return(Collections.unmodifiableCollection(set));
    }

    /**
     * Returns whether an entry with the given URI exists in this profile.
     */
    synchronized public boolean contains(String URI)
	throws ValrilorProfileException {

	if (this.map==null)
	    throw new ValrilorProfileNoLongerExistsException();
	
	return(this.map.containsKey(URI));
    }

    /**
     * Returns a <code>String</code>.
     */
    synchronized public String toString() {
	try {
	    // An empty profile yields "". Entries are numbered from 0 in iteration order, e.g. "entry
	    // 0:uri0 mime0 <created> string0\n".
	    String tmp="";
	    Iterator i=this.getAll().iterator();
	    int j=0;
	    while (i.hasNext()) {
		tmp=tmp+"entry "+j+":"+i.next()+"\n";
		j++;
	    }
	    return(tmp);
	} catch (Exception e) {
	    Debug.error(this,"toString",e);
	    return("");
	}
    }
}
