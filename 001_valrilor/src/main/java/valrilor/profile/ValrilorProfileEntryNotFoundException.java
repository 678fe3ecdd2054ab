package valrilor.profile;

/**
  *
  *  Thrown when an entry is not located in a profile.
  *
  *
  */


public class ValrilorProfileEntryNotFoundException extends ValrilorProfileException {

	public ValrilorProfileEntryNotFoundException() {

		super();

	}


	public ValrilorProfileEntryNotFoundException(String message) {

		super(message);

	}

}
