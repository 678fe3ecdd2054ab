/*
 * Shares song ratings with nearby peers over the PIRATE protocol. init scans MP3 files into
 * mySongs, taking each rating from the comment tag, then builds the panels, picks a profile and
 * tags the rated songs with the user's handle. Every context change asks the peers present for
 * their ratings. An asking peer is sent the whole local collection, and the rated songs in a reply
 * are credited to the sender and added to the remote lists.
 */
package unnamed;

import PIRATE.EditSongPanel;
import PIRATE.MySongsPanel;
import PIRATE.RatedCollection;
import PIRATE.RatedSong;
import PIRATE.Rating;
import PIRATE.RemoteSongsPanel;
import PIRATE.Song;
import PIRATE.SongCollection;

import helliker.id3.MP3File;

import java.util.Vector;

import valrilor.debug.Debug;
import valrilor.discovery.ContextChangeEvent;
import valrilor.event.EventTypes;
import valrilor.event.ValrilorEvent;
import valrilor.gui.UIManager;
import valrilor.internal.util.FileDirectory;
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

/**
 * Peerlet that exchanges song ratings with nearby peers.
 */
public class PIRATEPeerlet extends AbstractPeerlet {
	
	public ProtocolType protocols[] = {new ProtocolType("PIRATE")};

	public MessageType PIRATE_REQUEST_RATINGS = new MessageType("PIRATE:Ratings_Request");
	public MessageType PIRATE_SEND_RATINGS = new MessageType("PIRATE:Ratings_Send");

	public MessageType PIRATE_REQUEST_SONG = new MessageType("PIRATE:Song_Request");
	public MessageType PIRATE_SEND_SONG = new MessageType("PIRATE:Song_Send");

	public UIManager uim;
	public UserProfile myProfile;
	public boolean engaged=false;//is this peerlet engaged?

	/**
	 * Created along with this peerlet and handed to the UI manager as a separate peerlet in
	 * getPanels(UIManager).
	 */
	public FileTransferPeerlet ftp = new FileTransferPeerlet();

	public Peer peer;
	public PeerGroup peers = new PeerGroup();

	public MySongsPanel mySongsPanel;
	public RemoteSongsPanel remoteSongsPanel;
	public EditSongPanel editSongPanel;
	Vector panels = new Vector();

	/**
	 * Replaced wholesale by populateList, so a panel holding the old collection must be given the
	 * new one, as saveSong does.
	 */
	public SongCollection mySongs= new SongCollection();
	public RatedCollection myRatedSongs = new RatedCollection();
	/**
	 * remoteSongs and encounteredSongs each receive every rating passed to addRatings.
	 */
	public RatedCollection remoteSongs = new RatedCollection();
	public RatedCollection encounteredSongs = new RatedCollection();
	
	public PIRATEPeerlet() {
		super();
	}

	public void init() {
		Debug.message(this, "Initializing...");

		Valrilor.getServices().EventBus_Subscribe(this, EventTypes.ENCOUNTER_EVENT);
		Valrilor.getServices().EventBus_Subscribe(this, EventTypes.CONTEXT_CHANGE_EVENT);

		// The disk scan runs before the panels are built and before setMySongs below, and
		// buildRatedList must follow the profile choice since it reads the handle.
		populateList();
		try {
		mySongsPanel = new MySongsPanel(this);
		remoteSongsPanel = new RemoteSongsPanel(this);
		editSongPanel = new EditSongPanel(this);
		}
		catch (Throwable e){
			Debug.error(this, "init", e);
			System.exit(1);
		}
		
		peer = Peer.getLocalPeer();
		if (peer.supports(protocols[0])){
			myProfile=peer.getProfile(protocols[0]);
		} else {
			// Without a stored profile for this protocol, a new one is made from the local peer's
			// URI.
			myProfile = new UserProfile("PIRATE:"+peer.getURI());
		}
		mySongsPanel.setMySongs(mySongs); 
		buildRatedList();

	}

	  public void run() {
	        Debug.message(this, "Starting...");
	    }

	    public void destroy() {
	        Debug.message(this, "Shutting down ...");
	    }

		public ProtocolType[] getSupportedProtocols() {
			return protocols;
		}

		public UserProfile createProfile(ProfileAttribute[] data){
			// The first attribute's value becomes the handle; an empty array throws
			// ArrayIndexOutOfBoundsException.
			return new UserProfile(data[0].getValue(),  protocols[0]);
		}
		
