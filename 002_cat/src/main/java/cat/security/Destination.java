/*
 * Empty type naming where Sender methods deliver and who made a Request.
 */
package cat.security;

public class Destination {

}
