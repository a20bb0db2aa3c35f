/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package com.syravel.wallpaper;

public interface BaseCallback {
}
