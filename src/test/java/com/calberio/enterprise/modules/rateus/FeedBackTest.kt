/*
 * Checks the feedback dialog opened from the drawer. It validates the email and the text, sends
 * feedback to the server and records when it did. When the server is stopped, it shows the
 * check-connection toast. The feedback helper waits until the newest dialog is a showing
 * FeedBackDialog, and send only fills the fields and clicks.
 */
package com.calberio.enterprise.modules.rateus

import android.widget.EditText
import com.calberio.enterprise.AppCase
import com.calberio.enterprise.R
import com.calberio.enterprise.StandInServer
import com.calberio.enterprise.modules.main.MainActivity
import com.calberio.enterprise.utils.DBUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class FeedBackTest : AppCase() {

    private fun MainActivity.feedback(): FeedBackDialog {
        binding.navView.menu.performIdentifierAction(R.id.nav_feedback, 0)
        // The safe cast keeps the wait going, instead of failing, while the newest dialog is still
        // some other kind.
        waitUntil { (ShadowDialog.getLatestDialog() as? FeedBackDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as FeedBackDialog
    }

    private fun FeedBackDialog.send(email: String, text: String) {
        findViewById<EditText>(R.id.email_edit_text).setText(email)
        findViewById<EditText>(R.id.desc_edit_text).setText(text)
        findViewById<android.view.View>(R.id.send_btn).performClick()
    }

    @Test
    fun aCheckedFeedbackReachesTheServer() {
        StandInServer.start()
        val dialog = openMain().feedback()
        // An invalid email gets its error, then a blank text gets the empty error, on the same
        // dialog.
        dialog.send("not-an-email", "Fast servers")
        assertEquals(app.getString(R.string.email_not_valid), dialog.findViewById<EditText>(R.id.email_edit_text).error)
        dialog.send("me@example.com", " ")
        assertEquals(app.getString(R.string.desc_empty), dialog.findViewById<EditText>(R.id.desc_edit_text).error)

        dialog.send("me@example.com", "Fast servers")
        waitUntil { !dialog.isShowing }
        assertEquals(app.getString(R.string.thank_you_feed_back), ShadowToast.getTextOfLatestToast())
        // The server logs each feedback as "FEEDBACK <email> <text>".
        assertTrue(StandInServer.output.contains("FEEDBACK me@example.com Fast servers"))
        // LAST_RATE must be set to a value above its default of 0.
        assertTrue(DBUtils.getLongLocalSetting(app, "LAST_RATE", 0) > 0)
    }

    @Test
    fun withTheServerDownItAsksToCheckTheConnectionAndTheCloseButtonCloses() {
        StandInServer.start()
        val main = openMain()
        // The server stops after the main screen has synced, so only the feedback request fails.
        StandInServer.stop()
        main.feedback().send("me@example.com", "Fast servers")
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.check_connection) }

        // A second dialog is opened, since the first one is not checked again after the failed
        // send.
        val dialog = main.feedback()
        dialog.findViewById<android.view.View>(R.id.close_dialog).performClick()
        assertFalse(dialog.isShowing)
    }
}
