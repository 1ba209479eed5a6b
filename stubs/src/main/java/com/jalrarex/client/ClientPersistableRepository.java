/*
 * Stand-in for the client runtime's ClientPersistableRepository, which can't be had here: only the
 * constructor that this project calls.
 */
package com.jalrarex.client;

import com.jalrarex.patterns.AggregateRoot;
import com.jalrarex.patterns.ServiceLocator;

/**
 * A repository of one aggregate type, bound to a locator.
 */
public class ClientPersistableRepository<T extends AggregateRoot> {
	private final Class<T> manifest;
	private final ServiceLocator locator;

	public ClientPersistableRepository(final Class<T> manifest, final ServiceLocator locator) {
		this.manifest = manifest;
		this.locator = locator;
	}
}
