package valrilor.peer;

import valrilor.system.ValrilorException;

/**
 * Not a ValrilorDatabaseException, so catching that type does not catch this one.
 */
public class ValrilorDuplicateKeyException extends ValrilorException {
}
