/*
 * Binds the client persistable repository base to B, passing B's class and the given locator
 * upward.
 */
package com.jalrarex.test.my.repositories;

import com.jalrarex.client.ClientPersistableRepository;
import com.jalrarex.patterns.ServiceLocator;
import com.jalrarex.test.my.B;

/**
 * Adds no behaviour of its own; all persistence comes from ClientPersistableRepository.
 */
public class BRepository extends ClientPersistableRepository<B> {
	public BRepository(final ServiceLocator locator) {
		super(B.class, locator);
	}
}
