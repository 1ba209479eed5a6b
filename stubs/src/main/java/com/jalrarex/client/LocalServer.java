/*
 * Stand-in for the remote server, which can't be had here. It holds aggregates in memory, per class
 * in the order stored, as the JSON that Jackson writes for them, and answers CrudProxy and
 * DomainProxy from them, reading each result back with its own locator injected under
 * "_serviceLocator". It is that locator too. Skip and take page a result; order is not applied.
 */
package com.jalrarex.client;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.InjectableValues;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalrarex.patterns.AggregateRoot;
import com.jalrarex.patterns.ServiceLocator;
import com.jalrarex.patterns.Specification;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.stream.Stream;

public class LocalServer implements CrudProxy, DomainProxy, ServiceLocator {
	private final Map<Class<?>, Map<String, String>> stored = new HashMap<>();

	// Jackson writes "newAggregate" from isNewAggregate(), which no creator reads.
	private final ObjectMapper mapper = new ObjectMapper()
		.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
		.setInjectableValues(new InjectableValues.Std().addValue("_serviceLocator", this));

	/**
	 * Resolves CrudProxy, DomainProxy and LocalServer, all of them this server.
	 */
	@Override
	public <T> T resolve(final Class<T> type) {
		return type.cast(this);
	}

	/**
	 * Stands for the server's own data: stores each item, or replaces the one of its class and URI.
	 */
	public synchronized void persist(final AggregateRoot... items) throws IOException {
		for (final AggregateRoot item : items) {
			stored.computeIfAbsent(item.getClass(), type -> new LinkedHashMap<>())
				.put(item.getURI(), mapper.writeValueAsString(item));
		}
	}

	@Override
	public <T extends AggregateRoot> Future<T> read(final Class<T> manifest, final String uri) {
		return answer(() -> {
			final String json = held(manifest).get(uri);
			if (json == null) throw new IOException(manifest.getSimpleName() + " " + uri + " is not held");
			return mapper.readValue(json, manifest);
		});
	}

	@Override
	public <T extends AggregateRoot> Future<List<T>> find(final Class<T> manifest, final Iterable<String> uris) {
		return answer(() -> {
			final Map<String, String> held = held(manifest);
			final List<T> found = new ArrayList<>();
			for (final String uri : uris) {
				if (held.containsKey(uri)) found.add(mapper.readValue(held.get(uri), manifest));
			}
			return found;
		});
	}

	@Override
	public <T extends AggregateRoot> Future<List<T>> findAll(final Class<T> manifest, final Integer skip, final Integer take, final Iterable<String> order) {
		return answer(() -> page(all(manifest).stream(), skip, take));
	}

	@Override
	public <T extends AggregateRoot> Future<List<T>> search(final Specification<T> specification, final Integer skip, final Integer take, final Iterable<String> order) {
		return answer(() -> page(satisfying(specification), skip, take));
	}

	@Override
	public <T extends AggregateRoot> Future<Long> count(final Class<T> manifest) {
		return answer(() -> (long) held(manifest).size());
	}

	@Override
	public <T extends AggregateRoot> Future<Long> count(final Specification<T> specification) {
		return answer(() -> satisfying(specification).count());
	}

	private static <R> Future<R> answer(final Callable<R> work) {
		try {
			return CompletableFuture.completedFuture(work.call());
		} catch (final Exception e) {
			return CompletableFuture.failedFuture(e);
		}
	}

	/**
	 * A copy of the JSON held for the class, by URI in the order stored.
	 */
	private synchronized Map<String, String> held(final Class<?> manifest) {
		return new LinkedHashMap<>(stored.getOrDefault(manifest, Map.of()));
	}

	private <T> List<T> all(final Class<T> manifest) throws IOException {
		final List<T> items = new ArrayList<>();
		for (final String json : held(manifest).values()) items.add(mapper.readValue(json, manifest));
		return items;
	}

	/**
	 * The held aggregates of the specification's type that satisfy it, in the order stored.
	 */
	private <T extends AggregateRoot> Stream<T> satisfying(final Specification<T> specification) throws IOException {
		return all(typeOf(specification)).stream().filter(specification::isSatisfied);
	}

	private static <T> List<T> page(final Stream<T> items, final Integer skip, final Integer take) {
		final Stream<T> skipped = skip != null ? items.skip(skip) : items;
		return (take != null ? skipped.limit(take) : skipped).toList();
	}

	/**
	 * The type argument with which the specification's class implements Specification.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends AggregateRoot> Class<T> typeOf(final Specification<T> specification) {
		for (final Type type : specification.getClass().getGenericInterfaces()) {
			if (type instanceof ParameterizedType parameterized && parameterized.getRawType() == Specification.class) {
				return (Class<T>) parameterized.getActualTypeArguments()[0];
			}
		}
		throw new IllegalArgumentException(specification.getClass().getName() + " names no Specification type");
	}
}
