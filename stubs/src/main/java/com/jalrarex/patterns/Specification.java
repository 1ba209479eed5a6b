/*
 * Stand-in for the client runtime's Specification, which can't be had here: only the member that
 * the stand-in server needs to evaluate it.
 */
package com.jalrarex.patterns;

/**
 * A condition on aggregates of type T. The stand-in server takes T from the type argument with
 * which the specification's own class, named or anonymous, implements this interface, so a lambda
 * can't be searched with.
 */
public interface Specification<T extends AggregateRoot> {
	boolean isSatisfied(T item);
}
