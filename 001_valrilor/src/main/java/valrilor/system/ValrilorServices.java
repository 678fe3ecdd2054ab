package valrilor.system;

/**
 *
 * The Valrilor Services interface provides access to the event bus, the
 * context manager, the peer database, the protocol manager, the profile
 * manager and the system properties.
 *
 * Essentially, the goal of this interface is to provide a single point
 * of access to all functions provided by the system services for other
 * galdeza.
 *
 *
 */


public interface ValrilorServices {

	public void EventBus_Subscribe(valrilor.peerlet.Peerlet listener, valrilor.event.EventType event);

	public void EventBus_Unsubscribe(valrilor.peerlet.Peerlet listener,valrilor.event.EventType event);

	public void ContextManager_Update(long msTime);

	public valrilor.discovery.ValrilorContext ContextManager_GetContext();

	public boolean ContextManager_IsVisible(valrilor.peer.Peer peer);

	// PeerDatabase

	public void PeerDatabase_AddPeer(valrilor.peer.Peer peer) throws ValrilorException;

	public valrilor.peer.Peer PeerDatabase_GetPeer(String uri) throws ValrilorException;

	public valrilor.peer.PeerGroup PeerDatabase_GetAllPeers() throws ValrilorException;

	public boolean PeerDatabase_Contains(String uri) throws ValrilorException;

	public java.util.List PeerDatabase_getAllEncounters() throws ValrilorException;

	public void PeerDatabase_RemovePeer(String uri) throws ValrilorException;

	public void PeerDatabase_RemoveAll() throws ValrilorException;

	public java.util.Set ProtocolManager_GetProtocols();

	// Profile Manager

	public valrilor.profile.Profile ProfileManager_CreateProfile(String ProfileName) throws valrilor.profile.ValrilorProfileException;

	public void ProfileManager_DeleteProfile(String ProfileName) throws valrilor.profile.ValrilorProfileException;

	public valrilor.profile.Profile ProfileManager_GetProfile(String ProfileName);

	// java et all property

	public String Properties_GetSystemProperty(String key);
}
