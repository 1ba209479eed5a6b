/*
 * Binds the client persistable repository base to D, passing D's class and the given locator
 * upward.
 */
package com.jalrarex.test.my.repositories;

import com.jalrarex.client.ClientPersistableRepository;
import com.jalrarex.patterns.ServiceLocator;
import com.jalrarex.test.my.D;

/**
 * Adds no behaviour of its own; all persistence comes from ClientPersistableRepository.
 */
public class DRepository extends ClientPersistableRepository<D> {
	public DRepository(final ServiceLocator locator) {
		super(D.class, locator);
	}
}
