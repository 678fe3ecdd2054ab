package valrilor.peer;

/**
 * A ValrilorDatabaseException, so catching that type also catches this one.
 */
public class ValrilorInvalidKeyException extends ValrilorDatabaseException {
}
