package valrilor.system;

/**
 *
 * This single class gives the developer access to the internal
 * services provided by Valrilor through the ValrilorServices Interface.
 *
 *
 */

public final class Valrilor {

	public static valrilor.system.ValrilorServices getServices() {
		return valrilor.internal.system.System.getServices();
	};
}
