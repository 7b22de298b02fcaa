/*
 * Process-wide application object that runs setup once per process start. It stores itself in a
 * static field and registers as an observer of the process lifecycle. It makes sure the local
 * settings row carries TEST set to true and starts a status listener. On Android P and later, it
 * gives WebView a separate data directory in non-main processes.
 */
package com.calberio.enterprise.app

import android.app.Application
import android.os.Build
import android.webkit.WebView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.calberio.enterprise.database.tables.LocalSettings
import de.blinkt.openvpn.core.StatusListener
import org.json.JSONObject

class I2VPN : Application(), LifecycleObserver {

    override fun onCreate() {
        super.onCreate()
        instance = this

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        try {
            // getAll()[0] throws IndexOutOfBoundsException on an empty table, which leads to the
            // catch below that inserts the first row. Only the first row is ever updated.
            var settings = AppDatabase.getInstance(this).localSettingDao().getAll()[0]
            var settings_json = JSONObject(settings.settings_val)
            settings_json.remove("TEST")
            settings_json.put("TEST", true)
            settings.settings_val = settings_json.toString()
            AppDatabase.getInstance(this).localSettingDao().update(settings)
        } catch (e: IndexOutOfBoundsException) {
            // No settings row yet: create one
            val jsonObject  = JSONObject()
            jsonObject.put("TEST", true)
            AppDatabase.getInstance(this).localSettingDao().insertAll(
                LocalSettings(settings_val = jsonObject.toString()))
        }

        mStatus = StatusListener()
        mStatus!!.init(applicationContext)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName()
            // From Android P on, WebView data directories cannot be shared between processes, so
            // each secondary process uses its process name as a suffix.
            if (packageName != processName) WebView.setDataDirectorySuffix(processName)
        }
    }

    var mStatus: StatusListener? = null

    companion object {
        /**
         * Set in onCreate, so a read before that throws UninitializedPropertyAccessException.
         */
        lateinit var instance: I2VPN
            private set
    }
}
