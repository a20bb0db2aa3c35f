package com.syravel.lite_rchotairballoon.wallpaper;

import java.util.HashMap;

public final class ResourceRegistry {
    private HashMap resources = new HashMap();

    /** Returns the cached resource for the given name, creating and caching it on first use. */
    public final synchronized FrameBitmap get(String str) {
        FrameBitmap resource;
        resource = (FrameBitmap) this.resources.get(str);
        // The lock makes check-and-create atomic, so concurrent callers never get two instances
        // for one name.
        if (resource == null) {
            resource = new FrameBitmap(str);
            this.resources.put(str, resource);
        }
        return resource;
    }

    /** Unloads every cached resource that is currently loaded. */
    public final synchronized void unloadAll() {
        // Unloaded entries stay in the map, and a later get returns that same instance.
        for (Object obj : this.resources.keySet()) {
            FrameBitmap resource = (FrameBitmap) this.resources.get(obj);
            if (resource != null && resource.isLoaded()) {
                resource.recycle();
            }
        }
    }
}
