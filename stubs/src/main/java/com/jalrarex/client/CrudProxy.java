/*
 * Stand-in for the client runtime's CrudProxy, which can't be had here: only the member that this
 * project calls. LocalServer implements it.
 */
package com.jalrarex.client;

import com.jalrarex.patterns.AggregateRoot;

import java.util.concurrent.Future;

public interface CrudProxy {
	/**
	 * The aggregate of that type and URI; the future fails when the server holds none.
	 */
	<T extends AggregateRoot> Future<T> read(Class<T> manifest, String uri);
}
