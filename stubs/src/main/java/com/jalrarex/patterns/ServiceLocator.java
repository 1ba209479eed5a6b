/*
 * Stand-in for the client runtime's ServiceLocator, which can't be had here: only the member that
 * this project calls.
 */
package com.jalrarex.patterns;

/**
 * Hands out the services, such as CrudProxy and DomainProxy, that the aggregates talk through.
 */
public interface ServiceLocator {
	<T> T resolve(Class<T> type);
}
