/*
 * Declares four untyped operations; values returns a raw Collection, so callers cast its elements.
 */
package com.syravel.wallpaper;

import java.util.Collection;

public interface ResponseStore {
    public void AppContext(Object o);

    public Object fetch(Object o);

    public boolean containsEntry(Object key, Object value);

    public Collection values();
}
