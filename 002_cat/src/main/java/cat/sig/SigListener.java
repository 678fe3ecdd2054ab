/*
 * Receives each sig event that SigManager.notifySigListeners passes to its registered listeners.
 */
package cat.sig;

import cat.sig.event.SigEvent;

public interface SigListener {
    public void handleSigEvent(SigEvent sigEvent);
}
