/*
 * Subtype of ID that keys ReceiverListener registrations in Receiver.
 */
package cat.security;

public class SigID extends ID {

}
