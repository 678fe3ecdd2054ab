/*
 * Gives callers one ValrilorServices object whose methods each forward to the shared getInstance()
 * singleton of an internal component: the event bus, context manager, peer database, protocol
 * manager or profile manager. It holds no state besides its own single instance, so every caller
 * works on the same component singletons. No method catches anything, so exceptions thrown by a
 * component reach the caller unchanged. System keeps this instance in its services field.
 */
package valrilor.internal.system;

import java.util.List;
import java.util.Set;

import valrilor.discovery.ValrilorContext;
import valrilor.event.EventType;
import valrilor.internal.discovery.ContextManager;
import valrilor.internal.event.EventBus;
import valrilor.internal.peer.PeerDatabase;
import valrilor.internal.profile.ProfileManager;
import valrilor.internal.protocol.ProtocolManager;
import valrilor.peer.Peer;
import valrilor.peer.PeerGroup;
import valrilor.peerlet.Peerlet;
import valrilor.profile.ValrilorProfileException;
import valrilor.profile.Profile;
import valrilor.system.ValrilorException;
import valrilor.system.ValrilorServices;

public class InternalSystemServices implements ValrilorServices {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null and needs no lazy
	 * setup or locking.
	 */
	private static InternalSystemServices instance = new InternalSystemServices();

	/**
	 * Private so that getInstance is the only way to reach an instance.
	 */
	private InternalSystemServices() {}
	
	static public ValrilorServices getInstance() {
		
		return instance;
		
	}
	
	// Event Bus
	public void EventBus_Subscribe(Peerlet peerlet, EventType type) {

		EventBus.getInstance().addValrilorEventListener(peerlet, type);
		
	}
		
	public void EventBus_Unsubscribe(Peerlet peerlet, EventType type) {

		// Hands the same peerlet and event type pair to the event bus as EventBus_Subscribe does,
		// but to its remove call.
		EventBus.getInstance().removeValrilorEventListener(peerlet, type);
		
	}	
	
	// Context
	public void ContextManager_Update(long howLongAgo) {
		
		ContextManager.getInstance().update(howLongAgo);
		
	}	
	
	public ValrilorContext ContextManager_GetContext() {
		
		return ContextManager.getInstance().getContext();
		
	}
	
	public boolean ContextManager_IsVisible(Peer peer) {
		
		return ContextManager.getInstance().isVisible(peer);
		
	}
	
	// Peer Database
	public void PeerDatabase_AddPeer(Peer peer) throws ValrilorException {
		
		PeerDatabase.getInstance().addPeer(peer);
		
	}
	
	public Peer PeerDatabase_GetPeer(String name) throws ValrilorException {
		
		return PeerDatabase.getInstance().getPeer(name);
		
	}
	
	public PeerGroup PeerDatabase_GetAllPeers() throws ValrilorException {
		
		// A new PeerGroup is built around the peer database's result on each call, so two calls
		// give two distinct group objects.
		return new PeerGroup(PeerDatabase.getInstance().getAllPeers());
		
	}
	
	public boolean PeerDatabase_Contains(String peername) throws ValrilorException {
		
		return PeerDatabase.getInstance().contains(peername);
		
	}
	
	public List PeerDatabase_getAllEncounters() throws ValrilorException {
		
		// Returns a raw List whose element type is whatever the peer database puts in it.
		return PeerDatabase.getInstance().getAllEncounters();
		
	}
	
	public void PeerDatabase_RemovePeer(String peername) throws ValrilorException {
		
		PeerDatabase.getInstance().removePeer(peername);
		
	}
	
	public void PeerDatabase_RemoveAll() throws ValrilorException {
		
		PeerDatabase.getInstance().removeAll();
		
	}
	
	// Protocol Manager
	public Set ProtocolManager_GetProtocols() {
		
		return ProtocolManager.getInstance().getProtocols();
		
	}	
	
	// Profile Manager
	public Profile ProfileManager_CreateProfile(String name) throws ValrilorProfileException {
		
		return ProfileManager.getInstance().createProfile(name);
		
	}
	
	public void ProfileManager_DeleteProfile(String profileName) throws ValrilorProfileException {
		
		ProfileManager.getInstance().deleteProfile(profileName);
		
	}	
	
	public Profile ProfileManager_GetProfile(String profileName) {
		
		// Unlike create and delete, this declares no checked exception, so the profile manager's
		// result for an unknown name goes straight back to the caller.
		return ProfileManager.getInstance().getProfile(profileName);
		
	}

	// System Properties
	public String Properties_GetSystemProperty(String propertyName) {
		
		// Inside this package System names valrilor.internal.system.System, not java.lang.System, so
		// this reads the Valrilor property file rather than JVM system properties.
		return System.getProperty(propertyName);
		
	}
	
}
