package valrilor.user;

/**
 *
 * This is a profile instantiated to represent anonymous users.
 * Only the default, empty constructor is used.
 *
 *
 */

public class AnonymousProfile extends UserProfile {

	public AnonymousProfile() {
		super("Anonymous");
	}
}
