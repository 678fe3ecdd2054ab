/*
 * A singleton that loads a PersistentDatabase from Database.dbo when the class is loaded, and
 * starts an empty one if reading fails with an IOException or ClassNotFoundException. It then
 * subscribes to ENCOUNTER events on the EventBus. Each EncounterEvent it receives is stored
 * through addEncounter in the shared db. The public methods forward to db after a null check, and
 * destroy writes db back to the same file.
 */
package valrilor.internal.peer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import valrilor.debug.Debug;
import valrilor.discovery.Encounter;
import valrilor.discovery.EncounterEvent;
import valrilor.event.EventTypes;
import valrilor.event.ValrilorEvent;
import valrilor.event.ValrilorEventListener;
import valrilor.internal.event.EventBus;
import valrilor.internal.system.SystemComponentI;
import valrilor.peer.Peer;
import valrilor.system.ValrilorException;
import valrilor.system.ValrilorInternalErrorException;

/**
 * Peer Database implementation; listens for encounter valrilor events
 */
public class PeerDatabase implements ValrilorEventListener, Serializable, SystemComponentI 
{
	/**
	 * Assigned only in the constructor and used by every delegate and by destroy.
	 */
	private PersistentDatabase db;
	
	/**
	 * A relative path, so it resolves against the process working directory for both load and
	 * save.
	 */
	private static String filename="Database.dbo"; 
		
	// Singleton pattern
	private final static PeerDatabase instance = new PeerDatabase();

	// make constructor protected
	protected PeerDatabase() 
	{
		// singleton 
		Debug.message(this, "Restoring database from file "+filename);
		// A missing or unreadable file lands in the IOException branch, so the first run starts
		// with an empty database.
		try 
		{
			FileInputStream fileIn = new FileInputStream(filename);
			ObjectInputStream objectIn = new ObjectInputStream(fileIn);
		
			// Restores the whole map of URI to DBEntry in one object read.
			db = (PersistentDatabase)objectIn.readObject();
				
			objectIn.close();		
			Debug.message(this, "sucess");
		} 
		catch (java.io.IOException ioe)
		{
			Debug.message(this,"Creating new PeerDataBase 1");
			db = new PersistentDatabase();
			Debug.message(this, "success");		
		}
		catch (java.lang.ClassNotFoundException cnfe) 
		{
			Debug.message(this,"Creating new PeerDataBase 2");
			db = new PersistentDatabase();
			Debug.message(this, "success");
		}
		
		// Reads db.map directly; the map is package-visible.
		Debug.message(this, "Database contains "+db.map.size()+" entries");			
		
		 
		// When constructing this class, add PeerDatabase as listener to valrilor event ENCOUNTER
		EventBus.getInstance().addValrilorEventListener(this,EventTypes.ENCOUNTER_EVENT);			
	}
	
	/**
	 * The instance is built during class initialisation, so the file load and the event
	 * subscription happen on first use of the class.
	 */
	public static PeerDatabase getInstance() 
	{
		return instance;
	}
	
	public String getName() 
	{
		return "PeerDatabase";
	}

	/**
	 * Does nothing, because loading and subscription already happen in the constructor.
	 */
	synchronized public void init() 
	{
	}

	/**
	 * Overwrites the file with the current db. An IOException is only logged, so the in-memory
	 * state is kept but not saved.
	 */
	synchronized public void destroy() 
	{
		Debug.message(this, "Saving to file "+filename);

		try 
		{
			FileOutputStream fileOut = new FileOutputStream(filename);
			ObjectOutputStream objectOut = new ObjectOutputStream(fileOut);
				
			// Serialises the whole PersistentDatabase, including every DBEntry and its encounter
			// list.
			objectOut.writeObject(db);
			objectOut.flush();
			objectOut.close();
				
			Debug.message(this, db.map.size()+" entry/entries sucessfully written to file "+filename);
			Debug.message(this, db.toString());
		} 
		catch (java.io.IOException ioe) 
		{
			Debug.error(this, "Couldn't write to file "+filename, ioe);
		}
	}

	/**
	 * Saves to the file again if the garbage collector finalises this object.
	 */
	public void finalize() 
	{
		destroy();
	}
	
	/**
	 * Every delegate below throws ValrilorInternalErrorException instead of calling into db while db
	 * is null.
	 */
	public void addPeer(Peer peer) throws ValrilorException
	{
		if (db!=null)
			db.addPeer(peer);
		else
			throw (new ValrilorInternalErrorException());
	}
	
	public void removePeer(String uri) throws ValrilorException
	{
		if (db!=null)
			db.removePeer(uri);
		else
			throw (new ValrilorInternalErrorException());
	}

