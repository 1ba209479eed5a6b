/*
 * Binds the client persistable repository base to A, passing A's class and the given locator
 * upward.
 */
package com.jalrarex.test.my.repositories;

import com.jalrarex.client.ClientPersistableRepository;
import com.jalrarex.patterns.ServiceLocator;
import com.jalrarex.test.my.A;

/**
 * Adds no behaviour of its own; all persistence comes from ClientPersistableRepository.
 */
public class ARepository extends ClientPersistableRepository<A> {
	public ARepository(final ServiceLocator locator) {
		super(A.class, locator);
	}
}