		public void handleValrilorEvent(ValrilorEvent e) {

			if (mySongsPanel == null){
				return;
			}
												   
			if (e instanceof IncomingMessageEvent) {

				ValrilorMessage msg = ((IncomingMessageEvent) e).getMessage();
				System.out.println("IM:  WE RECIEVEd A MESSAGE!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!1 ...");

					System.out.println("Peer: '" + peer.getURI() + "' Encounters: " + peer.getNumberOfEncounters());

				//a peer asks for our ratings:
				if (msg.getMessageType().equals(PIRATE_REQUEST_RATINGS)){
					peer  = msg.getSource();
					try {
					// The whole collection is sent, unrated songs included; the receiver filters
					// them.
					peer.send(new ValrilorMessage(PIRATE_SEND_RATINGS, protocols[0], mySongs));
					} catch (Exception e2) { System.out.println("Error sending ratings:"+e2);}
				}

				if (msg.getMessageType().equals(PIRATE_SEND_RATINGS)){
					peer  = msg.getSource();
					SongCollection newRatings = (SongCollection)msg.getBody();
					// Every song in the reply is credited to the sender's profile handle for this
					// protocol.
					String handle = peer.getProfile(protocols[0]).getHandle();
					RatedCollection rc=new RatedCollection();
					//accept every rated song
					for(int i =0; i<newRatings.numSongs(); i++){
						if (newRatings.getSong(i).isRated()) 
							rc.add(new RatedSong(newRatings.getSong(i),new Rating(newRatings.getSong(i).getRating(),handle)));
					}
					addRatings(rc);
				}
				if (msg.getMessageType().equals(PIRATE_REQUEST_SONG)){
					//song requests are not handled
				}
				if (msg.getMessageType().equals(PIRATE_SEND_SONG)){
					//incoming songs are not handled
				}
			
			} else if (e instanceof ContextChangeEvent) {
				try {
					PeerGroup pg = ((ContextChangeEvent) e).getContext().getPeers();
					//ask them for their ratings
					pg.send(new ValrilorMessage(PIRATE_REQUEST_RATINGS,protocols[0],null));
					
				}catch (Exception ee){
					System.out.println(ee);
				}
				
				
		}
	}

		
		public String getName() {
			return "PIRATE Music Swapping Peerlet";
		}

		public Vector getPanels(){

			panels.addElement(mySongsPanel);
			panels.addElement(remoteSongsPanel);
			panels.addElement(editSongPanel);
			return panels;
		}

		public Vector getPanels(UIManager m) {
			this.uim=m;
			panels.addElement(mySongsPanel);
			panels.addElement(remoteSongsPanel);
			panels.addElement(editSongPanel);
			// Registers the file transfer peerlet with the manager, and keeps the manager for
			// editSong and saveSong, which need this call to have happened first.
			m.createPeerlet(ftp);
			return panels;
		}

		public void populateList(){
			SongCollection sc = new SongCollection();
			
			FileDirectory fd = new FileDirectory();
			String files[] = fd.dir();
			for (int j = 0; j < files.length; j++){	
				// only mp3 files
				if (files[j].indexOf(".mp3") != -1){
					try{
						// create MP3File instance
						MP3File temp = new  MP3File(files[j]);
					
						// the rating is kept in the comment tag
						String rateS = temp.getComment();
						int rating = 0;
						// A comment that is not a whole number, such as an empty or textual one,
						// gives rating 0; a file that cannot be read is skipped silently.
						try{
							rating= Integer.parseInt(rateS);
						}catch (Exception r){ }

						sc.add(new Song(temp.getArtist(),temp.getTitle(), rating, files[j]));
						}catch (Exception e){}
					}
				}
			sc.sortByRating();
			mySongs = sc;	
		}
		
		/**
		 * Appends to myRatedSongs without clearing it; init calls it once, after mySongs and
		 * myProfile are set.
		 */
		public void buildRatedList(){
			Debug.message(this, "Starting building rated list");
			for (int i =0; i<mySongs.numSongs(); i++){
				if (mySongs.getSong(i).isRated()){
					myRatedSongs.add(new RatedSong(mySongs.getSong(i), new Rating(mySongs.getSong(i).getRating(), myProfile.getHandle())));
				}
			} 
			Debug.message(this, "Finished bui;lding rated list");
		}
		
		public void editSong(int i){
			editSongPanel.loadMP3(mySongs.getSong(i).getFilename());
			// Loads the chosen song's file into the edit panel, then moves the view two steps
			// right to show it.
			uim.right();
			uim.right();
		}
		public void saveSong(int i){
			// Rescans the whole directory rather than the single song, so the edited tag is read
			// back from disk before the view moves two steps left.
			populateList();
			mySongsPanel.setMySongs(mySongs);
			uim.left();
			uim.left();
		}
		
		public void addRatings(RatedCollection c){
			for (int i =0; i <c.numSongs(); i++){
				remoteSongs.add(c.getSong(i));
				encounteredSongs.add(c.getSong(i));
			}
			remoteSongsPanel.setRemoteSongs(remoteSongs);
		}
}
