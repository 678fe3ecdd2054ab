/*
 * Immutable serializable pair of question text and topic.
 */
package knowledge;

import java.io.Serializable;

public class Question implements Serializable {
 
	private String topic;
	private String question;
	
	public Question(String question,String topic){
		this.question=question;
		this.topic=topic;
		
		
	}
	public String getTopic(){return topic;}
	public String getQuestion(){return question;}
}
