package com.ellero.contenedor.gui.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import com.draralor.contenedor.R
import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.dataclassmodels.MailContactObject
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The Help tab's mail form: what the user typed goes to the support endpoint, and the answer is shown. */
@RunWith(StandInRunner::class)
@Config(qualifiers = "es-rMX")
class MailContactActivityTest {

    @Before
    fun freshDatabase() {
        CurrentApp.freshDatabase()
    }

    private fun openForm(): MailContactActivity {
        val intent = Intent(Intent.ACTION_MAIN).setClassName("com.draralor.contenedor", MailContactActivity::class.java.name)
            .putExtra("mailConfig", MailContactObject())
        return Robolectric.buildActivity(MailContactActivity::class.java, intent).setup().get()
    }

    private fun fill(activity: MailContactActivity, email: String, category: Int, comment: String) {
        activity.findViewById<EditText>(R.id.mail_email_input).setText(email)
        val spinner = activity.findViewById<Spinner>(R.id.mail_comment_type_spinner)
        // what the spinner tells its listener when the user picks a row
        spinner.onItemSelectedListener!!.onItemSelected(spinner, spinner.adapter.getView(category, null, spinner), category, category.toLong())
        activity.findViewById<EditText>(R.id.mail_comment_input).setText(comment)
    }

    private fun mailsPosted() = StandInRunner.server.posted("/soporte/1.0.0/failure/")

    @Test
    fun theTypedMessageIsSentAndTheAnswerShownBeforeTheFormCloses() {
        val before = mailsPosted().size
        val activity = openForm()
        fill(activity, "ana@correo.mx", 2, "No carga la sección de ideas")

        activity.findViewById<Button>(R.id.mail_send_button).performClick()

        CurrentApp.waitFor { mailsPosted().size > before }
        val posted = JSONObject(mailsPosted().last().bodyText())
        assertEquals("C02*No carga la sección de ideas", posted.getString("message"))
        assertEquals("ana@correo.mx", posted.getString("userMail"))
        // the server's "success" shows the confirmation, which closes the form two seconds later
        CurrentApp.waitFor {
            (ShadowDialog.getLatestDialog() as? ProgressDialog)?.takeIf { it.isShowing }
                ?.let { shadowOf(it).message == activity.getString(R.string.failure_confirm_help_dialog) } == true
        }
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFormWithoutMessageOrCategoryIsNotSent() {
        val before = mailsPosted().size
        val activity = openForm()

        fill(activity, "ana@correo.mx", 1, "")
        activity.findViewById<Button>(R.id.mail_send_button).performClick()
        assertEquals(activity.getString(R.string.alert_message_detail_the_failure), ShadowToast.getTextOfLatestToast())

        // with a message but the "choose a category" row, the category is asked for
        fill(activity, "ana@correo.mx", 0, "No carga")
        activity.findViewById<Button>(R.id.mail_send_button).performClick()
        assertEquals(activity.getString(R.string.alert_message_choose_a_category), ShadowToast.getTextOfLatestToast())

        // an address that isn't one
        fill(activity, "ana@", 1, "No carga")
        activity.findViewById<Button>(R.id.mail_send_button).performClick()
        assertEquals(activity.getString(R.string.alert_message_write_valid_email), ShadowToast.getTextOfLatestToast())

        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(500)
        assertEquals(before, mailsPosted().size)
        assertFalse(activity.isFinishing)
    }
}
