package unnamed;

import ftp.FTPConfirm;
import ftp.FTPPacket;
import ftp.FTPPanel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import valrilor.debug.Debug;
import valrilor.discovery.EncounterEvent;
import valrilor.event.EventTypes;
import valrilor.event.ValrilorEvent;
import valrilor.gui.UIManager;
import valrilor.network.IncomingMessageEvent;
import valrilor.network.MessageType;
import valrilor.network.ValrilorMessage;
import valrilor.peer.Peer;
import valrilor.peer.PeerGroup;
import valrilor.peerlet.AbstractPeerlet;
import valrilor.protocol.ProtocolType;
import valrilor.system.Valrilor;
import valrilor.user.ProfileAttribute;
import valrilor.user.UserProfile;

public class FileTransferPeerlet extends AbstractPeerlet {
	
	/**
	/* ###########################################
	/* #########   Peerlet Global variables  #####
	/* ###########################################
	
	*/
	/** Current loadable protocols */
	public ProtocolType[] protocols = {new ProtocolType("FTP")};
	
	/* FTP Message Types */
	public MessageType FTP_REQUEST_FILE   = new MessageType("FTP:Request_File");
	public MessageType FTP_REJECT_REQUEST = new MessageType("FTP:Reject_Request");
	public MessageType FTP_REQUEST_RESUME = new MessageType("FTP:Request_Resume");
	public MessageType FTP_SEND_PACKET    = new MessageType("FTP:Send_Packet");
	public MessageType FTP_CONFIRM_PACKET = new MessageType("FTP:Confirm_Packet");

	/** Current users profile */
	public UserProfile myProfile;
	
	/** Last known peer encountered */
	public Peer peer;
	
	/** Every peer known by this peerlet */
	public PeerGroup peers = new PeerGroup();
	
	/** our GUI panel */
	public FTPPanel mp = new FTPPanel(this);
	
	/** Vector of this galdeza panels */
	Vector panels = new Vector();
	
	private String fileName;
	private int fileSize;
	private int offset;
	private byte [] data;
	private byte [] datain;
	private byte [] dataout;
	private boolean engaged = false;
	
	/** Files this peerlet has started sending and may continue sending */
	private Set offeredFiles = new HashSet();
	
	FileInputStream fin;
	FileOutputStream fout;
	
	/** Initialization time. */
	public void init() {
		Debug.message(this,"Initializing...");	
		Valrilor.getServices().EventBus_Subscribe(this,EventTypes.ENCOUNTER_EVENT);
		Valrilor.getServices().EventBus_Subscribe(this,EventTypes.CONTEXT_CHANGE_EVENT);
		peer = Peer.getLocalPeer();
		myProfile = new UserProfile("FTP:"+peer.getURI());
	}

	/** Start time. */
	public void run() {
		Debug.message(this,"Starting...");
	}
	
	/** Shutdown time. */
	public void destroy() {
		Debug.message(this,"Shutting down ...");
	}
	
	/** The interface to get the Protocol this peerlet might support. */
	public ProtocolType[] getSupportedProtocols() {		
		return protocols;
	}
	
	/** The interface to get the Profile of this peerlet. */
	public UserProfile createProfile(ProfileAttribute[] prof) {
		return new UserProfile(prof[0].getValue(),protocols[0]);
	}

	/** Resolves a requested file name, which must lie in the working directory */
	private File resolveInWorkingDirectory(String name) throws IOException {
		File base = new File(".").getCanonicalFile();
		File f = new File(name).getCanonicalFile();
		String prefix = base.getPath();
		if (!prefix.endsWith(File.separator)) prefix += File.separator;
		if (!f.getPath().startsWith(prefix)) throw new FileNotFoundException(name);
		return f;
	}

	
	
