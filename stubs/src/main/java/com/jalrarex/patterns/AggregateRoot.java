/*
 * Stand-in for the client runtime's AggregateRoot, which can't be had here: only the member that
 * this project calls.
 */
package com.jalrarex.patterns;

/**
 * An aggregate, known by its URI.
 */
public interface AggregateRoot {
	String getURI();
}
