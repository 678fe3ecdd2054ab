package galdeza;

import java.beans.PropertyChangeEvent;
import java.io.IOException;

import valrilor.debug.Debug;
import valrilor.event.ValrilorEvent;
import valrilor.internal.discovery.ContextManager;
import valrilor.internal.discovery.DiscoveryMessage;
import valrilor.internal.discovery.DiscoveryReply;
import valrilor.internal.discovery.DiscoveryRequest;
import valrilor.internal.network.NetworkManager;
import valrilor.internal.network.Pipe;
import valrilor.internal.protocol.Protocols;
import valrilor.network.IncomingMessageEvent;
import valrilor.network.ValrilorMessage;
import valrilor.peerlet.AbstractPeerlet;
import valrilor.protocol.ProtocolType;
import valrilor.user.ProfileAttribute;
import valrilor.user.UserProfile;

/**
 * This class is used for the discovery function. Read the javadoc of
 * {@link ContextManager} to find a description of the context management
 * subsystem.
 */
public class DiscoveryPeerlet extends AbstractPeerlet {
  ProtocolType[] protocols={Protocols.DISCOVERY_PROTOCOL};
  
  //
  // user definable parameters
  //
  
  // default interval between context updates
  long update_rate = 1000*10;
    
  // delay the notification of new peers
  long notification_delay = 1000*3;
  
  // initial delay before starting
  long initial_delay = 1000*3;
  
  /**
   * Constructor.
   */
  public DiscoveryPeerlet(){
    super();
  }
  
  /**
   * Initializes this peerlet and reads its settings.
   */
  public void init(){
    Debug.message(this,"Initializing...");
    ContextManager.getInstance().setPeerlet(this);
    
    try{
      update_rate = Long.parseLong(valrilor.internal.system.System.getProperty("discovery.update_rate"));
      notification_delay = Long.parseLong(valrilor.internal.system.System.getProperty("discovery.notification_delay"));
      initial_delay = Long.parseLong(valrilor.internal.system.System.getProperty("discovery.initial_delay"));
    }catch(Throwable e){
      Debug.error(this,"while reading settings...",e);
      update_rate = 1000*10;
  	  notification_delay = 1000*3;
  	  initial_delay = 1000*3;
    }
    Debug.message(this,"discovery.update_rate="+update_rate);
    Debug.message(this,"discovery.notification_delay="+notification_delay);
    Debug.message(this,"discovery.initial_delay="+initial_delay);
  }
  
  /**
   * This function needs to be overwritten to create a real profile.
   */
  public UserProfile createProfile(ProfileAttribute[] attributes){
    return new UserProfile("def");
  }
  
  /**
   * Runs the thread.
   * After an initial delay, this thread periodically updates the context
   * through {@link ContextManager}.
   */
  public void run(){
    
    try{Thread.sleep(initial_delay);}
    catch (InterruptedException e){Debug.error(this,"run()",e);}
    Debug.message(this,"Running ...");
    while(true){
      try{
        // does the job
        ContextManager.getInstance().update(notification_delay);
        
        // take a sleep
        Thread.sleep(update_rate);
      }catch(InterruptedException e){
        // interrupted to stop
        Debug.error(this,"run()",e);
        return;
      }
    }//while true
  }
  
  /**
   * Does clear up
   */
  public void destroy(){
    Debug.message(this,"Shutting down ...");
  }
  
  /**
   * Handles change events.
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
      if (message instanceof DiscoveryRequest){
        try {
          Debug.trace(this,"sending reply ...");

          Pipe pipe=NetworkManager.getInstance().createPipe(
              message.getSource(),this.protocols[0],Protocols.DEFAULT_ROLE);
          ValrilorMessage msg=new DiscoveryReply();
          Debug.trace(this,"sending message:" + msg.toString());
          pipe.send(msg);
          pipe.close();
        } catch (IOException ex) {
          Debug.error(this,
                      "sending reply to " + message.getSource() + " ...", ex);
        }
      }else if (message instanceof DiscoveryMessage){
        Debug.trace(this,"recording encounter ...");
        ContextManager.getInstance().recordEncounter(
            ((DiscoveryMessage)message).getPeer());
      }else if (message instanceof DiscoveryReply){
        Debug.trace(this,"recording reply ...");
        ContextManager.getInstance().recordEncounter(
            ((DiscoveryReply)message).getPeer());
      }else{
        Debug.trace(this,"doing nothing ...");
      }
    }
  }
  
  /**
   * Sets Update rates
   */
  public void setUpdateRate(long update_rate, long notification_delay){
    this.notification_delay = notification_delay;
    this.update_rate = update_rate;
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
  public String getName(){return "Discovery Peerlet";}
  
  /**
   * Broadcasts a discovery request to the network.
   */
  public void broadcastDiscoveryRequest() throws IOException {
    try{
      Debug.trace(this,"broadcasting DiscoveryRequest...");
      NetworkManager.getInstance().broadcast(new DiscoveryRequest());
    }catch(IOException e){
      Debug.error(this,"update()",e);
      throw e;
    }
  }
}
