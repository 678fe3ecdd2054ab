package valrilor.discovery;

import valrilor.event.EventType;
import valrilor.event.EventTypes;
import valrilor.internal.event.AbstractValrilorEvent;

/**
 * Event carrying an Encounter as its content, typed ENCOUNTER_EVENT.
 */
public class EncounterEvent extends AbstractValrilorEvent {
    
    
    /** Construct a new encounter event
      * @param source The source of the encounter
      * @param encounter The encounter (A Peer representation and the date of the encounter)
      */
    public EncounterEvent(Object source, Encounter encounter) {
        // The encounter is stored as the event content, which getEncounter casts back.
        super(source, encounter);
    }

    
    /** Get the new Encounter
      * @return The new Encounter
      */
    public Encounter getEncounter() {
        return (Encounter)content;
    }
    
    
    /** Gets the type of the event
       * @return The type of the event
       */
    public EventType getType() {
        return EventTypes.ENCOUNTER_EVENT;
    }
    
    
    /** Gets a string represntation of the event
       * @return a String representation of the event
       */
    public String toString() {
        // Source and encounter are printed on separate lines after the type name.
        return "ENCOUNTER_EVENT: \n" + source + "\n" + content;
    }
}
