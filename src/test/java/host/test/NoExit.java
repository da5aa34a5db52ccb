/*
 * Once installed as the security manager, it makes System.exit(n) throw SecurityException("exit
 * n") instead of ending the JVM.
 */
package host.test;

import java.security.Permission;

/**
 * Turns System.exit into a SecurityException while installed. It lives outside the instrumented
 * packages, so Robolectric leaves its permission checks alone.
 */
public class NoExit extends SecurityManager {
	/**
	 * Empty, so every other permission check passes.
	 */
	@Override
	public void checkPermission(Permission permission) {
	}

	@Override
	public void checkExit(int status) {
		throw new SecurityException("exit " + status);
	}
}
