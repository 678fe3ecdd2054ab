package valrilor.internal.protocol;

import java.net.URL;
import java.util.Collection;

import valrilor.protocol.ProtocolType;

/**
 * Protocol objects define some messages to be exchanged, some
 * transitions in state and more.
 */

public class Protocol {

    /**
     * The location in the URL of the InputStream that defines this
     * source.
     */
    URL location;
    
    /**
     * The type of this protocol.
     */
    ProtocolType type;

    /**
     * No constructor sets these, so a new Protocol has all of them null.
     */
    Collection messageTypes;

    Collection states;
    Collection transitions;

}
