/*
 * Shows a non-cancelable feedback form that checks an email and a description, then posts them
 * with the stored auth token through FeedBackCaller. The send button builds the request from the
 * first LocalSettings row, shows the loading indicator and enqueues the call with a
 * FeedBackResponseCallback that wraps a local ApiStateListener. Success, failure and the back
 * button end the same way: the LAST_RATE key in the settings JSON is set to the current time, a
 * settings row is inserted if the table is empty, and the dialog is dismissed. The close icon
 * dismisses without touching LAST_RATE.
 */
package com.calberio.enterprise.modules.rateus

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.Patterns
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import com.calberio.enterprise.R
import com.calberio.enterprise.app.AppDatabase
import com.calberio.enterprise.database.tables.LocalSettings
import com.calberio.enterprise.network.ApiStateListener
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import java.util.HashMap
import java.util.regex.Pattern

@SuppressLint("MissingSuperCall")
class FeedBackDialog(val activity: Activity) :  Dialog(activity,R.style.MyDialog) {

    /**
     * Because onCreate makes the dialog non-cancelable, Dialog's own back handling does not close
     * it; the explicit dismiss() at the end is what closes it once LAST_RATE is stored.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        // Save the current time as LAST_RATE, creating the settings row if none exists
        AppDatabase
            .getInstance(activity.applicationContext).localSettingDao().apply {
                try {
                    // All settings live in one JSON string in settings_val; the first row is
                    // parsed, LAST_RATE is replaced and the whole string is written back with
                    // update.
                    val settings = getAll()[0]
                    val jsonObject = JSONObject(settings.settings_val)
                    jsonObject.remove("LAST_RATE")
                    jsonObject.put("LAST_RATE",System.currentTimeMillis())
                    settings.settings_val = jsonObject.toString()
                    AppDatabase.getInstance(activity.applicationContext).localSettingDao().update(settings)
                } catch (e: IndexOutOfBoundsException) {

                    // Reached when getAll() is empty; the new row with id 0 holds only LAST_RATE,
                    // so keys such as AUTH_TOKEN and EMAIL are absent from it.
                    val jsonObject = JSONObject()
                    jsonObject.put("LAST_RATE",System.currentTimeMillis())
                    insertAll(
                        LocalSettings(0,jsonObject.toString())
                    )

                }
            }
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Non-cancelable means neither back presses nor outside touches cancel the dialog; back is
        // handled in onBackPressed and the close icon dismisses explicitly.
        this.setCancelable(false)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.feedback_dialog)

        findViewById<Button>(R.id.send_btn).setOnClickListener {


            val emailValidation: Pattern = Patterns.EMAIL_ADDRESS
            // matches() requires the whole text to be an address, so surrounding spaces fail; on
            // failure the error shows on the field, it takes focus and nothing is sent.
            if (!emailValidation.matcher(findViewById<AppCompatEditText>(R.id.email_edit_text).text.toString()).matches()) {
                findViewById<AppCompatEditText>(R.id.email_edit_text).error = context.getString(R.string.email_not_valid)
                findViewById<AppCompatEditText>(R.id.email_edit_text).requestFocus()

            }
            else if (findViewById<AppCompatEditText>(R.id.desc_edit_text).text.isNullOrBlank()) {
                // Checked only once the email passes, so at most one field shows an error per tap;
                // blank covers empty and whitespace-only text.
                findViewById<AppCompatEditText>(R.id.desc_edit_text).error = context.getString(R.string.desc_empty)
                findViewById<AppCompatEditText>(R.id.desc_edit_text).requestFocus()
            } else {
                // AUTH_TOKEN is read from the first settings row for the token argument of
                // sendFeedBack; this branch expects that row to exist, since getAll()[0] is read
                // directly here.
                val accessToken = "Bearer ${
                    JSONObject(
                        AppDatabase.getInstance(activity).localSettingDao().getAll()[0].settings_val
                    ).optString("AUTH_TOKEN", "")
                }"

                val params = HashMap<String, String>()

                // The "name" field is filled from the stored EMAIL setting, while "email" is the
                // address typed in the form.
                params["name"] = JSONObject(AppDatabase.getInstance(activity).localSettingDao().getAll()[0].settings_val)
                    .optString("EMAIL", "")
                params["email"] = findViewById<AppCompatEditText>(R.id.email_edit_text).text.toString()
                params["content"] = findViewById<AppCompatEditText>(R.id.desc_edit_text).text.toString()


                    // Retrofit on Android delivers enqueue callbacks on the main thread, so these
                    // methods can hide the indicator, show toasts and dismiss the dialog directly.
                    val listener = object: ApiStateListener {
                        override fun onSuccess(vararg params: Any?) {
                            Toast.makeText(activity, context.getString(R.string.thank_you_feed_back), Toast.LENGTH_SHORT)
                                .show()
                            findViewById<AVLoadingIndicatorView>(R.id.feed_back_loading).hide()
                            // Even on success, LAST_RATE is recorded with the same
                            // read-modify-write or insert fallback as onBackPressed before the
                            // dialog closes.
                            AppDatabase
                                .getInstance(activity.applicationContext).localSettingDao().apply {
                                    try {
                                        val settings = getAll()[0]
                                        val jsonObject = JSONObject(settings.settings_val)
                                        jsonObject.remove("LAST_RATE")
                                        jsonObject.put("LAST_RATE",System.currentTimeMillis())
                                        settings.settings_val = jsonObject.toString()
                                        AppDatabase.getInstance(activity.applicationContext).localSettingDao().update(settings)
                                    } catch (e: IndexOutOfBoundsException) {

                                        val jsonObject = JSONObject()
                                        jsonObject.put("LAST_RATE",System.currentTimeMillis())
                                        insertAll(
                                            LocalSettings(0,jsonObject.toString())
                                        )

                                    }
                                }
                            dismiss()
                        }

                        override fun onFailure(vararg params: Any?) {
                            findViewById<AVLoadingIndicatorView>(R.id.feed_back_loading).hide()
                            // FeedBackResponseCallback passes true as the second argument for
                            // transport failures and false for non-200 responses; for example, a
                            // 500 response arrives as (500, false) and shows the unknown-error
                            // toast.
                            if (params[1] as Boolean)
                                Toast.makeText(
                                    activity,
                                    activity.getString(R.string.check_connection),
                                    Toast.LENGTH_LONG
                                )
                                    .show()
                            else
                                Toast.makeText(
                                    activity,
                                    activity.getString(R.string.unknown_error),
                                    Toast.LENGTH_LONG
                                )
                                    .show()
                            // A failed send still stamps LAST_RATE and closes the dialog, so the
                            // form counts as answered either way.
                            AppDatabase
                                .getInstance(activity.applicationContext).localSettingDao().apply {
                                    try {
                                        val settings = getAll()[0]
                                        val jsonObject = JSONObject(settings.settings_val)
                                        jsonObject.remove("LAST_RATE")
                                        jsonObject.put("LAST_RATE",System.currentTimeMillis())
                                        settings.settings_val = jsonObject.toString()
                                        AppDatabase.getInstance(activity.applicationContext).localSettingDao().update(settings)
                                    } catch (e: IndexOutOfBoundsException) {

                                        val jsonObject = JSONObject()
                                        jsonObject.put("LAST_RATE",System.currentTimeMillis())
                                        insertAll(
                                            LocalSettings(0,jsonObject.toString())
                                        )

                                    }
                                }
                            dismiss()
                        }
                    }
                    // Shown before the request is queued; both listener methods hide it again.
                    findViewById<AVLoadingIndicatorView>(R.id.feed_back_loading).show()
                    // A new FeedBackCaller is made on each valid tap but shares the Retrofit
                    // instance; its lateinit call is assigned right away so enqueue can read it,
                    // and enqueue returns at once with the result coming through the listener.
                    val feedBackCaller = FeedBackCaller()
                    feedBackCaller.call = feedBackCaller.apiInterfaces!!.sendFeedBack(accessToken, params)
                    feedBackCaller.call.enqueue(FeedBackResponseCallback(listener))


                }




        }
        // Closes without updating LAST_RATE, unlike the back button, success and failure.
        findViewById<ImageView>(R.id.close_dialog).setOnClickListener {
            dismiss()
        }
    }
}
