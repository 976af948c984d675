package com.mivono.base.call;

/**
 * Single-method callback that hands one value back to the caller. The value may be null (for
 * example a missing device id or an empty ad result), so back declares no nullness: Kotlin callers
 * see the parameter as a platform type and may pass a nullable value.
 */
public interface DCall<T> {
    void back(T t);
}
