package valrilor.profile;

import valrilor.system.ValrilorException;

/**
  *
  *  Type of exception thrown when some kind of error occures in interacting
  *  with a profile.
  *
  */



public class ValrilorProfileException extends ValrilorException {

	public ValrilorProfileException() {

		super();

	}



	public ValrilorProfileException (String message) {

		super(message);

	}


}
