/*
 * Maps peer URI strings to DBEntry objects and validates URIs before each keyed operation.
 * addEncounter creates a missing peer entry first and then appends to it. PeerDatabase serialises
 * the whole object to disk.
 */
package valrilor.internal.peer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import valrilor.discovery.Encounter;
import valrilor.peer.Peer;
import valrilor.peer.ValrilorDuplicateKeyException;
import valrilor.peer.ValrilorInvalidKeyException;
import valrilor.system.ValrilorException;
import valrilor.util.ValrilorInvalidURIException;

class PersistentDatabase implements Serializable 
{
	//peer URI as key, DBEntry as value
	HashMap map = new HashMap();
	
	protected PersistentDatabase() 
	{
	}
	
	/**
	 * verifyNewURI runs first, so a null, duplicate or empty URI throws before any entry is
	 * created.
	 */
	public void addPeer(Peer peer) throws ValrilorException
	{
		verifyNewURI(peer.getURI());
		DBEntry entry = new DBEntry(peer);
		System.out.println("Adding new DBEntry: "+entry);
		map.put(peer.getURI(),entry);
	}
	
	/**
	 * verifyExistingURI guarantees the key is present, so the removed entry is non-null.
	 */
	public Peer removePeer(String uri) throws ValrilorException
	{
		verifyExistingURI(uri);
		DBEntry entry = (DBEntry)map.remove(uri);
		return entry.peer;
	}

	public void removeAll() throws ValrilorException
	{
		if (map!=null) map.clear();
	}

	public Peer getPeer(String uri) throws ValrilorException
	{
		verifyExistingURI(uri);
		DBEntry entry = (DBEntry)map.get(uri);
		return entry.peer;
	}

	/**
	 * Checks only the form of the URI, so an unknown but well-formed URI returns false instead of
	 * throwing.
	 */
	public boolean contains(String uri) throws ValrilorException
	{
		verifyURI(uri);
		return map.containsKey(uri);
	}
	
	/**
	 * Collects into a fresh set; peers that are equal by Peer.equals collapse into one element.
	 */
	public Set getAllPeers() throws ValrilorException
	{
		Iterator iter = map.values().iterator();
		Set set = new HashSet();
		while (iter.hasNext()) 
		{ 
			Object entry = iter.next();
			System.out.println("Class name: "+entry.getClass().getName());
			set.add(((DBEntry)entry).peer);
		}
		return set;
	}
	
	/**
	 * add a new Encounter to PeerDatabase, 
	 * if a peer for an encounter is does not exist in database, 
	 * entry for the encountered must be created
	 */
	public void addEncounter(Encounter e) throws ValrilorException 
	{
		// Looks up the entry by the encountered peer's URI.
		DBEntry entry = (DBEntry)map.get(e.getPeer().getURI());
		if (entry!=null) 
		{
			entry.addEncounter(e); // just add the new encounter
		} 
		else {
			// Recurses at most once: addPeer has just stored the entry, so the second call takes
			// the entry!=null branch. For an unknown peer valrilor:7, a new entry is created and
			// then holds one encounter.
			addPeer(e.getPeer());  // add the new peer first and
			addEncounter(e); // then add the new encount for the peer
		}
	}	

	public Encounter getFirstEncounterWithPeer(String uri) throws ValrilorException
	{
		verifyExistingURI(uri);
		DBEntry entry = (DBEntry)map.get(uri);
		return entry.getFirstEncounter();
	}
	
	public Encounter getLastEncounterWithPeer(String uri) throws ValrilorException
	{
		verifyExistingURI(uri);
		DBEntry entry = (DBEntry)map.get(uri);
		return entry.getLastEncounter();
	}

	public int getNumberOfEncountersWithPeer(String uri) throws ValrilorException
	{
		verifyExistingURI(uri);
		DBEntry entry = (DBEntry)map.get(uri);
		return entry.getNumberOfEncounters();
	}
	
	public List getAllEncountersWithPeer(String uri) throws ValrilorException
	{
		verifyExistingURI(uri);
		DBEntry entry = (DBEntry)map.get(uri);
		// This is a read-only view of the live list, not a copy.
		List encounters = Collections.unmodifiableList(entry.encounters);		
		return encounters;
	}

	/**
	 * Return all encounters in database
	 */
	public List getAllEncounters() throws ValrilorException
	{
		// Copies the encounters of every entry into one new list. Sorting relies on the natural
		// ordering of Encounter, so the result is ordered across peers.
		Iterator iter = map.values().iterator();
		List encounters = new ArrayList();
		while (iter.hasNext()) 
		{ 
			encounters.addAll(((DBEntry)iter.next()).encounters);
		}
		Collections.sort(encounters);
		return Collections.unmodifiableList(encounters);		
	}
	
	/**
	 * Null gives ValrilorInvalidURIException, and an absent key gives ValrilorInvalidKeyException.
	 * The empty string gives ValrilorInvalidKeyException either way: from the membership check if
	 * absent, from the last check if stored.
	 */
	private void verifyExistingURI(String uri) throws ValrilorException  
	{
		if (uri==null) 
			throw new ValrilorInvalidURIException();
		else if (!map.containsKey(uri)) 
			throw new ValrilorInvalidKeyException();
		else if (uri.equals("")) 
			throw new ValrilorInvalidKeyException();
	}

	/**
	 * The checks run in order, so an empty string already stored is reported as
	 * ValrilorDuplicateKeyException, and otherwise as ValrilorInvalidKeyException.
	 */
	private void verifyNewURI(String uri) throws ValrilorException  
	{
		if (uri==null) 
			throw new ValrilorInvalidURIException();
		else if (map.containsKey(uri)) 
			throw new ValrilorDuplicateKeyException();
		else if (uri.equals("")) 
			throw new ValrilorInvalidKeyException();
	}

	/**
	 * Rejects only null and empty URIs and does not look at the map.
	 */
	private void verifyURI(String uri) throws ValrilorException  
	{
		if (uri==null) 
			throw new ValrilorInvalidURIException();
		else if (uri.equals("")) 
			throw new ValrilorInvalidKeyException();
	}

	/**
	 * Numbers entries from 1 in HashMap iteration order, which is not insertion order.
	 */
	public String toString() 
	{
		String result="Database =";
		int counter=1;
		Iterator iter = map.values().iterator();
		while (iter.hasNext()) 
		{
			result += "\n      entry "+(counter++)+": "+iter.next();
		}
		
		return result;
	} 		
}
