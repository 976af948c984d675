/*
 * Static check that treats null text the same as zero-length text.
 */
package utils;

/** Null-safe text checks. */
public final class TextUtils2 {

    private TextUtils2() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
