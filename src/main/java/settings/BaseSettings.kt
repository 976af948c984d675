/*
 * Base class for settings objects whose values live in a private SharedPreferences file, opened
 * lazily on first access. A subclass declares each Boolean setting with booleanProperty(key,
 * default). Every read goes straight to the preferences, and every write is saved asynchronously
 * with apply.
 */
package settings

import android.content.Context
import com.mivono.base.ui.BaseApplication
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Settings kept in the SharedPreferences file [name]; each one is a delegated property. */
open class BaseSettings(private val name: String) {
    private val preferences by lazy {
        BaseApplication.context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    protected fun booleanProperty(key: String, default: Boolean) = object : ReadWriteProperty<Any, Boolean> {
        override fun getValue(thisRef: Any, property: KProperty<*>) = preferences.getBoolean(key, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) =
            preferences.edit().putBoolean(key, value).apply()
    }
}
