/*
 * Writes fourteen fixed topic names as one serialized Vector of Strings to topics.dat in the
 * working directory. Any exception is printed, and the program then ends.
 */
package knowledge;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class WriteTopics {
	
	static public void main(String[] args){
		try{
		FileOutputStream fileStream=new FileOutputStream("topics.dat");
		ObjectOutputStream objectStream=new ObjectOutputStream(fileStream);
		// The Vector keeps the array order, so readers get the names in the order listed.
		Vector topics=new Vector();
		String[] names={"Animals","Biology","Chemistry","Computers","Current Events","Engineering","History","Literature","Local Geography","Philosophy","Physics","Polotics","Trivia","Writing"};
		for(int i=0;i<names.length;i++){
			topics.addElement(names[i]);
		}	
		System.out.println(topics);
		objectStream.writeObject(topics);
		objectStream.flush();
		objectStream.close();
		}catch(Exception e){System.out.println(e);}	
	}
}
