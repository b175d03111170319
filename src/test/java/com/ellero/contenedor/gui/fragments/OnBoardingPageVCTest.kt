package com.ellero.contenedor.gui.fragments

import android.os.Looper
import android.widget.TextView
import com.draralor.contenedor.R
import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.gui.activities.OnBoardingVC
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The onboarding pages: each page shows its own section. */
@RunWith(StandInRunner::class)
@Config(qualifiers = "es-rMX")
class OnBoardingPageVCTest {

    @Before
    fun freshDatabase() {
        CurrentApp.freshDatabase()
    }

    @Test
    fun aRecreatedScreenKeepsThePageSection() {
        val controller = Robolectric.buildActivity(OnBoardingVC::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()

        // a rotation: the page fragments are made again by the fragment manager
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val activity = controller.get()
        val firstPage = activity.supportFragmentManager.findFragmentByTag("f0")!!
        assertEquals(activity.getString(R.string.descarga_title),
            firstPage.requireView().findViewById<TextView>(R.id.onboarding_title).text.toString())
    }
}
