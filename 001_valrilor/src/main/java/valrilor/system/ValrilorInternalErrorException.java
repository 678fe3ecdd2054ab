package valrilor.system;

/**
 *
 * Thrown when valrilor services encounter an internal error.
 *
 *
 */

public class ValrilorInternalErrorException extends ValrilorException {

}
