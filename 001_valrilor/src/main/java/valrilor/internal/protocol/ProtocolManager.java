package valrilor.internal.protocol;

import java.util.Collections;
import java.util.Set;

import valrilor.debug.Debug;
import valrilor.internal.peerlet.PeerletContainer;

/**
 * <p>The object manager (a central instance) which implements methods
 * to access the protocols supported by (the galdeza in) a valrilor
 * instance.</p>
 */

public class ProtocolManager {

    // implements singleton pattern
    private static final ProtocolManager instance = new ProtocolManager ();
    /**
     * Private, so getInstance() returns the only instance.
     */
    private ProtocolManager () {
    }
    public static ProtocolManager getInstance() {return instance; }

    /**
     *  returns an unmodifiable set of all protocols that are supported
     *  by the galdeza.
     */
    public Set getProtocols() {
	// Callers cannot modify the set through this wrapper.
	return(Collections.unmodifiableSet(PeerletContainer.getInstance().getProtocols()));
    }

    /**
     * Only logs; there is no state to set up.
     */
    public void init() {
	Debug.message(this,"Starting up...");
    }

    public void destroy() {
	Debug.message(this,"shutting down..");
    }

}
