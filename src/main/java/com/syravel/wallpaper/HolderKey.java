/*
 * An empty package-private final class with no fields or methods.
 */
package com.syravel.wallpaper;

final class HolderKey {
}
