package com.jalrarex.test.my;

import com.jalrarex.patterns.AggregateRoot;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.UUID;

/**
 * Aggregate known only by its URI, as ARepository uses it.
 */
public class A implements Serializable, AggregateRoot {

	private static final long serialVersionUID = 9895946L;

	private String URI;
	/**
	 * Names the JSON key "URI"; from getURI() alone Jackson would write "uri".
	 */
	@JsonProperty("URI")
	public String getURI() { return URI; }

	/**
	 * A random URI makes each new A distinct.
	 */
	public A() {
		URI = UUID.randomUUID().toString();
	}
}
