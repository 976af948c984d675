/*
 * Static helpers that treat a null collection like an empty one, so callers need no null check.
 */
package utils;

import java.util.Collection;

/** Null-safe list checks. */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    /** 0 for null. */
    public static int size(Collection<?> list) {
        return list == null ? 0 : list.size();
    }
}
