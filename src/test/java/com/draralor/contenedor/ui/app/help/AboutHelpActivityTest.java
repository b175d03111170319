package com.draralor.contenedor.ui.app.help;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.standin.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** About: the installed version is shown. */
@RunWith(StandInRunner.class)
public class AboutHelpActivityTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void theInstalledVersionIsShown() throws Exception {
        AboutHelpActivity about = Robolectric.buildActivity(AboutHelpActivity.class).setup().get();
        assertEquals("Versi\u00f3n " + AppDelegate.getInstance().getAppVersionName(),
                ((TextView) about.findViewById(R.id.versionTextView)).getText().toString());
    }
}
