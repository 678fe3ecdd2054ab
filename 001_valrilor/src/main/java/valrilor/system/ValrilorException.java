package valrilor.system;

/**
 *
 *  This class is the parent class that implements an exception for
 *  all other exceptions used in Valrilor. The most commonly thrown exceptions
 *  are those derived from this class.
 *
 *
 *
 */



public class ValrilorException extends java.lang.Exception {

	public ValrilorException () {

		super();

	}



	public ValrilorException (String message) {

		super(message);

	}


}
