/*
 * Represents a B aggregate that holds six required references to persisted D records. It also
 * offers static entry points that read, list, search and count B records through a service
 * locator. Identity rests on the URI string: the public constructors assign a random UUID, while
 * the Jackson creator takes URI, ID and each reference's URI and ID from JSON along with an
 * injected locator. Each reference keeps a cached D beside its URI and ID; setters fill all three,
 * and getters reload the D through the instance locator when the cache is missing or out of step
 * with the stored URI. Every remote call blocks on its future and rethrows failures as
 * IOException.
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
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

/*
dsl {
	aggregate my.B {
		reference my.D d;
		reference my.D d1;
		reference my.D d2;
		reference my.D d22;
		reference my.D d233;
		reference my.D d3;
	}
}
*/
public class B implements Serializable, AggregateRoot {

	/**
	 * Set only by the JSON creator and transient, so Java serialization drops it and a restored
	 * object reports isNewAggregate as true; the reference getters resolve their CrudProxy through
	 * it.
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
	 * Two B objects are equal when their URIs match, whatever their references hold; the exact
	 * class check means a subclass instance never equals a B.
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null) return false;
		if (getClass() != o.getClass()) return false;
		B other = (B)o;
		return URI.equals(other.URI);
	}

	@Override
	public String toString() { return "B(" + URI + ')'; }


	/**
	 * Builds an unsaved B with a fresh random URI and zero IDs; reference URIs stay null until a
	 * setter runs.
	 */
	public B() {
		URI = UUID.randomUUID().toString();
		ID = 0;
		dID = 0;
		d1ID = 0;
		d2ID = 0;
		d22ID = 0;
		d233ID = 0;
		d3ID = 0;
	}

	/**
	 * Calls this() first so a URI exists, then runs the setters in order; a null or unpersisted D
	 * stops construction with IllegalArgumentException at the first bad argument.
	 */
	public B(
		D d,
		D d1,
		D d2,
		D d22,
		D d233,
		D d3)
	{
		this();
		setD(d);
		setD1(d1);
		setD2(d2);
		setD22(d22);
		setD233(d233);
		setD3(d3);
	}

	/**
	 * Used by Jackson: the locator comes from the injectable value named _serviceLocator, and the
	 * other fields are copied as given with no checks, so reference URIs may be null. A missing
	 * URI falls back to one constant UUID, so all such instances share a URI and compare equal.
	 */
	@JsonCreator
	private B(
		@JacksonInject(value = "_serviceLocator") final ServiceLocator _serviceLocator,
		@JsonProperty("URI") final String URI,
		@JsonProperty("ID") final int ID,
		@JsonProperty("dURI") final String dURI,
		@JsonProperty("dID") final int dID,
		@JsonProperty("d1URI") final String d1URI,
		@JsonProperty("d1ID") final int d1ID,
		@JsonProperty("d2URI") final String d2URI,
		@JsonProperty("d2ID") final int d2ID,
		@JsonProperty("d22URI") final String d22URI,
		@JsonProperty("d22ID") final int d22ID,
		@JsonProperty("d233URI") final String d233URI,
		@JsonProperty("d233ID") final int d233ID,
		@JsonProperty("d3URI") final String d3URI,
		@JsonProperty("d3ID") final int d3ID)
	{
		this._serviceLocator = _serviceLocator;
		this.URI = URI != null ? URI : new UUID(0, 0).toString();
		this.ID = ID;
		this.dURI = dURI;
		this.dID = dID;
		this.d1URI = d1URI;
		this.d1ID = d1ID;
		this.d2URI = d2URI;
		this.d2ID = d2ID;
		this.d22URI = d22URI;
		this.d22ID = d22ID;
		this.d233URI = d233URI;
		this.d233ID = d233ID;
		this.d3URI = d3URI;
		this.d3ID = d3ID;
	}

	private int ID;
	@JsonProperty("ID")
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public int getID() { return ID; }
	private B setID(final int value) {
		this.ID = value;
		return this;
	}

	/**
	 * True only while no locator was injected, which covers objects built by the public
	 * constructors or restored by Java serialization.
	 */
	public boolean isNewAggregate() { return _serviceLocator == null; }