	public void removeAll() throws ValrilorException
	{
		if (db!=null)
			db.removeAll();
		else
			throw (new ValrilorInternalErrorException());
	}

	public Peer getPeer(String uri) throws ValrilorException
	{
		if (db!=null)
			return db.getPeer(uri);
		else
			throw (new ValrilorInternalErrorException());
	}

	/**
	 * Builds one more HashSet from the set db returns, so changes to the result do not reach the
	 * map.
	 */
	public Set getAllPeers() throws ValrilorException
	{
		if (db!=null) 
		{
			Iterator iter = db.getAllPeers().iterator();
			Set set = new HashSet();
			while (iter.hasNext()) 
			{ 
				set.add(iter.next());
			}
			return set;
		}
		else
			throw (new ValrilorInternalErrorException());
	}	
	
	public boolean contains(String uri) throws ValrilorException
	{
		if (db!=null)
			return db.contains(uri);
		else
			throw (new ValrilorInternalErrorException());
	}
	
	public void addEncounter(Encounter e) throws ValrilorException 
	{
		if (db!=null)
			db.addEncounter(e);
		else
			throw (new ValrilorInternalErrorException());
	}	
	 
	
	/**
	 * Returns the unmodifiable view from PersistentDatabase, which reflects encounters added later
	 * for that peer.
	 */
	public java.util.List getAllEncountersWithPeer(String uri) throws ValrilorException
	{
		if (db!=null)
			return db.getAllEncountersWithPeer(uri);
		else
			throw (new ValrilorInternalErrorException());
	}
	
	public Encounter getFirstEncounterWithPeer(String uri) throws ValrilorException
	{
		if (db!=null)
			return db.getFirstEncounterWithPeer(uri);
		else
			throw (new ValrilorInternalErrorException());
	}
	
	public Encounter getLastEncounterWithPeer(String uri) throws ValrilorException
	{
		if (db!=null)
			return db.getLastEncounterWithPeer(uri);
		else
			throw (new ValrilorInternalErrorException());
	}

	public int getNumberOfEncountersWithPeer(String uri) throws ValrilorException
	{
		if (db!=null)
			return db.getNumberOfEncountersWithPeer(uri);
		else
			throw (new ValrilorInternalErrorException());
	}	
	
	/**
	 * Returns the list PersistentDatabase builds: encounters of all peers, merged and sorted.
	 */
	public java.util.List getAllEncounters() throws ValrilorException
	{
		if (db!=null)
			return db.getAllEncounters();
		else
			throw (new ValrilorInternalErrorException());
	}	
	
	/**
	 * Handle a ValrilorEvent; encounter events are stored in the database
	 */
	public void handleValrilorEvent(ValrilorEvent e) 
	{
		// should implement event handler thread ?
		
		// process event information
		if (e instanceof EncounterEvent) 
		{
			// Catches any Throwable, so a failed store is logged and never reaches the EventBus.
			try 
			{
				Debug.trace(this, "receiving subscribed valrilor event:"+e.toString());
			 	// Unknown peers are created on the fly by PersistentDatabase.addEncounter.
			 	addEncounter(((EncounterEvent)e).getEncounter());
			}
			catch (Throwable t) 
			{
				Debug.error(this, "handleValrilorEvent", t);
			}
		} 
	}

	/**
	 * Adds peers valrilor:0 to valrilor:19. If a restored database already holds them, the first
	 * duplicate throws and the loop stops there.
	 */
	public void test1() 
	{		
		try 
		{
			System.out.println("test11");
			
			// Twenty iterations give URIs valrilor:0 to valrilor:19.
			for (int i=0;i<20;i++) 
			{
				System.out.println("test12");
				addPeer(new Peer("valrilor:"+i));
			}
			
			System.out.println("test13");
			// Runs only if all twenty adds succeeded.
			test2();
		}
		catch (Exception e) 
		{
			System.out.println("error"+e);
			e.printStackTrace();
		}
	}
	
	public void test2() 
	{		
		try 
		{
			System.out.println("test21");
			// Goes through getAllPeers, so a null db would raise ValrilorInternalErrorException
			// and end in the catch below.
			Set peers = getAllPeers();
			System.out.println("test22");
			Iterator iter = peers.iterator();
			while (iter.hasNext()) 
			{
				System.out.println("test23");
				System.out.println(iter.next());
			}
			System.out.println("test24");
		}
		catch (Exception e) 
		{
			System.out.println("error"+e);
			e.printStackTrace();
		}
	}
}
