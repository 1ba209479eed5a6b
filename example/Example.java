/*
 * Builds three D values and a B that refers to them, stores them and a C on the server behind
 * Bootstrap's locator, then prints what the static lookups, paging, specification search and
 * counts of B, D and C give. It then builds the four repositories on that locator and prints two
 * expected failures. Bootstrap.getLocator() always returns one shared LocalServer, so the
 * no-locator calls here read what was persisted above.
 */
import com.jalrarex.client.Bootstrap;
import com.jalrarex.client.LocalServer;
import com.jalrarex.patterns.ServiceLocator;
import com.jalrarex.patterns.Specification;
import com.jalrarex.test.my.B;
import com.jalrarex.test.my.C;
import com.jalrarex.test.my.D;
import com.jalrarex.test.my.repositories.ARepository;
import com.jalrarex.test.my.repositories.BRepository;
import com.jalrarex.test.my.repositories.CRepository;
import com.jalrarex.test.my.repositories.DRepository;

import java.io.IOException;
import java.util.List;

/**
 * Stores a few aggregates on the stand-in server behind Bootstrap.getLocator(), then reads them back
 * through the aggregates' own methods.
 */
public class Example {
	public static void main(final String[] args) throws IOException {
		final ServiceLocator locator = Bootstrap.getLocator();
		final D d1 = new D();
		final D d2 = new D();
		final D d3 = new D();
		final B b = new B(d1, d2, d3, d1, d2, d3);
		// resolve casts the server to the class asked for, and persist stores each item as Jackson
		// JSON under its class and URI. The D values are stored too, because AggregatesTest
		// expects getD to throw an IOException when its D is not held.
		locator.resolve(LocalServer.class).persist(d1, d2, d3, new C(), b);

		final B found = B.find(b.getURI());
		System.out.println("B.find: " + found + ", new: " + found.isNewAggregate());
		System.out.println("  its Ds: " + List.of(found.getD(), found.getD1(), found.getD2(), found.getD22(), found.getD233(), found.getD3()));
		// The URIs are asked for as d3 and then d1, and AggregatesTest expects the result in that
		// order.
		System.out.println("D.find of two: " + D.find(List.of(d3.getURI(), d1.getURI())));
		// Skip 1 and take 1 over d1, d2, d3 in the order stored should give [d2], out of a count
		// of 3.
		System.out.println("D.findAll(1, 1): " + D.findAll(1, 1) + " of D.count(): " + D.count());

		// This has to be an anonymous class rather than a lambda: LocalServer.typeOf reads D from
		// the generic interfaces of the specification's class, and for a lambda it throws
		// IllegalArgumentException.
		final Specification<D> notD2 = new Specification<D>() {
			public boolean isSatisfied(final D item) { return !item.equals(d2); }
		};
		System.out.println("D.search(not d2): " + D.search(notD2) + ", D.count(not d2): " + D.count(notD2));
		System.out.println("C.count(): " + C.count());

		new ARepository(locator);
		new BRepository(locator);
		new CRepository(locator);
		new DRepository(locator);
		System.out.println("Made ARepository, BRepository, CRepository and DRepository on the locator");
		try {
			// AggregatesTest expects a null D to be rejected with IllegalArgumentException.
			new B(d1, null, d3, d1, d2, d3);
		} catch (final IllegalArgumentException e) {
			System.out.println("new B with a null D: " + e);
		}
		try {
			// LocalServer.read fails its future with an IOException when nothing is held for that
			// class and URI.
			D.find("never-stored");
		} catch (final IOException e) {
			System.out.println("D.find of an unknown URI: " + e);
		}
	}
}