	public static B find(final String URI) throws IOException {
		return find(URI, Bootstrap.getLocator());
	}

	/**
	 * A null locator falls back to Bootstrap.getLocator(); get() blocks until the read finishes,
	 * and an interruption or a failed read is rethrown as IOException that keeps the cause.
	 */
	public static B find(final String URI, final ServiceLocator serviceLocator) throws IOException {
		try {
			return (serviceLocator != null ? serviceLocator : Bootstrap.getLocator()).resolve(CrudProxy.class).read(B.class, URI).get();
		} catch (final InterruptedException e) {
			throw new IOException(e);
		} catch (final ExecutionException e) {
			throw new IOException(e);
		}
	}

	public static List<B> find(final Iterable<String> URIs) throws IOException {
		return find(URIs, Bootstrap.getLocator());
	}

	/**
	 * Fetches all listed URIs in one DomainProxy call, unlike the single-URI find, which uses
	 * CrudProxy.
	 */
	public static List<B> find(final Iterable<String> URIs, final ServiceLocator serviceLocator) throws IOException {
		try {
			return (serviceLocator != null ? serviceLocator : Bootstrap.getLocator()).resolve(DomainProxy.class).find(B.class, URIs).get();
		} catch (final InterruptedException e) {
			throw new IOException(e);
		} catch (final ExecutionException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Passes null for from and max, so this method chooses no offset or limit.
	 */
	public static List<B> findAll() throws IOException {
		return findAll(null, null, Bootstrap.getLocator());
	}

	public static List<B> findAll(
			final ServiceLocator serviceLocator) throws IOException {
		return findAll(null, null, serviceLocator);
	}

	public static List<B> findAll(
			final Integer from,
			final Integer max) throws IOException {
		return findAll(from, max, Bootstrap.getLocator());
	}

	/**
	 * Every findAll overload ends here; from and max go to DomainProxy unchanged.
	 */
	public static List<B> findAll(
			final Integer from,
			final Integer max,
			final ServiceLocator serviceLocator) throws IOException {
		try {
			return (serviceLocator != null ? serviceLocator : Bootstrap.getLocator()).resolve(DomainProxy.class).findAll(B.class, from, max, null).get();
		} catch (final InterruptedException e) {
			throw new IOException(e);
		} catch (final ExecutionException e) {
			throw new IOException(e);
		}
	}

	public static List<B> search(final Specification<B> criteria) throws IOException {
		return search(criteria, null, null, Bootstrap.getLocator());
	}

	public static List<B> search(
			final Specification<B> criteria,
			final ServiceLocator serviceLocator) throws IOException {
		return search(criteria, null, null, serviceLocator);
	}

	public static List<B> search(
			final Specification<B> criteria,
			final Integer from,
			final Integer max) throws IOException {
		return search(criteria, from, max, Bootstrap.getLocator());
	}

	/**
	 * Every search overload ends here; the criteria is passed to DomainProxy as is, with the same
	 * locator fallback and IOException wrapping as find.
	 */
	public static List<B> search(
			final Specification<B> criteria,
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
	 * Unfiltered count of all B records, blocking on the result.
	 */
	public static long count(final ServiceLocator serviceLocator) throws IOException {
		try {
			return (serviceLocator != null ? serviceLocator : Bootstrap.getLocator()).resolve(DomainProxy.class).count(B.class).get();
		} catch (final InterruptedException e) {
			throw new IOException(e);
		} catch (final ExecutionException e) {
			throw new IOException(e);
		}
	}

	public static long count(final Specification<B> criteria) throws IOException {
		return count(criteria, Bootstrap.getLocator());
	}

	/**
	 * Filtered count; only the criteria is sent, and its type parameter ties it to B.
	 */
	public static long count(final Specification<B> criteria, final ServiceLocator serviceLocator) throws IOException {
		try {
			return (serviceLocator != null ? serviceLocator : Bootstrap.getLocator()).resolve(DomainProxy.class).count(criteria).get();
		} catch (final InterruptedException e) {
			throw new IOException(e);
		} catch (final ExecutionException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Cached D for reference d; null after JSON creation until getD loads it.
	 */
	private D d;
	/**
	 * The serialized link to d; getD treats this, not the cached object, as authoritative.
	 */
	private String dURI;
	/**
	 * Returns the cached D unless it is missing or its URI differs from dURI, in which case it
	 * reads the D for dURI and caches it. Example: after JSON creation d is null and dURI is set,
	 * so the first call reads the D and later calls reuse it. If both are null, it returns null
	 * without a read.
	 */
	@JsonIgnore
	public D getD() throws IOException {
		if (d != null && !d.getURI().equals(dURI) || d == null && dURI != null) {
			try {
				d = _serviceLocator.resolve(CrudProxy.class).read(D.class, dURI).get();
			} catch (final InterruptedException e) {
				throw new IOException(e);
			} catch (final ExecutionException e) {
				throw new IOException(e);
			}
		}
		return d;
	}
	/**
	 * Accepts only a persisted D with a non-null URI and copies its URI and ID, so the serialized
	 * dURI and dID agree with the cached object; returns this for chaining.
	 */
	public B setD(final D obj) {
		if (obj == null) throw new IllegalArgumentException("Property \"d\" cannot be null!");
		if (obj != null && obj.getURI() == null) {
			throw new IllegalArgumentException("Reference \"my.D\" for property \"d\" must be persisted before it's assigned");
		}
		this.d = obj;
		this.dURI = obj.getURI();
		this.dID = obj.getID();
		return this;
	}
	@JsonProperty("dURI")
	public String getDURI() { return dURI; }
	/**
	 * ID of the referenced D as taken by setD or read from JSON; getD does not refresh it.
	 */
	private int dID;
	@JsonProperty("dID")
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public int getDID() { return dID; }
	private B setDID(int value) {
		this.dID = value;
		return this;
	}

	private D d1;
	private String d1URI;
	/**
	 * Same load-and-cache rule as getD, keyed by d1URI.
	 */
	@JsonIgnore
	public D getD1() throws IOException {
		if (d1 != null && !d1.getURI().equals(d1URI) || d1 == null && d1URI != null) {
			try {
				d1 = _serviceLocator.resolve(CrudProxy.class).read(D.class, d1URI).get();
			} catch (final InterruptedException e) {
				throw new IOException(e);
			} catch (final ExecutionException e) {
				throw new IOException(e);
			}
		}
		return d1;
	}
	/**
	 * Same checks and copying as setD, for d1.
	 */
	public B setD1(final D obj) {
		if (obj == null) throw new IllegalArgumentException("Property \"d1\" cannot be null!");
		if (obj != null && obj.getURI() == null) {
			throw new IllegalArgumentException("Reference \"my.D\" for property \"d1\" must be persisted before it's assigned");
		}
		this.d1 = obj;
		this.d1URI = obj.getURI();
		this.d1ID = obj.getID();
		return this;
	}
	@JsonProperty("d1URI")
	public String getD1URI() { return d1URI; }
	private int d1ID;
	@JsonProperty("d1ID")
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public int getD1ID() { return d1ID; }
	private B setD1ID(int value) {
		this.d1ID = value;
		return this;
	}

	private D d2;
	private String d2URI;
	/**
	 * Same load-and-cache rule as getD, keyed by d2URI.
	 */
	@JsonIgnore
	public D getD2() throws IOException {
		if (d2 != null && !d2.getURI().equals(d2URI) || d2 == null && d2URI != null) {
			try {
				d2 = _serviceLocator.resolve(CrudProxy.class).read(D.class, d2URI).get();
			} catch (final InterruptedException e) {
				throw new IOException(e);
			} catch (final ExecutionException e) {
				throw new IOException(e);
			}
		}
		return d2;
	}
	/**
	 * Same checks and copying as setD, for d2.
	 */
	public B setD2(final D obj) {
		if (obj == null) throw new IllegalArgumentException("Property \"d2\" cannot be null!");
		if (obj != null && obj.getURI() == null) {
			throw new IllegalArgumentException("Reference \"my.D\" for property \"d2\" must be persisted before it's assigned");
		}
		this.d2 = obj;
		this.d2URI = obj.getURI();
		this.d2ID = obj.getID();
		return this;
	}
	@JsonProperty("d2URI")
	public String getD2URI() { return d2URI; }
	private int d2ID;
	@JsonProperty("d2ID")
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public int getD2ID() { return d2ID; }
	private B setD2ID(int value) {
		this.d2ID = value;
		return this;
	}

	private D d22;
	private String d22URI;
	/**
	 * Same load-and-cache rule as getD, keyed by d22URI.
	 */
	@JsonIgnore
	public D getD22() throws IOException {
		if (d22 != null && !d22.getURI().equals(d22URI) || d22 == null && d22URI != null) {
			try {
				d22 = _serviceLocator.resolve(CrudProxy.class).read(D.class, d22URI).get();
			} catch (final InterruptedException e) {
				throw new IOException(e);
			} catch (final ExecutionException e) {
				throw new IOException(e);
			}
		}
		return d22;
	}
	/**
	 * Same checks and copying as setD, for d22.
	 */
	public B setD22(final D obj) {
		if (obj == null) throw new IllegalArgumentException("Property \"d22\" cannot be null!");
		if (obj != null && obj.getURI() == null) {
			throw new IllegalArgumentException("Reference \"my.D\" for property \"d22\" must be persisted before it's assigned");
		}
		this.d22 = obj;
		this.d22URI = obj.getURI();
		this.d22ID = obj.getID();
		return this;
	}
	@JsonProperty("d22URI")
	public String getD22URI() { return d22URI; }
	private int d22ID;
	@JsonProperty("d22ID")
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public int getD22ID() { return d22ID; }
	private B setD22ID(int value) {
		this.d22ID = value;
		return this;
	}

	private D d233;
	private String d233URI;
	/**
	 * Same load-and-cache rule as getD, keyed by d233URI.
	 */
	@JsonIgnore
	public D getD233() throws IOException {
		if (d233 != null && !d233.getURI().equals(d233URI) || d233 == null && d233URI != null) {
			try {
				d233 = _serviceLocator.resolve(CrudProxy.class).read(D.class, d233URI).get();
			} catch (final InterruptedException e) {
				throw new IOException(e);
			} catch (final ExecutionException e) {
				throw new IOException(e);
			}
		}
		return d233;
	}
	/**
	 * Same checks and copying as setD, for d233.
	 */
	public B setD233(final D obj) {
		if (obj == null) throw new IllegalArgumentException("Property \"d233\" cannot be null!");
		if (obj != null && obj.getURI() == null) {
			throw new IllegalArgumentException("Reference \"my.D\" for property \"d233\" must be persisted before it's assigned");
		}
		this.d233 = obj;
		this.d233URI = obj.getURI();
		this.d233ID = obj.getID();
		return this;
	}
	@JsonProperty("d233URI")
	public String getD233URI() { return d233URI; }
	private int d233ID;
	@JsonProperty("d233ID")
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public int getD233ID() { return d233ID; }
	private B setD233ID(int value) {
		this.d233ID = value;
		return this;
	}

	private D d3;
	private String d3URI;
	/**
	 * Same load-and-cache rule as getD, keyed by d3URI.
	 */
	@JsonIgnore
	public D getD3() throws IOException {
		if (d3 != null && !d3.getURI().equals(d3URI) || d3 == null && d3URI != null) {
			try {
				d3 = _serviceLocator.resolve(CrudProxy.class).read(D.class, d3URI).get();
			} catch (final InterruptedException e) {
				throw new IOException(e);
			} catch (final ExecutionException e) {
				throw new IOException(e);
			}
		}
		return d3;
	}
	/**
	 * Same checks and copying as setD, for d3.
	 */
	public B setD3(final D obj) {
		if (obj == null) throw new IllegalArgumentException("Property \"d3\" cannot be null!");
		if (obj != null && obj.getURI() == null) {
			throw new IllegalArgumentException("Reference \"my.D\" for property \"d3\" must be persisted before it's assigned");
		}
		this.d3 = obj;
		this.d3URI = obj.getURI();
		this.d3ID = obj.getID();
		return this;
	}
	@JsonProperty("d3URI")
	public String getD3URI() { return d3URI; }
	private int d3ID;
	@JsonProperty("d3ID")
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	public int getD3ID() { return d3ID; }
	private B setD3ID(int value) {
		this.d3ID = value;
		return this;
	}
}
