/*
 * Holds a map from string keys to entries that each wrap a PaymentDialog, alongside a static
 * instance field and a counter.
 */
package app.auth.dialog;

import java.util.HashMap;

public class SessionRegistry {
	public static SessionRegistry instance;
	public HashMap<String, SessionEntry> entries;
	public static int counter;

	static {
		SessionRegistry.class.desiredAssertionStatus();
		counter = 0;
	}

	public SessionRegistry() {
		entries = new HashMap<>();
	}

	public static class SessionEntry {
		public PaymentDialog info;
	}
}
