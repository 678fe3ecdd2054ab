/*
 * Lets a user put a question to nearby peers over the KNOWLEDGE protocol and answer theirs. init
 * builds the four panels and restores the saved question and topics from files in the working
 * directory. On each context change the question goes as an Ask to peers not asked at the previous
 * change. An incoming Ask fills the present panel and records its sender so that sendAnswer can
 * reply, and an incoming Answer fills the answer panel with text or a picture.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import knowledge.Answer;
import knowledge.KnowledgeAnswerPanel;
import knowledge.KnowledgeContactPanel;
import knowledge.KnowledgePresentPanel;
import knowledge.KnowledgeProfile;
import knowledge.KnowledgeQuestionPanel;
import knowledge.Question;

import valrilor.debug.Debug;
import valrilor.discovery.ContextChangeEvent;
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

/**
 * Peerlet that sends a question to nearby peers and shows their answers.
 */
public class KnowledgeCommunity extends AbstractPeerlet {
	
	public ProtocolType protocols[] = {new ProtocolType("KNOWLEDGE")};

	public MessageType KNOWLEDGE_ASK = new MessageType("KNOWLEDGE:Ask");
	public MessageType KNOWLEDGE_ANSWER = new MessageType("KNOWLEDGE:Answer");
	
	public KnowledgeProfile myProfile;
	public UIManager uim;
	public Peer peer;
	/**
	 * Sender of the latest Ask; each new Ask replaces it, so sendAnswer replies to the most recent
	 * asker.
	 */
	public Peer incomingQuestionPeer;
	public PeerGroup peers = new PeerGroup();

	public KnowledgeQuestionPanel questionPanel;
	public KnowledgePresentPanel presentPanel;
	public KnowledgeAnswerPanel answerPanel;
	public KnowledgeContactPanel contactPanel;

	public Question theQuestion;
	public Question incomingQuestion;
	public Vector topics= new Vector();
	
	//peers that were sent the question on the last context change
	public Vector seenCurrent = new Vector();


	public KnowledgeCommunity() {
		super();
	}

	public void init() {
		Debug.message(this, "Initializing...");

		Valrilor.getServices().EventBus_Subscribe(this, EventTypes.ENCOUNTER_EVENT);
		Valrilor.getServices().EventBus_Subscribe(this, EventTypes.CONTEXT_CHANGE_EVENT);

		try {
			// The panels are built before loading, because loadQuestion writes into the question
			// panel and the topic loop below fills its topic window; any failure here ends the
			// process.
			questionPanel = new KnowledgeQuestionPanel(this);
			presentPanel = new KnowledgePresentPanel(this);
			answerPanel = new KnowledgeAnswerPanel(this);
			contactPanel = new KnowledgeContactPanel(this);
		}
		catch (Throwable e){
			System.exit(1);
		}
		Debug.message(this, "Loading Question");
		loadQuestion();
		Debug.message(this, "Loading Topics");
		loadTopics();
		peer = Peer.getLocalPeer();
		Debug.message(this, "Retrieving Profile");

		// The local peer's stored profile for this protocol is used when it has one, otherwise a
		// new blank profile is created.
		if (peer.supports(protocols[0]))
			myProfile = (KnowledgeProfile) peer.getProfile(protocols[0]);
		else
			myProfile = new KnowledgeProfile();
		
		Debug.message(this, "Done trying to initialize profile");

		for( int i = 0; i<topics.size(); i++){
			questionPanel.topicWindow.add(""+topics.elementAt(i));		
		}	
		System.out.println("HANDLE: "+myProfile.getHandle() );
		Debug.message(this, "Done Initializing Peerlet!!!!");

	}

	public void setQuestion(Question q){
		theQuestion = q;
	}
    public void run() {
        Debug.message(this, "Starting...");
    }

    public void destroy() {
        Debug.message(this, "Shutting down ...");
    }

	/**
	 * Reads a serialized Question from question.dat; on any failure, such as a missing file, the
	 * error is printed and theQuestion keeps its previous value, null on a first run, so no
	 * questions are sent until setQuestion is called.
	 */
	public void loadQuestion(){
		try{
			FileInputStream fis = new FileInputStream("question.dat");
			ObjectInputStream ois = new ObjectInputStream(fis);
			theQuestion = (Question) ois.readObject(); 
			ois.close();
			questionPanel.questionField.setText(theQuestion.getQuestion());

		}
	catch (Exception e){
		System.out.println("Error loading Question"+e);
	}
	}
	/**
	 * Replaces the topics vector with the one serialized in topics.dat; on failure the empty
	 * vector from construction remains, and init then adds no topics.
	 */
	public void loadTopics(){
		try{
		FileInputStream fis = new FileInputStream("topics.dat");
		ObjectInputStream ois = new ObjectInputStream(fis);
		topics = (Vector) ois.readObject(); 
		ois.close();
		for (int i =0;i<topics.size();i++){
			System.out.println(topics.elementAt(i));
		}
		}
	catch (Exception e){ 
		System.out.println("Error loading Topics"+e);
	}
	}
	
