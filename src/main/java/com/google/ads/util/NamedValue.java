/*
 * Base for a named value tied to an owner; every constructor ends in the private three-argument
 * one, which registers the entry with its owner before the value is stored.
 */
package com.google.ads.util;

public abstract class NamedValue {
	
	private NamedValueOwner parent;
	private NamedValue(NamedValueOwner parent, String name, Object value) {
		this.parent = parent;
		this.name = name;
		// registers this entry with its owner
		NamedValueOwner.register(parent, this);
		this.value = value;
	}
	/**
	 * The byte argument only selects this overload and is ignored.
	 */
	NamedValue(NamedValueOwner parent, String name, Object value, byte b) {
		this(parent, name, value);
	}
	private NamedValue(NamedValueOwner parent, String name) {
		this(parent, name, null);
	}
	NamedValue(NamedValueOwner parent, String name, byte b) {
		this(parent, name);
	}
	
	
	protected final String name;
	protected Object value;
	
	@Override
	public String toString() {
		return parent.toString() + "." + name + " = " + value;
	}
	
}
