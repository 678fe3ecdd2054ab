/*
 * Subtype of ID that identifies the sender in listener callbacks.
 */
package cat.security;

public class UserID extends ID {

}
