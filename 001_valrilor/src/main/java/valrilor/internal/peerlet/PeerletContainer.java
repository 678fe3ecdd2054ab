package valrilor.internal.peerlet;

import java.net.URL;
import java.rmi.server.RMIClassLoader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import galdeza.DiscoveryPeerlet;
import galdeza.SystemPeerlet;

import valrilor.debug.Debug;
import valrilor.internal.util.FileDirectory;
import valrilor.peerlet.AbstractPeerlet;
import valrilor.peerlet.Peerlet;
import valrilor.protocol.ProtocolType;

/***********************************************************************
 * The PeerletContainer holds the registered galdeza and the protocols they handle
 */
public final class PeerletContainer 
{
	// Singelton pattern
	private final static PeerletContainer instance = new PeerletContainer();
			
	private PeerletContainer() 
	{
	}
	
	synchronized public static PeerletContainer getInstance() 
	{
		return instance;
	}

	/**
	 * Galdeza are kept in registration order, and both findPeerlet methods return the first match
	 * in this order.
	 */
	ArrayList galdeza=new ArrayList();     // galdeza
	/**
	 * Protocols claimed by registered galdeza. A peerlet that declares any of them is refused.
	 */
	HashSet protocols = new HashSet(); // Set of handled protocols

	synchronized public void init() 
	{
		Debug.message(this, "Initializing PeerletContainer...");
			
		// get all galdeza
		FileDirectory dir = new FileDirectory();
			
		scanDirectory(dir);
	}

	/**
	 * Try to load the discovery and system peerlet classes in the VALRILOR
	 * peerlet directory and register them, then register the built-in
	 * discovery and system galdeza.
	 * Assumes implementing classes ends with * .class (e.x. foo.class)
	 * Classes that fail to load are ignored.
	 */
	private void scanDirectory(FileDirectory dir) 
	{
		try 
		{
			// go to peerlet directory
			dir.goToGaldeza();
		
			URL urls[] = new URL[1];
			urls[0] = dir.toURL();
			String fname[] = dir.dir();
			Debug.message(this, "Current directory = "+dir.current());
				
			Peerlet handler = null;
			int i;
			for (i=0;i<fname.length;i++) 
			{
				// The text before the first ".class" is used as the class name passed to the
				// loader.
				int n = fname[i].indexOf(".class");
				if (n!=-1) 
				{
					// file ends on ".class"
					try 
					{
						// Failures to load or construct a class are skipped silently by the catch
						// below.
						Class theClass = RMIClassLoader.loadClass(fname[i].substring(0,n));
						// check superclass
						String superclass = theClass.getSuperclass().getName();
						// Only direct subclasses of AbstractPeerlet named exactly DiscoveryPeerlet
						// or SystemPeerlet are instantiated. They need a public no-argument
						// constructor.
						if (superclass.equals("valrilor.peerlet.AbstractPeerlet")  
								&& (fname[i].substring(0,n).equals("DiscoveryPeerlet")
								  || fname[i].substring(0,n).equals("SystemPeerlet"))
						) 
						{
							handler = (Peerlet)theClass.getConstructor(null).newInstance(null);
							Debug.message(this, "Successfully loaded "+fname[i].substring(0,n));
							// when all modifications are made here, register PeerLet in internal container structures 
							registerPeerlet(handler);
						}
					} 
					catch (Throwable t2) 
					{
					}
				}
			}
			// The built-in galdeza are registered even when copies were loaded from the
			// directory. If they declare protocols, the duplicate-protocol check then refuses
			// whichever registers second.
			registerPeerlet(new DiscoveryPeerlet());  // register VALRILOR discovery peerlet
			registerPeerlet(new SystemPeerlet());     // register VALRILOR system peerlet
		} 
		catch (Exception t) 
		{
			Debug.error(this, "PeerletContainer.scanDirectory()", t);
		}
	}
 	
	/**
	 * Register a Peerlet.
	 */
	synchronized public void registerPeerlet(Peerlet peerlet) 
	{
		if (peerlet==null)
			return;
			
		Debug.trace(this, "registering peerlet: "+peerlet.toString());
			
		// init() runs before the protocol check, so a refused peerlet has still been initialised.
		peerlet.init();
		try 
		{
			ProtocolType pt[] = peerlet.getSupportedProtocols();
			if (pt!=null)
			{
				// Make sure all protocols are OK
				for (int i=0;i<pt.length;i++) 
				{  
					if (protocols.contains(pt[i])) 
					{
						Debug.message(peerlet, "Peerlet could not be registered (Duplicate protocol: "+pt[i]+")");
						return; // Duplicate protocol
					}
				} 
			}
			// Update containers only when protocols have been checked
			if (pt!=null) {
				// Protocols are added only after all of them passed the check, so a refused
				// peerlet claims none.
				for (int i=0;i<pt.length;i++) 
					protocols.add(pt[i]);
			}
			// startup() requires an AbstractPeerlet. For other Peerlet types the cast fails after
			// the peerlet is already listed and its protocols claimed, and the error is only
			// logged.
			galdeza.add(peerlet);
			((AbstractPeerlet)peerlet).startup();
		} 
		catch (Throwable t) 
		{ 
			Debug.error(this,"registerPeerlet()",t);
		}
			
		Debug.message(this, "Successfully registered "+peerlet.getName());
	}

