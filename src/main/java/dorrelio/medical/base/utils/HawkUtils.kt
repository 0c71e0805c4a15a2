/*
 * Thin pass-throughs to Hawk's key-value cache: read the object stored under a key as the caller's
 * chosen type, store one, or delete it.
 */
package dorrelio.medical.base.utils

import com.orhanobut.hawk.Hawk

/**
 * Hawk缓存
 */
object HawkUtils {

    fun <T> getObj(key: String): T? {
        return Hawk.get<T>(key)
    }

    fun putObj(key: String, obj: Any?) {
        Hawk.put(key, obj)
    }

    fun deleteObj(key: String) {
        Hawk.delete(key)
    }
}
