package valrilor.profile;

/**
 *
 *  Thrown when a peerlet tries to create a new profile that already exists
 *  in the system.
 *
 *
 */

public class ValrilorDuplicateProfileNameException extends ValrilorProfileException {

	public ValrilorDuplicateProfileNameException() {

		super();

	}


	public ValrilorDuplicateProfileNameException(String message) {

		super(message);

	}

}
