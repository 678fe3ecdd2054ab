/*
 * Marks peer database failures; ValrilorInvalidKeyException extends it, but
 * ValrilorDuplicateKeyException does not.
 */
package valrilor.peer;

import valrilor.system.ValrilorException;

public class ValrilorDatabaseException extends ValrilorException {
}
