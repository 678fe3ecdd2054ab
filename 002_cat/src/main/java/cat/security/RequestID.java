/*
 * Wraps a string identifier that names one Request.
 */
package cat.security;

public class RequestID {
	private String id;
}
