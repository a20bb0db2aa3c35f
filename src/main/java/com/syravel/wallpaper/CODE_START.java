package com.syravel.wallpaper;

public class CODE_START extends instanceCount {

    /**
     * Always returns null, so callers must handle a missing name.
     */
    public static String getName() {
        String wall_paper_name = null;

        return wall_paper_name;
    }

    @Override
    public final instanceCount init() {
        // Runs the parent setup first, then returns this for chaining.
        super.init();
        return this;
    }
}
