package com.draralor.contenedor.ui.app.help;

import static org.junit.Assert.assertTrue;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.R;
import com.draralor.contenedor.Screens;
import com.draralor.standin.StandInRunner;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Frequent questions: the questions are shown with their answers. */
@RunWith(StandInRunner.class)
public class FrequentQuestionsHelpActivityTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void theQuestionsAreShownWithTheirAnswers() throws Exception {
        FrequentQuestionsHelpActivity faq = Robolectric.buildActivity(FrequentQuestionsHelpActivity.class).setup().get();
        List<String> texts = Screens.visibleTexts(faq.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(faq.getString(R.string.faq_1_q)) && texts.contains(faq.getString(R.string.faq_1_a)));
    }
}
