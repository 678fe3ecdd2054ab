package valrilor.event;

/**
 * Peerlet event types
 */
public interface EventTypes {

	/** A discovery agent encounter event */
	public static final EventType ENCOUNTER_EVENT = 
		new EventType( "valrilor.discovery.EncounterEvent" ) ;


	/** Incoming message event */
	public static final EventType INCOMING_MESSAGE_EVENT = 
		new EventType( "valrilor.network.IncomingMessageEvent" ) ;


	/** Context change event */
	public static final EventType CONTEXT_CHANGE_EVENT = 
		new EventType( "valrilor.discovery.ContextChangeEvent" ) ;

}
