// Stand-in for the maker's fork of kotpref (not served by any registry), written for this app:
// a SharedPreferences-backed settings model whose properties are delegates, and which keeps, for
// the properties that ask for it, the time of each key's last change (read by the backup merge).
package com.cylalor.kotpref

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object Kotpref {
    @SuppressLint("StaticFieldLeak")
    var context: Context? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }
}

abstract class KotprefModel @JvmOverloads constructor(private val contextProvider: Context? = null) {

    open val kotprefName: String = javaClass.simpleName

    val context: Context?
        get() = contextProvider ?: Kotpref.context

    val preferences: SharedPreferences
        get() = context!!.getSharedPreferences(kotprefName, Context.MODE_PRIVATE)

    /** The time of the last change of [key], 0 when it was never written with its time kept. */
    fun getUpdateTime(key: String): Long = preferences.getLong(key + UPDATE_TIME_SUFFIX, 0L)

    @JvmOverloads
    fun booleanPref(default: Boolean = false, key: String? = null, commitByDefault: Boolean = false,
                    keepUpdateTime: Boolean = false): ReadWriteProperty<Any?, Boolean> =
        Pref(default, key, commitByDefault, keepUpdateTime, { k, d -> getBoolean(k, d) }, { k, v -> putBoolean(k, v) })

    @JvmOverloads
    fun intPref(default: Int = 0, key: String? = null, commitByDefault: Boolean = false,
                keepUpdateTime: Boolean = false): ReadWriteProperty<Any?, Int> =
        Pref(default, key, commitByDefault, keepUpdateTime, { k, d -> getInt(k, d) }, { k, v -> putInt(k, v) })

    @JvmOverloads
    fun longPref(default: Long = 0L, key: String? = null, commitByDefault: Boolean = false,
                 keepUpdateTime: Boolean = false): ReadWriteProperty<Any?, Long> =
        Pref(default, key, commitByDefault, keepUpdateTime, { k, d -> getLong(k, d) }, { k, v -> putLong(k, v) })

    @JvmOverloads
    fun stringPref(default: String = "", key: String? = null, commitByDefault: Boolean = false,
                   keepUpdateTime: Boolean = false): ReadWriteProperty<Any?, String> =
        Pref(default, key, commitByDefault, keepUpdateTime, { k, d -> getString(k, d) ?: d }, { k, v -> putString(k, v) })

    private inner class Pref<T>(
        private val default: T,
        private val key: String?,
        private val commit: Boolean,
        private val keepUpdateTime: Boolean,
        private val read: SharedPreferences.(String, T) -> T,
        private val write: SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor
    ) : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            preferences.read(key ?: property.name, default)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            val k = key ?: property.name
            val editor = preferences.edit().write(k, value)
            if (keepUpdateTime) editor.putLong(k + UPDATE_TIME_SUFFIX, System.currentTimeMillis())
            if (commit) editor.commit() else editor.apply()
        }
    }

    companion object {
        const val UPDATE_TIME_SUFFIX = "__update_time"
    }
}
