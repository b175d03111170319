package com.draralor.contenedor.ui.app.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.R;
import com.draralor.standin.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The failure report: "Other" needs a comment; a complete report is posted and confirmed. */
@RunWith(StandInRunner.class)
public class FailureHelpActivityTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void anOtherFailureWithoutCommentIsRefusedAndACompleteOneIsPosted() throws Exception {
        OlderApp.waitForStartup();
        FailureHelpActivity form = Robolectric.buildActivity(FailureHelpActivity.class).setup().get();
        ((RadioButton) form.findViewById(R.id.failure_type_other)).setChecked(true);
        ((EditText) form.findViewById(R.id.failure_mail)).setText("ana@example.com");
        int posted = StandInRunner.server.posted("/soporte/1.0.0/failure").size();

        form.findViewById(R.id.failure_send).performClick();
        assertEquals("Detalla la falla.", ShadowToast.getTextOfLatestToast());
        assertEquals(posted, StandInRunner.server.posted("/soporte/1.0.0/failure").size());

        ((EditText) form.findViewById(R.id.failure_help_comment)).setText("no abre");
        form.findViewById(R.id.failure_send).performClick();
        Intent confirm = OlderApp.nextStarted(RuntimeEnvironment.getApplication());
        assertEquals(ConfirmHelpActivity.class.getName(), confirm.getComponent().getClassName());
        String body = StandInRunner.server.posted("/soporte/1.0.0/failure").get(posted).bodyText();
        assertTrue(body, body.contains("C04*no abre") && body.contains("ana@example.com"));
    }
}