	/** Catches ValrilorEvent types that have subscribed for this peerlet */
	// Here is the code for dealing the three types of Message:
	// FTP_REQUEST_FILE, FTP_SEND_PACKET, FTP_CONFIRM_PACKET
	public void handleValrilorEvent(ValrilorEvent event) {
		if (event instanceof EncounterEvent) {
			System.out.println("handling encounter event ...");
			peer = ((EncounterEvent)event).getEncounter().getPeer();
			System.out.println("Peer: '"+peer.getURI()+"' Encounters: "+ peer.getNumberOfEncounters());
			peers.add(peer);
		}
		if (event instanceof IncomingMessageEvent) {
			ValrilorMessage pm = ((IncomingMessageEvent)event).getMessage();
			System.out.println("Peer: '"+peer.getURI()+"' Encounters: "+ peer.getNumberOfEncounters());
			
			// Have Recieved a request messgage
			if (pm.getMessageType().equals(FTP_REQUEST_FILE)) {
				Debug.message(this,"Recieved Request for FTP file");
				
				// send back the first packet
				try {
					// guess the fileName and open the connection to the file
					String file = (String) pm.getBody();
					fin = new FileInputStream(resolveInWorkingDirectory(file));
					synchronized (offeredFiles) {
						offeredFiles.add(file);
					}
					
					// read in the first packet
					int fsize = fin.available();
					int buffer = 15000;
					boolean eof = false;
					
					if (fin.available() <= buffer) {
						eof = true;
						buffer = fin.available();
						engaged = false;
					}
					data = new byte[buffer];
					fin.read(data,0,buffer);
					fin.close();
					
					mp.updateBar(fsize,buffer,true,file);
				
					try {
						// create and fill in the packet
						peer = pm.getSource();
						peer.send(new ValrilorMessage(FTP_SEND_PACKET,protocols[0],new FTPPacket(file,fsize,0,data,eof)));
					} catch (Exception e) {
						System.out.println(e);
					}
				} catch (Exception z) {
					System.out.println(z);
				}
				Debug.message(this,"Sent first packet");
			}

			// reject messages have not been implemented
			if (pm.getMessageType().equals(FTP_REJECT_REQUEST)) {
				peer = pm.getSource();
			}
			
			// Resume messages have not been implemented
			if (pm.getMessageType().equals(FTP_REQUEST_RESUME)) {
			}

			// We have recieved a valid send packet message			
			if (pm.getMessageType().equals(FTP_SEND_PACKET)) {
				Debug.message(this,"Recieved Packet");
				FTPPacket fpin = (FTPPacket)pm.getBody();
				// write the first packet to the output stream
				if (fpin.getOffset() == 0) {
					offset = 0;
					datain = new byte[fpin.getSize()];
					fileName = fpin.getFilename();
				}
				// a packet that does not continue the file under way is dropped
				if (datain == null || fpin.getOffset() != offset || !fpin.getFilename().equals(fileName)
						|| offset + fpin.getData().length > datain.length)
					return;
				// write data from this packet to the output stream
				byte [] d = fpin.getData();
				for (int i=0; i<d.length; i++) {
					datain[offset+i] = d[i];	
				}
				offset+= d.length;
				mp.updateBar(fpin.getSize(),offset,false,fpin.getFilename());

				if (fpin.isEOF()) {
					// close the connection
					try {
						fout = new FileOutputStream(new File(fpin.getFilename()).getName());
						fout.write(datain);
						fout.close();
						engaged = false;
						
						System.out.println("Done /w file");
					} catch (Exception e) {
						System.out.println(e);
					}
				} else {
					// send the confirmation message back
					try {
						peer = pm.getSource();
						peer.send(new ValrilorMessage(FTP_CONFIRM_PACKET,protocols[0],new FTPConfirm(fpin.getFilename(),offset,fpin.getSize(),0)));
						
						Debug.message(this,"Sent Confirmation Packet");
					} catch (Exception e) {
						System.out.println("Error sending confirm packet:"+e);
					}
				}
			}
			
			// we have recieved a valid confirm packet message			
			if (pm.getMessageType().equals(FTP_CONFIRM_PACKET)) {
				try {
					Debug.message(this,"Recieved Confirm Packet");
					FTPConfirm fpin = (FTPConfirm)pm.getBody();
					
					// read in the next packet
					synchronized (offeredFiles) {
						if (!offeredFiles.contains(fpin.getFilename())) throw new FileNotFoundException(fpin.getFilename());
					}
					fin = new FileInputStream(fpin.getFilename());
					int buffer = 15000;
					boolean eof = false;
							
					// if this is the last packet
					if ((fpin.getSize() - fpin.getOffset()) <= buffer) {
						eof = true;
						buffer = fpin.getSize() - fpin.getOffset();
					}
					Debug.message(this,"Reading in data: "+ fpin.getOffset() +" --> "+ (fpin.getOffset() + buffer));
				
					// move to the current position in the file and start reading
					data = new byte[buffer];
					fin.skip(fpin.getOffset());
					fin.read(data);
					fin.close();
					Debug.message(this,"Finished Reading Data");

					mp.updateBar(fpin.getSize(),fpin.getOffset() + buffer,true,fpin.getFilename());
					try {
						// create and fill in the packet
						peer = pm.getSource();
						peer.send(new ValrilorMessage(FTP_SEND_PACKET,protocols[0],new FTPPacket(fpin.getFilename(),fpin.getSize(),fpin.getOffset(),data,eof)));
						if (eof) {
							synchronized (offeredFiles) {
								offeredFiles.remove(fpin.getFilename());
							}
						}
					
						Debug.message(this,"Sent out data packet");
					} catch (Exception e) {
						Debug.message(this,"Error SENDING packet:"+e);
					}
				} catch (Exception z) {
					Debug.message(this,"Error making/sending packet:"+z);
				}
			}
		}	
	}
	
	/** Primitive call to a Peer to request a file */
	public void requestFile(String name,Peer p) {
		try {
			p.send(new ValrilorMessage(FTP_REQUEST_FILE,protocols[0],name));
			engaged = true;
		} catch (Exception e) {
			Debug.message(this,"Error Sending file request: "+e);
		}
	}
	
	/** Primitive call to send the first packet of a file to a Peer */
	public void sendFile(String name,Peer p) {
		try {
			// guess the fileName and open the connection to the file
			fin = new FileInputStream(name);
			synchronized (offeredFiles) {
				offeredFiles.add(name);
			}
			
			// read in the first packet
			int fsize = fin.available();
			int buffer = 15000;
			boolean eof = false;
			
			if (fin.available() <= buffer) {
				eof = true;
				buffer = fin.available();
				engaged = false;
			}
			data = new byte[buffer];
			fin.read(data,0,buffer);
			fin.close();
			
			mp.updateBar(fsize,buffer,true,name);
				
			try {
				// create and fill in the packet
				p.send(new ValrilorMessage(FTP_SEND_PACKET,protocols[0],new FTPPacket(name,fsize,0,data,eof)));
			} catch (Exception e) {
				System.out.println(e);
			}
		} catch (Exception z) {
			System.out.println(z);
		}
		Debug.message(this,"Sent first packet");
	}
		
	/** Return a human readable name of the peerlet */
	public String getName() {
		return "File Transfer Peerlet";
	}
	
	/** Get the vector containing this peerlet's ValrilorPanel */
	public Vector getPanels() {
		if (!panels.contains(mp))
			panels.addElement(mp);
		return panels;
	}	
	
	/** Get the vector containing this peerlet's ValrilorPanel */
	public Vector getPanels(UIManager uim) {
		if (!panels.contains(mp))
			panels.addElement(mp);
		return panels;	
	}

}
