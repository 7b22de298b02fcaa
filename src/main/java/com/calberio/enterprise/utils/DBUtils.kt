/*
 * Reads and writes key/value settings that are kept as one JSON string in the first row of either
 * the local-settings table or the server-settings table. Each getter loads all rows, takes index
 * 0, parses its JSON and returns the value for the key or a default. Each updater changes that key
 * in the parsed object and saves the row back. If the table is empty, the updater instead inserts
 * a new row holding only that key. clearServersCountriesSettings empties three tables and then
 * records DB_EXISTS as false through the same update path.
 */
package com.calberio.enterprise.utils

import android.content.Context

import com.calberio.enterprise.app.AppDatabase
import com.calberio.enterprise.database.tables.LocalSettings
import com.calberio.enterprise.database.tables.ServerSettings

import org.json.JSONException
import org.json.JSONObject

object DBUtils {
    @JvmStatic
    fun clearServersCountriesSettings(context: Context) {
        AppDatabase.getInstance(context).countriesDao().deleteAll()
        AppDatabase.getInstance(context).serversDao().deleteAll()
        AppDatabase.getInstance(context).serverSettingsDao().deleteAll()
        // The local-settings table is not among the tables cleared above, so this flag survives
        // the wipe; if that table has no row yet, the call inserts one.
        updateBoolLocalSetting(context, "DB_EXISTS", false)
    }

    // local settings
    @JvmStatic
    fun getBoolLocalSetting(context: Context, key: String, defaultVal: Boolean): Boolean {
        // The row lookup sits outside the try, so an empty table throws IndexOutOfBoundsException
        // to the caller; only a JSON parse failure falls back to defaultVal.
        val setting = AppDatabase.getInstance(context).localSettingDao().getAll()[0]
        return try {
            // optBoolean also accepts the strings "true" and "false", so {"DB_EXISTS":"true"}
            // reads as true; a missing key or another type gives defaultVal.
            JSONObject(setting.settings_val).optBoolean(key, defaultVal)
        } catch (e: JSONException) {
            defaultVal
        }
    }

    @JvmStatic
    fun getLongLocalSetting(context: Context, key: String, defaultVal: Long): Long {
        val setting = AppDatabase.getInstance(context).localSettingDao().getAll()[0]
        // There is no catch here, unlike the boolean getter, so malformed JSON raises
        // JSONException to the caller; a numeric string such as "42" is coerced to 42.
        return JSONObject(setting.settings_val).optLong(key, defaultVal)
    }

    @JvmStatic
    fun getStringLocalSetting(
        context: Context,
        key: String,
        def: String
    ): String {
        val setting = AppDatabase.getInstance(context).localSettingDao().getAll()[0]
        // A non-string value is returned as its text, so a stored 5 comes back as "5".
        return JSONObject(setting.settings_val).optString(key, def)
    }

    @JvmStatic
    fun getStringServerSetting(
        context: Context,
        key: String,
        def: String
    ): String {
        // The whole lookup is inside the try, so an empty table, malformed JSON or a missing key
        // all yield def, because getString throws when the key is absent.
        return try {
            val setting = AppDatabase.getInstance(context).serverSettingsDao().getAll()[0]
            JSONObject(setting.sever_settings_val).getString(key)
        } catch (e: Exception) {
            def
        }
    }

    @JvmStatic
    fun updateBoolLocalSetting(
        context: Context,
        key: String,
        value: Boolean
    ) {
        try {
            val setting = AppDatabase.getInstance(context).localSettingDao().getAll()[0]
            val jsonObj = JSONObject(setting.settings_val)
            jsonObj.remove(key)
            jsonObj.put(key, value)
            // Only this key changes and the other keys are kept, e.g. {"a":1} updated with key "b"
            // and value true becomes {"a":1,"b":true}.
            setting.settings_val = jsonObj.toString()
            AppDatabase.getInstance(context).localSettingDao().update(setting)
        } catch (e: IndexOutOfBoundsException) {
            val jsonObj = JSONObject()
            jsonObj.put(key, value)
            // The new row holds just this key, and because the table was empty it becomes the
            // index-0 row that later reads use.
            AppDatabase.getInstance(context).localSettingDao().insertAll(
                LocalSettings(
                    settings_val = jsonObj.toString()
                )
            )
        }
    }

    @JvmStatic
    fun updateLongLocalSetting(
        context: Context,
        key: String,
        value: Long
    ) {
        // Follows the same read-modify-write and insert-if-empty steps as updateBoolLocalSetting,
        // storing a long.
        try {
            val setting = AppDatabase.getInstance(context).localSettingDao().getAll()[0]
            val jsonObj = JSONObject(setting.settings_val)
            jsonObj.remove(key)
            jsonObj.put(key, value)
            setting.settings_val = jsonObj.toString()
            AppDatabase.getInstance(context).localSettingDao().update(setting)
        } catch (e: IndexOutOfBoundsException) {
            val jsonObj = JSONObject()
            jsonObj.put(key, value)
            AppDatabase.getInstance(context).localSettingDao().insertAll(
                LocalSettings(
                    settings_val = jsonObj.toString()
                )
            )
        }
    }

    @JvmStatic
    fun updateStringLocalSetting(
        context: Context,
        key: String,
        value: String
    ) {
        // Follows the same steps again for a string value.
        try {
            val setting = AppDatabase.getInstance(context).localSettingDao().getAll()[0]
            val jsonObj = JSONObject(setting.settings_val)
            jsonObj.remove(key)
            jsonObj.put(key, value)
            setting.settings_val = jsonObj.toString()
            AppDatabase.getInstance(context).localSettingDao().update(setting)
        } catch (e: IndexOutOfBoundsException) {
            val jsonObj = JSONObject()
            jsonObj.put(key, value)
            AppDatabase.getInstance(context).localSettingDao().insertAll(
                LocalSettings(
                    settings_val = jsonObj.toString()
                )
            )
        }
    }

    @JvmStatic
    fun updateStringServerSetting(
        context: Context,
        key: String,
        value: String
    ) {
        // Follows the same pattern on the server-settings table, whose first row is the one
        // getStringServerSetting reads.
        try {
            val setting = AppDatabase.getInstance(context).serverSettingsDao().getAll()[0]
            val jsonObj = JSONObject(setting.sever_settings_val)
            jsonObj.remove(key)
            jsonObj.put(key, value)
            setting.sever_settings_val = jsonObj.toString()
            AppDatabase.getInstance(context).serverSettingsDao().update(setting)
        } catch (e: IndexOutOfBoundsException) {
            val jsonObj = JSONObject()
            jsonObj.put(key, value)
            AppDatabase.getInstance(context).serverSettingsDao().insertAll(
                ServerSettings(
                    sever_settings_val = jsonObj.toString()
                )
            )
        }
    }
}
