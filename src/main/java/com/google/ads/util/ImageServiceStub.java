/*
 * Defines five severity levels as enum constants, ordered from VERBOSE to ERROR.
 */
package com.google.ads.util;

public enum ImageServiceStub {
	VERBOSE, DEBUG, INFO, WARN, ERROR;
}
