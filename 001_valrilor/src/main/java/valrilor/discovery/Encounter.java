package valrilor.discovery;

import java.util.Date;

import valrilor.debug.Debug;
import valrilor.peer.Peer;

/** Represents a discovery of a Peer */
public class Encounter implements Comparable, java.io.Serializable {
    
    
    /** The Peer that the encounter is with */
    Peer peer;
    
    
    /** The time and date of the encounter */
    Date date;
    
    
    /** Construct a new encounter object */
    public Encounter(Peer peer) {
        this.peer = peer;
        // The date is taken when this object is constructed, not when the peer was actually found.
        date = new Date();
    }
    
    
    /** Get the Peer discovered in the encounter
      * @return The Peer discovered in the encounter
      */
    public Peer getPeer() {
        return peer;
    }
    
    
    /** Get the date of the encounter object
      * @return the date in which the encounter object was created (not discovered)
      */
    public Date getDate() {
        return date;
    }
    
    
    /** Tests an Encounter for equality
      * @param o object to test for equality
      * @return true if the object is another Encounter and it contains a Peer that has the same identity (Does not consider the date)
      *          false otherwise
      */
    public boolean equals(Object o)
    {
        // The trace calls toString on both encounters, and so on both peers, every time equals
        // runs.
        Debug.trace(this, "Comparing equal Encounters " + o + " " + this);
        if (!(o instanceof Encounter))
            return false;
        Encounter e = (Encounter) o;
        // Only the peer is compared, so two encounters with the same peer at different times are
        // equal.
        return peer.equals(e.peer);
    }
    
    /** Agrees with equals: the hash code of the peer */
    public int hashCode()
    {
        return peer.hashCode();
    }
    
    
    /** Compares an Encounter to another Comparable Object
      * Not yet implemented
      * @return 1
      */
    public int compareTo(Object o)
    {
        // The cast throws ClassCastException when o is not an Encounter.
        Debug.trace(this, "Comparing Encounters " + o + " " + this);
        Encounter e = (Encounter) o;
        return 1;
    }
    
    
    /** Gets a string representation of the encounter 
      * Wraps the peer's string representation and appends the date of the encounter
      */
    public String toString() 
    {
        return "Encounter: " + peer.toString() + " at " + date.toString();
    }
}
