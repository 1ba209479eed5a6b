/*
 * Stand-in for the client runtime's Bootstrap, which can't be had here: it joins the aggregates'
 * no-locator methods to one shared LocalServer in place of the remote server.
 */
package com.jalrarex.client;

import com.jalrarex.patterns.ServiceLocator;

public final class Bootstrap {
	private static final LocalServer SERVER = new LocalServer();

	private Bootstrap() {
	}

	/**
	 * Always the same locator: that of the shared LocalServer.
	 */
	public static ServiceLocator getLocator() {
		return SERVER;
	}
}
