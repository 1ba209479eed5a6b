/*
 * Binds the client persistable repository base to C, passing C's class and the given locator
 * upward.
 */
package com.jalrarex.test.my.repositories;

import com.jalrarex.client.ClientPersistableRepository;
import com.jalrarex.patterns.ServiceLocator;
import com.jalrarex.test.my.C;

/**
 * Adds no behaviour of its own; all persistence comes from ClientPersistableRepository.
 */
public class CRepository extends ClientPersistableRepository<C> {
	public CRepository(final ServiceLocator locator) {
		super(C.class, locator);
	}
}
