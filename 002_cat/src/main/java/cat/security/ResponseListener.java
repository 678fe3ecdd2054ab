/*
 * Callback receiving a Response together with the UserID of its sender.
 */
package cat.security;

public interface ResponseListener {
	public void incomingResponse(UserID userID, Response response);
}