	public ProtocolType[] getSupportedProtocols() {
		return protocols;
	}

	/**
	 * Builds the profile from the given attributes and writes it to profile.kc; a failed save is
	 * only printed, and the profile is still returned.
	 */
	public UserProfile createProfile(ProfileAttribute[] data){
		KnowledgeProfile kp =new KnowledgeProfile(protocols[0],data);
		try{
		FileOutputStream fos = new FileOutputStream("profile.kc");	
		ObjectOutputStream oos = new ObjectOutputStream(fos);
		oos.writeObject(kp);
		oos.flush();
		oos.close();		
		System.out.println("SAVED THE PROFILE");
		}
		catch (Exception e){
			System.out.println("Error saving profile "+e);
		}
		return kp;
		}
		
	public void handleValrilorEvent(ValrilorEvent e) {
		
		
		// Events that arrive before init has created the panels are dropped.
		if (questionPanel == null){
			return;
		}
												   
		if (e instanceof IncomingMessageEvent) {

			ValrilorMessage msg = ((IncomingMessageEvent) e).getMessage();
			
		
				System.out.println("Peer: '" + peer.getURI() + "' Encounters: " + peer.getNumberOfEncounters());

			//recieve a question:
			if (msg.getMessageType().equals(KNOWLEDGE_ASK)){
				incomingQuestion = (Question)msg.getBody();
				incomingQuestionPeer = msg.getSource();
				presentPanel.topicField.setText(incomingQuestion.getTopic());
				presentPanel.questionField.setText(incomingQuestion.getQuestion());
			}
			
			if (msg.getMessageType().equals(KNOWLEDGE_ANSWER)){
				// From here on the peer field holds this answering peer, so the encounter line
				// printed for later messages refers to it.
				peer = msg.getSource();
				Answer theAnswer = (Answer)msg.getBody();
				String method = theAnswer.getMethod();
				if (!theAnswer.isImage()){	
					System.out.println("GOT THe ANSWER: "+theAnswer);
					System.out.println(method);
					System.out.println(theAnswer.getData());
					answerPanel.methodField.setText(method);
					answerPanel.dataField.setText(theAnswer.getData());
				}
				else{	
					answerPanel.methodField.setText("Picture");
					answerPanel.setImage(theAnswer.getImage());
				}
			}
				
			
				
			} 
			else if (e instanceof ContextChangeEvent) {
				try {
					
					
					System.out.println(" Knowledge:  handling context event ...");
					PeerGroup pg = ((ContextChangeEvent) e).getContext().getPeers();
					
					// Without a question nothing is sent, and the peers stay to be asked once one is set.
					if (theQuestion == null)
						return;
					// Example: with seenCurrent {A, B} and context peers {B, C}, only C is asked
					// and seenCurrent becomes {C}; if the next context is again {B, C}, B is asked
					// a second time.
					Vector newPeers = difference(seenCurrent, pg.getPeers());
					for (int i =0; i <newPeers.size(); i++){
						((Peer)newPeers.elementAt(i)).send(new ValrilorMessage(KNOWLEDGE_ASK,protocols[0],theQuestion));
					}
					seenCurrent=newPeers;
					return;
				
				}catch (Exception ee){
				System.out.println(ee);
				}
			}
			
			
	}
	
	/**
	 * Removes each element of current from p in place, by equals and first occurrence, and returns
	 * p itself rather than a copy.
	 */
	public Vector difference(Vector current, Vector p){
		for (int i =0; i<current.size(); i++){
			p.removeElement(current.elementAt(i));
		}
		return p;
	}
	/**
	 * Replies to the peer recorded from the last Ask; before any Ask that peer is null, and the
	 * resulting exception is caught and logged like any send error.
	 */
	public void sendAnswer(Answer answer){
		
		try{
			incomingQuestionPeer.send(new ValrilorMessage(KNOWLEDGE_ANSWER,protocols[0], answer));
		} catch (Exception e) {
			Debug.message(this, "error sending message: " + e);
		}
	}

	public String getName() {
		return "Knowledge Community Peerlet";
	}

	/**
	 * Builds a new vector on each call, in the order question, present, answer, contact.
	 */
	public Vector getPanels(){
		Vector v = new Vector();
		v.addElement(questionPanel);
		v.addElement(presentPanel);
		v.addElement(answerPanel);
		v.addElement(contactPanel);
		return v;
	}

	public Vector getPanels(UIManager m) {
		// The manager is kept in uim; the panels returned match those of getPanels().
		this.uim = m;
		Vector v = new Vector();
		v.addElement(questionPanel);
		v.addElement(presentPanel);
		v.addElement(answerPanel);
		v.addElement(contactPanel);

		Debug.message(this, "Sent panels");
		return v;
	}
	
}
