package valrilor.user;

import java.io.Serializable;

import valrilor.protocol.ProtocolType;

/**
*
* This class is a wrapper for capturing user profile attributes
* for the purpose of representation and maintnence. A profile holds
* a handle and the protocol it belongs to.
*
*
*/


public class UserProfile implements Serializable {
    private String handle;
    private ProtocolType protocol;

    /*******************************
     *	Constructors
     */

    public UserProfile() {
	handle   = "defProfile";
    }

    public UserProfile(String _handle, ProtocolType _protocol) {
	handle   = _handle;
	protocol = _protocol;
    }
    public UserProfile(String _handle) {
	handle   = _handle;
    }

    public UserProfile(ProfileAttribute[] prof,ProtocolType _protocol) {
	handle   = prof[0].getValue();
	protocol = _protocol;

    }

    public UserProfile(ProfileAttribute[] prof) {
	handle   = prof[0].getValue();

    }

    public String getHandle() {
	return handle;

    }

    public void setHandle(String _handle) {
	handle=_handle;
    }

    public void   setProtocol(ProtocolType _protocol) {
	protocol = _protocol;
    }


    public ProtocolType getProtocol( ) {
	return protocol;
    }

    /** String representation of this profile. */
    public String toString() {

	StringBuffer sb = new StringBuffer();

	sb.append("( ").append(handle).append(" )");

	return sb.toString();

    }

}
