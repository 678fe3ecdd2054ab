package valrilor.profile;

/**
 *
 *  Thrown when a peerlet tries to add a profile entry to the current profile
 *  that already exists in the profile.
 *
 *
 */

public class ValrilorDuplicateProfileEntryException extends ValrilorProfileException {


	public ValrilorDuplicateProfileEntryException() {

		super();

	}


	public ValrilorDuplicateProfileEntryException(String message) {

		super(message);

	}

}
