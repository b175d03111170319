package com.draralor.contenedor.ui.app.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.R;
import com.draralor.standin.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The suggestion form: an empty comment is refused; a suggestion is posted to the mail operation and confirmed. */
@RunWith(StandInRunner.class)
public class SuggestionHelpActivityTest {

    private static final String IMPROVEMENT = "/soporte/1.0.0/improvement";

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void anEmptyCommentIsRefusedAndASuggestionIsPosted() throws Exception {
        OlderApp.waitForStartup();
        SuggestionHelpActivity form = Robolectric.buildActivity(SuggestionHelpActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.suggestion_mail)).setText("ana@example.com");
        int posted = StandInRunner.server.posted(IMPROVEMENT).size();

        form.findViewById(R.id.suggestion_send).performClick();
        assertEquals("Escribe un comentario.", ShadowToast.getTextOfLatestToast());
        assertEquals(posted, StandInRunner.server.posted(IMPROVEMENT).size());

        ((EditText) form.findViewById(R.id.suggestion_help_comment)).setText("más juegos");
        form.findViewById(R.id.suggestion_send).performClick();
        Intent confirm = OlderApp.nextStarted(RuntimeEnvironment.getApplication());
        assertEquals(ConfirmHelpActivity.class.getName(), confirm.getComponent().getClassName());
        String body = StandInRunner.server.posted(IMPROVEMENT).get(posted).bodyText();
        assertTrue(body, body.contains("\"message\":\"más juegos\"") && body.contains("ana@example.com"));
    }
}
