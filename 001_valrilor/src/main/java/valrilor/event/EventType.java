package valrilor.event;

import java.io.Serializable;

import valrilor.internal.util.Name;

/**
 * An class for Valrilor event names
 */
public class EventType extends Name implements Serializable {

	//********** Contructors **********
	/**
	 * Construct a EventType
	 * @param   name  The value of EventType.
	 */
	public EventType ( String name ) {
		// Event types are built from fully qualified class-style names, as in EventTypes.
		super( name ) ;
	}

}
