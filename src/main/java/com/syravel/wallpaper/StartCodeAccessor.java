package com.syravel.wallpaper;

/**
 * Reads the head holder from the list and steps through holders via CODE_RESUME.
 */
final class StartCodeAccessor extends HolderAccessor {
    private HolderList CODE_START;

    private StartCodeAccessor(HolderList o) {
        super(o);
        this.CODE_START = o;
    }

    StartCodeAccessor(HolderList o, byte b) {
        this(o);
    }

    @Override
    final ResponseHolder CODE_START() {
        return this.CODE_START.CODE_START;
    }

    /**
     * Returns null once the holder has no CODE_RESUME link.
     */
    @Override
    final ResponseHolder getResumeCode(ResponseHolder holder) {
        return holder.CODE_RESUME;
    }
}
