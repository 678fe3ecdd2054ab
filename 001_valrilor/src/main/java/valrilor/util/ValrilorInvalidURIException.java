package valrilor.util;

import valrilor.system.ValrilorException;

/**
 *
 *  Thrown when a peerlet tries to create a profile with an invalid URI.
 *
 *
 */

public class ValrilorInvalidURIException extends ValrilorException {

	public ValrilorInvalidURIException() {

		super();


	}



	public ValrilorInvalidURIException(String message) {

		super(message);

	}

}
