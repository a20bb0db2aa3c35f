/*
 * Orders File objects by name with case-sensitive String.compareTo, so "b10" sorts before "b2".
 */
package com.syravel.lite_rchotairballoon.wallpaper;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator {
    FileNameComparator() {
        super();
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        return ((File) obj1).getName().compareTo(((File) obj2).getName());
    }
}
