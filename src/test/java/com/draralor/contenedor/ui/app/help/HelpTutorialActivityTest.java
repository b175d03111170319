package com.draralor.contenedor.ui.app.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.utils.DialogTutorial;
import com.draralor.standin.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The tutorial: five pages; closing it marks it seen and ends its screen. */
@RunWith(StandInRunner.class)
public class HelpTutorialActivityTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void theTutorialShowsItsPagesAndClosingItMarksItSeen() throws Exception {
        HelpTutorialActivity host = Robolectric.buildActivity(HelpTutorialActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View tutorial = null;
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogTutorial) tutorial = fragment.getView();
        }
        assertEquals(5, ((ViewPager) tutorial.findViewById(R.id.viewPager)).getAdapter().getCount());

        tutorial.findViewById(R.id.cancelDialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(host.isFinishing());
        assertTrue(AppDelegate.getInstance().getPreferences().getTutorial_sectionsConfig());
    }
}
