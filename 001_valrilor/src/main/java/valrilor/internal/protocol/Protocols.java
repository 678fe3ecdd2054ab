package valrilor.internal.protocol;

import valrilor.network.MessageType;
import valrilor.protocol.ProtocolType;

/**
 * This interface defines all protocols that are part of the Valrilor
 * specification. There are
 * <ul><li>the _SYSTEM_PROTOCOL_ used to exchange about system
 * messages
 * <li>the _DISCOVERY PROTOCOL_ to query for neighbours
 * </ul>
 */

public interface Protocols {
    
    /**
     * The peer discovery protocol represents how peers and services
     * can find other peers.
     */
    public ProtocolType DISCOVERY_PROTOCOL   = new ProtocolType("DISCOVERY_PROTOCOL");
    /**
     * Interface fields are implicitly public static final, so each constant is created once when
     * Protocols is first initialised.
     */
    public MessageType DISCOVERY_REQUEST_MESSAGE = new MessageType("DISCOVERY_REQUEST");
    public MessageType DISCOVERY_TOKEN_MESSAGE = new MessageType("DISCOVERY_TOKEN");
     
     /**
      * the system protocol is used to exchange system messages,
      * requests and replies.
      */
    public ProtocolType SYSTEM_PROTOCOL    = new ProtocolType("SYSTEM_PROTOCOL");
    public MessageType SYSTEM_MESSAGE             = new MessageType("SYSTEM_MESSAGE");
    /**
     * Requests and replies have their own message types, separate from the generic SYSTEM_MESSAGE.
     */
    public MessageType SYSTEM_REQUEST_MESSAGE     = new MessageType("SYSTEM_REQUEST");
    public MessageType SYSTEM_REPLY_MESSAGE       = new MessageType("SYSTEM_REPLY");
    
    /**
     * ERROR_MESSAGE is used in responses, i.e. if a protocol step or
     * network transition failed.
     */
    public MessageType ERROR_MESSAGE     = new MessageType("GENERIC_ERROR_MESSAGE");

    /**
     * The same instance is shared by all users of Protocols.
     */
    public Role DEFAULT_ROLE=new Role("DEFAULT_ROLE");
}
