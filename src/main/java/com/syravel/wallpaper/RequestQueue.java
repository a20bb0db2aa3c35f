/*
 * A raw Queue subtype that adds no members, so its elements are untyped Objects.
 */
package com.syravel.wallpaper;

import java.util.Queue;

public interface RequestQueue extends Queue {
}
