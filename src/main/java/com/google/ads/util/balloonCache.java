package com.google.ads.util;

public abstract class balloonCache {
	
	private renderThread parent;
	private balloonCache(renderThread parent, String name, Object value) {
		this.parent = parent;
		AppContext = name;
		// registers this entry with its owner
		renderThread.access$600(parent, this);
		// Set after registering, so the owner sees a null value during that call.
		CODE_START = value;
	}
	/**
	 * The byte is ignored; these overloads only expose the private constructors to the package.
	 */
	balloonCache(renderThread parent, String name, Object value, byte b) {
		this(parent, name, value);
	}
	private balloonCache(renderThread parent, String name) {
		this(parent, name, null);
	}
	balloonCache(renderThread parent, String name, byte b) {
		this(parent, name);
	}
	
	
	protected final String AppContext;
	protected Object CODE_START;
	
	@Override
	public String toString() {
		return parent.toString() + "." + AppContext + " = " + CODE_START;
	}
	
}