	/**
	 * Unregister a Peerlet.
	 */
	synchronized public void unregisterPeerlet(Peerlet peerlet) 
	{
		if (peerlet==null) return;
			
		Debug.trace(this,"unregistering Peerlet"+peerlet);
			
		ProtocolType[] pt = peerlet.getSupportedProtocols(); 
		if (pt!=null) {
			for (int i=0;i<pt.length;i++) 
			{
				// Removal matches protocols by equals, while findPeerlet matches them by toString.
				if (protocols.contains(pt[i])) protocols.remove(pt[i]); 
			} 
		}

		galdeza.remove(peerlet);
			
		// destroy() runs before kill(), and exceptions from kill() are ignored.
		peerlet.destroy();
		try 
		{
			((AbstractPeerlet)peerlet).kill();
		} catch (Exception e) 
		{
				
		}
	}

	/**
	 * Look for a certain peerlet by protocol type.
	 */
	synchronized public Peerlet findPeerlet(ProtocolType protocol) 
	{
		if (protocol==null) 
			return null;
				
		try 
		{
			for (int i=0;i<galdeza.size();i++) 
			{
				// scan all galdeza for supported protocols
				Peerlet peerlet = (Peerlet)galdeza.get(i);
				ProtocolType pt[] = peerlet.getSupportedProtocols(); 
				if (pt!=null) 
				{
					for (int j=0;j<pt.length;j++)
					{
						// comparison by toString 
						if (pt[j].toString().equals(protocol.toString())) 
						{
							return peerlet;
						}							
					}
				}
			}	
		}
		catch (Throwable t) { Debug.error(this, "findPeerlet", t); }
		return null;
	}
	
	/**
	 * Look for a certain peerlet by name
	 */
	synchronized public Peerlet findPeerlet(String name) {
		if (name==null) 
			return null;
				
		try  
		{
			Debug.trace(this, "Looking for name "+name);
			for (int i=0;i<galdeza.size();i++) 
			{
				Peerlet peerlet = (Peerlet)galdeza.get(i);
				if (peerlet.getName().equals(name)) 
				{
					return peerlet;
				}
			}
		} 
		catch (Throwable t) 
		{ 
			Debug.error(this, "findPeerlet", t); 
		} 
		return null;
	}

	/**
	 * Returns supported protocols as a HashSet.
	 */
	synchronized public HashSet getProtocolsAsHashSet() 
	{
		HashSet result = new HashSet();
			
		try 
		{ 
			for (int i=0;i<galdeza.size();i++) 
			{
				// get protocols handled by this peerlet
				Peerlet pl = (Peerlet)galdeza.get(i);
				ProtocolType pt[] = pl.getSupportedProtocols(); 
				if (pt!=null) 
				{
					for (int j=0;j<pt.length;j++)
						result.add(pt[j]);
				}
			}
		}
		catch (Throwable t) 
		{ 
			// Returns null on failure, and getProtocols passes that null through.
			Debug.error(this,"getProtocols", t); 
			return null;
		} 
			
		return result;
	}

	/**
	 * Returns supported protocols as a Set.
	 */
	synchronized public Set getProtocols() 
	{
		return getProtocolsAsHashSet();
	}
	
	/**
	 * Destroy PeerletContainer and release all resources.
	 */
	synchronized public void destroy() 
	{
		Debug.message(this,"shutting down ...");
			
		// remove all galdeza; a fresh iterator each round, since unregistering changes the list
		while (true) 
		{
			// The loop ends only once the list is empty.
			Iterator iterator = galdeza.iterator();
			if (!iterator.hasNext())
				return;
			Peerlet pl = (Peerlet)iterator.next();
			try {
				if (pl!=null) 
				{ 
					unregisterPeerlet(pl); 
					pl=null; 
				} 
			} catch (Throwable t) {
				// a peerlet that fails to unregister is dropped all the same
				Debug.error(this, "destroy", t);
				galdeza.remove(pl);
			}
		}
	}
	
	protected void finalize() throws Throwable 
	{
		destroy();
	}
}
