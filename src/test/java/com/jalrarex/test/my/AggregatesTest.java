/*
 * Tests the static lookups on B, C and D against a LocalServer that each test fills through
 * persist. Every test but one passes its own server explicitly.
 * findWithoutLocatorGoesThroughBootstrap instead writes to Bootstrap's static server, so what it
 * stores stays there for the rest of the JVM.
 */
package com.jalrarex.test.my;

import com.jalrarex.client.Bootstrap;
import com.jalrarex.client.LocalServer;
import com.jalrarex.patterns.Specification;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AggregatesTest {
	/**
	 * Under JUnit's default per-method lifecycle, each test gets a new instance, and so an empty
	 * server and three new D values.
	 */
	private final LocalServer server = new LocalServer();
	private final D d1 = new D();
	private final D d2 = new D();
	private final D d3 = new D();

	@Test
	void findLoadsBAndItsReferencesThroughTheLocator() throws IOException {
		final B b = new B(d1, d2, d3, d3, d2, d1);
		server.persist(d1, d2, d3, b);

		final B found = B.find(b.getURI(), server);
		// found is read back from stored JSON, so it is a separate object from b.
		assertFalse(found.isNewAggregate());
		assertEquals(List.of(d1, d2, d3, d3, d2, d1),
			List.of(found.getD(), found.getD1(), found.getD2(), found.getD22(), found.getD233(), found.getD3()));
		assertFalse(found.getD().isNewAggregate());
	}

	@Test
	void findWithoutLocatorGoesThroughBootstrap() throws IOException {
		final B b = new B(d1, d1, d1, d1, d1, d2);
		Bootstrap.getLocator().resolve(LocalServer.class).persist(d1, d2, b);

		assertEquals(d2, B.find(b.getURI()).getD3());
	}

	@Test
	void findOfSeveralKeepsTheOrderAskedAndLeavesOutUnknownUris() throws IOException {
		server.persist(d1, d2, d3);

		// LocalServer.find walks the URIs in the order given and skips any it doesn't hold, so the
		// result is [d3, d1].
		assertEquals(List.of(d3, d1), D.find(List.of(d3.getURI(), "unknown", d1.getURI()), server));
	}

	@Test
	void findAllPagesWithSkipAndTake() throws IOException {
		final C c1 = new C();
		final C c2 = new C();
		final C c3 = new C();
		// d1 is held under D's class, so paging and counting C see only c1, c2 and c3. Skip 1 and
		// take 1 then gives [c2], and the count is 3, not 4.
		server.persist(c1, c2, c3, d1);

		assertEquals(List.of(c2), C.findAll(1, 1, server));
		assertEquals(List.of(c1, c2, c3), C.findAll(server));
		assertEquals(3, C.count(server));
	}

	@Test
	void searchAndCountBySpecification() throws IOException {
		server.persist(d1, d2, d3, new C());
		final Specification<D> notD2 = new Specification<D>() {
			public boolean isSatisfied(final D item) { return !item.equals(d2); }
		};

		assertEquals(List.of(d1, d3), D.search(notD2, server));
		// The filter gives [d1, d3], and skip 1 leaves [d3]. A null take means no limit.
		assertEquals(List.of(d3), D.search(notD2, 1, null, server));
		// The stored C is not counted, because typeOf picks D as the type to search.
		assertEquals(2, D.count(notD2, server));
	}

	@Test
	void unknownUriGivesIOException() throws IOException {
		assertThrows(IOException.class, () -> D.find("unknown", server));

		final B b = new B(d1, d1, d1, d1, d1, d1);
		server.persist(b);
		// b itself is held and found, but its D values are not, so the expected failure comes from
		// getD.
		assertThrows(IOException.class, () -> B.find(b.getURI(), server).getD());
	}

	@Test
	void nullDIsRejected() {
		assertThrows(IllegalArgumentException.class, () -> new B(d1, d2, d3, d1, null, d3));
		assertThrows(IllegalArgumentException.class, () -> new B().setD3(null));
	}

	@Test
	void identityRestsOnTheUriAndSerializationDropsTheLocator() throws Exception {
		final B b = new B(d1, d2, d3, d1, d2, d3);
		server.persist(d1, d2, d3, b);
		final B found = B.find(b.getURI(), server);
		assertNotSame(b, found);
		assertEquals(b, found);
		assertEquals(b.hashCode(), found.hashCode());
		// This B has the same D values but is still unequal to b, so equality does not come from
		// the references.
		assertFalse(b.equals(new B(d1, d2, d3, d1, d2, d3)));

		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(found);
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			final B restored = (B) in.readObject();
			assertEquals(found, restored);
			// The copy made by Java serialization is expected to report itself as new, unlike
			// found.
			assertTrue(restored.isNewAggregate());
		}
	}
}
