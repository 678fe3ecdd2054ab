package valrilor.profile;

/**
  *
  *  Thrown when the user profile no longer exists.
  *
  *
  */


public class ValrilorProfileNoLongerExistsException extends ValrilorProfileException {


	public ValrilorProfileNoLongerExistsException() {

		super();

	}


	public ValrilorProfileNoLongerExistsException(String message) {

		super(message);

	}

}
