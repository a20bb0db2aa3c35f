package com.syravel.wallpaper;

/**
 * Reads the head holder from the list and steps through holders via next.
 */
final class StartCodeAccessor extends HolderAccessor {
    private HolderList list;

    private StartCodeAccessor(HolderList o) {
        super(o);
        this.list = o;
    }

    StartCodeAccessor(HolderList o, byte b) {
        this(o);
    }

    @Override
    final ResponseHolder first() {
        return this.list.first;
    }

    /**
     * Returns null once the holder has no next link.
     */
    @Override
    final ResponseHolder next(ResponseHolder holder) {
        return holder.next;
    }
}
