package valrilor.discovery;

import valrilor.event.EventType;
import valrilor.event.EventTypes;
import valrilor.internal.event.AbstractValrilorEvent;

/** Generic event representing a detected change in context */
public class ContextChangeEvent extends AbstractValrilorEvent {
    
    /** Construct a new event
      * @param source The source of the event
      * @param context Context newly detected
      */
    public ContextChangeEvent(Object source, ValrilorContext context) {
        // The context is stored as the event content, which getContext casts back.
        super(source, context);
    }

    
    /** Get the new Context of the event
      * @return The new Context of the event
      */
    public ValrilorContext getContext() {
        // The cast depends on content holding the ValrilorContext given to the constructor.
        return (ValrilorContext)content;
    }
    
    
    /** Gets the type of the event
       * @return The type of the event
       */
    public EventType getType() {
        return EventTypes.CONTEXT_CHANGE_EVENT;
    }

    
    /** Gets a string represntation of the event
       * @return a String representation of the event
       */
    public String toString() {
        // Source and context are put on separate lines after the type name.
        return "CONTEXT_CHANGE_EVENT: \n" + source + "\n" + content;
    }
}
