/*
 * Represents a D aggregate identified by a string URI plus an int ID, and offers static lookups
 * that reach a remote service through a ServiceLocator. The public constructor makes a new
 * instance with a random URI and no locator, while Jackson builds loaded instances through the
 * private creator, which injects the locator. Every static query resolves CrudProxy or DomainProxy
 * from the given locator, or from Bootstrap when none is given, blocks on the returned future and
 * rethrows its failures as IOException. Equality and hashing use the URI alone.
 */
package com.jalrarex.test.my;

import com.jalrarex.client.Bootstrap;
import com.jalrarex.client.CrudProxy;
import com.jalrarex.client.DomainProxy;
import com.jalrarex.patterns.AggregateRoot;
import com.jalrarex.patterns.ServiceLocator;
import com.jalrarex.patterns.Specification;
import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class D implements Serializable, AggregateRoot {
	/**
	 * Marked transient, so Java serialization skips it; an instance restored that way has a null
	 * locator and so reports itself as new.
	 */
	private transient ServiceLocator _serviceLocator;
	private String URI;

	private static final long serialVersionUID = 9895946L;
	private int ID;

	public D() {
		// A random URI gives each fresh instance its own identity before it is ever saved, while
		// ID starts at 0.
		URI = UUID.randomUUID().toString();
		ID = 0;
	}

	@JsonProperty("URI")
	public String getURI() {
		return URI;
	}
	@Override
	public int hashCode() {
		// Hashes only the URI to match equals, so two instances with equal URIs but different IDs
		// hash alike and compare equal.
		return URI.hashCode();
	}
	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses an exact class check rather than instanceof, so an instance of a subclass never
		// equals a D.
		if (getClass() != obj.getClass())
			return false;
		final D other = (D) obj;
		return URI.equals(other.URI);
	}
	@Override
	public String toString() {
		return "D(" + URI + ')';
	}

	@JsonCreator
	private D(
		@JacksonInject("_serviceLocator") final ServiceLocator locator,
		@JsonProperty("URI") final String URI,
		@JsonProperty("ID") final int ID) {
		this._serviceLocator = locator;
		// A payload without a URI gets one fixed UUID instead of a random one, so all such
		// instances compare equal to each other.
		this.URI = URI != null ? URI : new UUID(0, 0).toString();
		this.ID = ID;
	}

	@JsonProperty("ID")
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public int getID() {
		return this.ID;
	}
	private D setID(final int value) {
		this.ID = value;
		return this;
	}

	public boolean isNewAggregate() {
		// Only the Jackson creator sets the locator, so instances from the public constructor or
		// from Java deserialization count as new.
		return this._serviceLocator == null;
	}

	public static D find(final String URI) throws IOException {
		// Passes the Bootstrap locator explicitly; the overload below would fall back to the same
		// locator if given null.
		return find(URI, Bootstrap.getLocator());
	}

	public static D find(final String URI, final ServiceLocator locator) throws IOException {
		try {
			// get() blocks until the remote read completes, and both failure types from the future
			// are wrapped in IOException so callers deal with a single checked exception.
			return (locator != null ? locator : Bootstrap.getLocator()).resolve(CrudProxy.class)
				.read(D.class, URI).get();
		}
		catch (final InterruptedException e) {
			throw new IOException(e);
		}
		catch (final ExecutionException e) {
			throw new IOException(e);
		}
	}

	public static List<D> find(final Iterable<String> URIs) throws IOException {
		return find(URIs, Bootstrap.getLocator());
	}

	public static List<D> find(final Iterable<String> URIs, final ServiceLocator locator) throws IOException {
		try {
			return (locator != null ? locator : Bootstrap.getLocator()).resolve(DomainProxy.class)
				.find(D.class, URIs).get();
		}
		catch (final InterruptedException e) {
			throw new IOException(e);
		}
		catch (final ExecutionException e) {
			throw new IOException(e);
		}
	}

	public static List<D> findAll() throws IOException {
		// Null skip and take are passed through unchanged, so paging is left to the proxy.
		return findAll(null, null, Bootstrap.getLocator());
	}

	public static List<D> findAll(final ServiceLocator locator) throws IOException {
		return findAll(null, null, locator);
	}

	public static List<D> findAll(final Integer skip, final Integer take) throws IOException {
		return findAll(skip, take, Bootstrap.getLocator());
	}

	public static List<D> findAll(final Integer skip, final Integer take, final ServiceLocator locator) throws IOException {
		try {
			return (locator != null ? locator : Bootstrap.getLocator()).resolve(DomainProxy.class)
				.findAll(D.class, skip, take, null).get();
		}
		catch (final InterruptedException e) {
			throw new IOException(e);
		}
		catch (final ExecutionException e) {
			throw new IOException(e);
		}
	}

	public static List<D> search(final Specification<D> criteria) throws IOException {
		return search(criteria, null, null, Bootstrap.getLocator());
	}

	public static List<D> search(final Specification<D> criteria, final ServiceLocator locator) throws IOException {
		return search(criteria, null, null, locator);
	}

	public static List<D> search(final Specification<D> criteria, final Integer skip, final Integer take) throws IOException {
		return search(criteria, skip, take, Bootstrap.getLocator());
	}

	public static List<D> search(final Specification<D> criteria, final Integer skip, final Integer take, final ServiceLocator locator) throws IOException {
		try {
			return (locator != null ? locator : Bootstrap.getLocator()).resolve(DomainProxy.class)
				.search(criteria, skip, take, null).get();
		}
		catch (final InterruptedException e) {
			throw new IOException(e);
		}
		catch (final ExecutionException e) {
			throw new IOException(e);
		}
	}

	public static long count() throws IOException {
		return count(Bootstrap.getLocator());
	}

	public static long count(final ServiceLocator locator) throws IOException {
		try {
			// Counts every D, applying no criteria.
			return (locator != null ? locator : Bootstrap.getLocator()).resolve(DomainProxy.class)
				.count(D.class).get();
		}
		catch (final InterruptedException e) {
			throw new IOException(e);
		}
		catch (final ExecutionException e) {
			throw new IOException(e);
		}
	}

	public static long count(final Specification<D> criteria) throws IOException {
		return count(criteria, Bootstrap.getLocator());
	}

	public static long count(final Specification<D> criteria, final ServiceLocator locator) throws IOException {
		try {
			// Counts only the D instances that the given criteria match, with the same blocking
			// and exception wrapping as the lookups.
			return (locator != null ? locator : Bootstrap.getLocator()).resolve(DomainProxy.class)
				.count(criteria).get();
		}
		catch (final InterruptedException e) {
			throw new IOException(e);
		}
		catch (final ExecutionException e) {
			throw new IOException(e);
		}
	}
}
