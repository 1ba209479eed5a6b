/*
 * Represents a C aggregate with no data beyond its URI and ID, plus static helpers that read,
 * list, search and count C records through a service locator. The public constructor assigns a
 * random UUID. The Jackson creator takes URI and ID from JSON along with an injected locator, and
 * whether that locator is present decides isNewAggregate. Each static helper falls back to
 * Bootstrap.getLocator() when given a null locator, blocks on the returned future, and wraps an
 * interruption or a failure in IOException.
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

public class C implements Serializable, AggregateRoot {

	/**
	 * Set only by the JSON creator and transient, so objects restored by Java serialization come
	 * back without it.
	 */
	private transient ServiceLocator _serviceLocator;

	private String URI;
	@JsonProperty("URI")
	public String getURI() { return URI; }

	private static final long serialVersionUID = 9895946L;

	/**
	 * Hashes only the URI, matching equals; every constructor sets URI, so it is non-null here.
	 */
	@Override
	public int hashCode() { return URI.hashCode(); }

	/**
	 * Equality depends only on the URI, and the exact class check keeps subclass instances unequal
	 * to a C.
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null) return false;
		if (getClass() != o.getClass()) return false;
		C other = (C)o;
		return URI.equals(other.URI);
	}

	@Override
	public String toString() { return "C(" + URI + ')'; }


	/**
	 * Builds an unsaved C with a fresh random URI and ID 0.
	 */
	public C() {
		URI = UUID.randomUUID().toString();
		ID = 0;
	}


	/**
	 * Used by Jackson with the locator injected under the name _serviceLocator; a missing URI
	 * falls back to one constant UUID, so all such instances share a URI and compare equal.
	 */
	@JsonCreator
	private C(
		@JacksonInject(value = "_serviceLocator") final ServiceLocator _serviceLocator,
		@JsonProperty("URI") final String URI,
		@JsonProperty("ID") final int ID)
	{
		this._serviceLocator = _serviceLocator;
		this.URI = URI != null ? URI : new UUID(0, 0).toString();
		this.ID = ID;
	}

	private int ID;
	@JsonProperty("ID")
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public int getID() { return ID; }
	private C setID(final int value) {
		this.ID = value;
		return this;
	}

	/**
	 * True only when no locator was injected, which covers objects built by the public constructor
	 * or restored by Java serialization.
	 */
	public boolean isNewAggregate() { return _serviceLocator == null; }


	public static C find(final String URI) throws IOException {
		return find(URI, Bootstrap.getLocator());
	}

	/**
	 * Single read through CrudProxy; get() blocks until it finishes, and an interruption or a
	 * failure becomes IOException with the cause kept.
	 */
	public static C find(final String URI, final ServiceLocator serviceLocator) throws IOException {
		try {
			return (serviceLocator != null ? serviceLocator : Bootstrap.getLocator()).resolve(CrudProxy.class).read(C.class, URI).get();
		} catch (final InterruptedException e) {
			throw new IOException(e);
		} catch (final ExecutionException e) {
			throw new IOException(e);
		}
	}

	public static List<C> find(final Iterable<String> URIs) throws IOException {
		return find(URIs, Bootstrap.getLocator());
	}

	/**
	 * Fetches all listed URIs in one DomainProxy call.
	 */
	public static List<C> find(final Iterable<String> URIs, final ServiceLocator serviceLocator) throws IOException {
		try {
			return (serviceLocator != null ? serviceLocator : Bootstrap.getLocator()).resolve(DomainProxy.class).find(C.class, URIs).get();
		} catch (final InterruptedException e) {
			throw new IOException(e);
		} catch (final ExecutionException e) {
			throw new IOException(e);
		}
	}

	public static List<C> findAll() throws IOException {
		return findAll(null, null, Bootstrap.getLocator());
	}

	public static List<C> findAll(
			final ServiceLocator serviceLocator) throws IOException {
		return findAll(null, null, serviceLocator);
	}

	public static List<C> findAll(
			final Integer from,
			final Integer max) throws IOException {
		return findAll(from, max, Bootstrap.getLocator());
	}

	/**
	 * Every findAll overload ends here; from and max go to DomainProxy unchanged, and the shorter
	 * overloads pass null for both.
	 */
	public static List<C> findAll(
			final Integer from,
			final Integer max,
			final ServiceLocator serviceLocator) throws IOException {
		try {
			return (serviceLocator != null ? serviceLocator : Bootstrap.getLocator()).resolve(DomainProxy.class).findAll(C.class, from, max, null).get();
		} catch (final InterruptedException e) {
			throw new IOException(e);
		} catch (final ExecutionException e) {
			throw new IOException(e);
		}
	}

	public static List<C> search(final Specification<C> criteria) throws IOException {
		return search(criteria, null, null, Bootstrap.getLocator());
	}

	public static List<C> search(
			final Specification<C> criteria,
			final ServiceLocator serviceLocator) throws IOException {
		return search(criteria, null, null, serviceLocator);
	}

	public static List<C> search(
			final Specification<C> criteria,
			final Integer from,
			final Integer max) throws IOException {
		return search(criteria, from, max, Bootstrap.getLocator());
	}

	/**
	 * Every search overload ends here; the criteria is passed to DomainProxy as is.
	 */
	public static List<C> search(
			final Specification<C> criteria,
			final Integer from,
			final Integer max,
			final ServiceLocator serviceLocator) throws IOException {
		try {
			return (serviceLocator != null ? serviceLocator : Bootstrap.getLocator()).resolve(DomainProxy.class).search(criteria, from, max, null).get();
		} catch (final InterruptedException e) {
			throw new IOException(e);
		} catch (final ExecutionException e) {
			throw new IOException(e);
		}
	}

	public static long count() throws IOException {
		return count(Bootstrap.getLocator());
	}

	/**
	 * Unfiltered count of all C records.
	 */
	public static long count(final ServiceLocator serviceLocator) throws IOException {
		try {
			return (serviceLocator != null ? serviceLocator : Bootstrap.getLocator()).resolve(DomainProxy.class).count(C.class).get();
		} catch (final InterruptedException e) {
			throw new IOException(e);
		} catch (final ExecutionException e) {
			throw new IOException(e);
		}
	}

	public static long count(final Specification<C> criteria) throws IOException {
		return count(criteria, Bootstrap.getLocator());
	}

	/**
	 * Filtered count; only the criteria is sent, and its type parameter ties it to C.
	 */
	public static long count(final Specification<C> criteria, final ServiceLocator serviceLocator) throws IOException {
		try {
			return (serviceLocator != null ? serviceLocator : Bootstrap.getLocator()).resolve(DomainProxy.class).count(criteria).get();
		} catch (final InterruptedException e) {
			throw new IOException(e);
		} catch (final ExecutionException e) {
			throw new IOException(e);
		}
	}
}
