/*
 * Stand-in for the client runtime's DomainProxy, which can't be had here: only the members that
 * this project calls. LocalServer implements it. Skip and take page a result where they are not
 * null; order, which every caller passes as null, is applied by none of them.
 */
package com.jalrarex.client;

import com.jalrarex.patterns.AggregateRoot;
import com.jalrarex.patterns.Specification;

import java.util.List;
import java.util.concurrent.Future;

public interface DomainProxy {
	/**
	 * Those of the URIs that the server holds, in the order asked.
	 */
	<T extends AggregateRoot> Future<List<T>> find(Class<T> manifest, Iterable<String> uris);

	<T extends AggregateRoot> Future<List<T>> findAll(Class<T> manifest, Integer skip, Integer take, Iterable<String> order);

	<T extends AggregateRoot> Future<List<T>> search(Specification<T> specification, Integer skip, Integer take, Iterable<String> order);

	<T extends AggregateRoot> Future<Long> count(Class<T> manifest);

	<T extends AggregateRoot> Future<Long> count(Specification<T> specification);
}
