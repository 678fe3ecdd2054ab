/*
 * Serves the system protocol in three ways. run() sends a single "getProtocols" request to the
 * local peer and traces each element of the returned set. handleValrilorRequest answers that
 * request word with a SystemReply holding the container's protocol set. handleValrilorEvent treats
 * the String body of a plain system message as a control word that shuts down, toggles stealth
 * mode or prints a test line. No state is shared between these paths beyond the fixed protocols
 * array.
 */
package galdeza;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import valrilor.debug.Debug;
import valrilor.event.ValrilorEvent;
import valrilor.internal.discovery.DiscoveryRequest;
import valrilor.internal.network.NetworkManager;
import valrilor.internal.network.Pipe;
import valrilor.internal.peerlet.PeerletContainer;
import valrilor.internal.protocol.Protocols;
import valrilor.internal.system.SystemReply;
import valrilor.internal.system.SystemRequest;
import valrilor.network.IncomingMessageEvent;
import valrilor.network.ValrilorMessage;
import valrilor.peer.Peer;
import valrilor.peerlet.AbstractPeerlet;
import valrilor.protocol.ProtocolType;
import valrilor.user.ProfileAttribute;
import valrilor.user.UserProfile;

public class SystemPeerlet extends AbstractPeerlet {
  /**
   * The single supported protocol, also used by createProfile; getSupportedProtocols returns this
   * same array.
   */
  ProtocolType[] protocols={Protocols.SYSTEM_PROTOCOL};
  
  /**
   * Constructor.
   */
  public SystemPeerlet(){
    super();
  }
  
  /**
   * Initializes this peerlet.
   */
  public void init(){
    Debug.message(this,"Initializing...");
  }
  
  /**
   * This function needs to be overwritten to create a real profile.
   */
  public UserProfile createProfile(ProfileAttribute[] attributes){
    // Reads attributes[0], so a null or empty array throws instead of producing a profile.
    return new UserProfile(attributes[0].getValue(),this.protocols[0]);
  }
  
  /**
   * Runs the thread.
   * Requests the supported protocols from the local peer and traces them.
   */
  public void run(){
    try {
      Debug.message(this,"Running ...");
      // The request targets this same peer, so it goes through the system protocol handling of the
      // local node.
      Peer local = Peer.getLocalPeer();
      ValrilorMessage msg = new SystemRequest("getProtocols");
      Debug.trace(this,"sending request:" + msg.toString());
      Pipe pipe=NetworkManager.getInstance().createPipe(
          local,msg.getProtocolType(),Protocols.DEFAULT_ROLE);
      // Sends the request and takes the returned message as the answer; the pipe is closed right
      // after, and only the reply object is used afterwards.
      ValrilorMessage reply=pipe.request(msg);
      pipe.close();
      Debug.trace(this,"Successfully received reply ..."+
                  reply.getBody());
      // The body is cast to a Set; a null or non-Set body throws, is caught by the Throwable
      // handler below, is logged, and ends run() without retrying.
      Set supported=(Set)reply.getBody();
      Iterator i= supported.iterator();
      while(i.hasNext()){
        Debug.trace(this,"\nElement: "+i.next());
      }
    } catch (Throwable t) {
      Debug.error(this, "run", t);
    }
  }
  
  /**
   * Does clear up
   */
  public void destroy(){
  }
  
  /**
   * Handles change events.
   *
   * This version currently does nothing.
   */
  public void propertyChange(PropertyChangeEvent pce){
    // currently do nothing
  }
  
  /**
   * Handles peerlet generated events.
   */
  public void handleValrilorEvent(ValrilorEvent e){
    if (e instanceof IncomingMessageEvent){
      ValrilorMessage message=((IncomingMessageEvent)e).getMessage();
      Debug.trace(this,"receiving message ..."+message);
      // Only SYSTEM_MESSAGE messages act here; a non-String body fails the cast with a
      // ClassCastException that this method does not catch.
      if(message.getMessageType().equals(Protocols.SYSTEM_MESSAGE)){
        String msg=((String)message.getBody());
        if(msg != null){
          if(msg.equals("shutdown")){
            valrilor.internal.system.System.shutdown();
          }else if(msg.equals("on")){
            // "on" passes false to setStealthMode and "off" passes true; unknown words and a null
            // body fall through with no effect.
            valrilor.internal.system.System.setStealthMode(false);
          }else if(msg.equals("off")){
            valrilor.internal.system.System.setStealthMode(true);
          }else if(msg.equals("test1")){
            System.out.println("\nTest1 succeded.\n");
          }else if(msg.equals("test2")){
            System.out.println("\nTest2 succeded.\n");
          }
        }
      }
    }
  }
  
  /**
   * Handles incoming requests.
   */
  public ValrilorMessage handleValrilorRequest(ValrilorEvent e){
    if (e instanceof IncomingMessageEvent){
      ValrilorMessage message=((IncomingMessageEvent)e).getMessage();
      Debug.trace(this,"receiving request ..."+message);
      // Only SYSTEM_REQUEST_MESSAGE messages are handled, and they are cast to SystemRequest to
      // read the request word.
      if(message.getMessageType().equals(Protocols.SYSTEM_REQUEST_MESSAGE)){
        String msg=((SystemRequest)message).getRequest();
        if(msg != null){
          if(msg.equals("getProtocols")){
            Debug.trace(this,"YES"+msg);
            HashSet s=PeerletContainer.getInstance().getProtocolsAsHashSet();
            return new SystemReply(s);
          }
        }
      }
    }
    // Returns null for any other event type, message type, request word or null word.
    return null;
  }
  
  /**
   * Returns the protocols supported by this peerlet.
   */
  public ProtocolType[] getSupportedProtocols(){
    return this.protocols;
  }
  
  /**
   * Returns the name of this peerlet.
   * Override it to return the name of your peerlet.
   */
  public String getName(){return "System Peerlet";}
  
  /**
   * Broadcasts a discovery request to the network.
   */
  public void broadcastDiscoveryRequest(){
    // An IOException from the broadcast is logged and swallowed, so callers cannot tell that it
    // failed.
    try{
      Debug.trace(this,"broadcasting DiscoveryRequest...");
      NetworkManager.getInstance().broadcast(new DiscoveryRequest());
    }catch(IOException e){
      Debug.error(this,"update()",e);
    }
  }
}
