// Replacement for Tencent MMKV (which needs Android native libraries) backed by SharedPreferences; only the members this app calls.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Same signatures as the real class. Values live in one SharedPreferences file; a Parcelable is
 * stored as its Parcel bytes in Base64. As with MMKV, a value can be read back with any decode
 * method whose type fits (an int as a long, and so on); a value of another type gives the default.
 */
public class MMKV {

    private static final String PREFS_NAME = "mmkv.default";

    private static volatile MMKV defaultInstance;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Sets up the default instance; returns the root directory, as MMKV does. */
    public static String initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        defaultInstance = new MMKV(app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
        return new File(app.getFilesDir(), "mmkv").getAbsolutePath();
    }

    /** The default instance; throws if {@link #initialize(Context)} has not run. */
    public static MMKV defaultMMKV() {
        MMKV instance = defaultInstance;
        if (instance == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return instance;
    }

    public boolean encode(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return true;
    }

    /** A null value removes the key, as MMKV does. */
    public boolean encode(String key, String value) {
        if (value == null) {
            removeValueForKey(key);
        } else {
            prefs.edit().putString(key, value).apply();
        }
        return true;
    }

    /** A null value removes the key. */
    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, value.describeContents());
            String data = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
            prefs.edit().putString(key, data).apply();
            return true;
        } finally {
            parcel.recycle();
        }
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = raw(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object value = raw(key);
        return value instanceof Integer || value instanceof Long ? ((Number) value).intValue() : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Object value = raw(key);
        return value instanceof Integer || value instanceof Long ? ((Number) value).longValue() : defaultValue;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        Object value = raw(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    /** Null when the key is missing or its bytes cannot be read as a {@code tClass}. */
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        Object value = raw(key);
        if (!(value instanceof String) || tClass == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode((String) value, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Field field = tClass.getField("CREATOR");
            Object creator = field.get(null);
            if (!(creator instanceof Parcelable.Creator)) {
                return null;
            }
            return tClass.cast(((Parcelable.Creator<?>) creator).createFromParcel(parcel));
        } catch (Exception e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public void removeValueForKey(String key) {
        prefs.edit().remove(key).apply();
    }

    public void clearAll() {
        prefs.edit().clear().apply();
    }

    private Object raw(String key) {
        if (key == null) {
            return null;
        }
        Map<String, ?> all = prefs.getAll();
        return all.get(key);
    }
}
