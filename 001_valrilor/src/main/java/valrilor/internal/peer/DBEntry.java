/*
 * Holds one peer together with its encounters, kept in the order they were added, plus creation
 * and modification timestamps. addEncounter appends an encounter and refreshes the modification
 * time.
 */
package valrilor.internal.peer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import valrilor.discovery.Encounter;
import valrilor.peer.Peer;

class DBEntry implements Serializable 
{
	Peer peer;
	ArrayList encounters;
	Date creation_date;
	Date modification_date;
	
	/**
	 * Used when no peer is given, and it leaves the peer and both dates null.
	 */
	DBEntry() 
	{
		encounters = new ArrayList();
	}
	
	DBEntry(Peer peer) 
	{
		super();
		this.peer = peer;
		creation_date=new Date();
		modification_date=new Date();
		encounters = new ArrayList();
	}
	
	/**
	 * Appends to the end of the list, so getLastEncounter returns this encounter until another is
	 * added.
	 */
	void addEncounter(Encounter encounter) 
	{
		encounters.add(encounter);
		update();
	}
	
	Encounter getFirstEncounter() 
	{
		// Returns null for an entry with no encounters rather than throwing.
		if (!encounters.isEmpty())
			return (Encounter)encounters.get(0);
		else
			return null;
	}
	 
	Encounter getLastEncounter() 
	{
		if (!encounters.isEmpty())
			return (Encounter)encounters.get(encounters.size()-1);
		else
			return null;
	}

	int getNumberOfEncounters() 
	{
		return encounters.size();
	}
	
	void update() 
	{
		modification_date=new Date();
	}
	
	public String toString() 
	{
		String result= "\nDBEntry = "+peer;
		Iterator iter = encounters.iterator();
		while(iter.hasNext()) 
		{
			result += "\n      "+iter.next();
		}
		
		return result;
	}
}
