/*
 * Shows one onboarding page, with its image, title and subtitle chosen by a section string passed
 * through newInstance. The allowed values are the three companion constants; the source-retained
 * OnBoardingSection annotation lets lint flag other values. onCreateView inflates the layout and
 * fills its views for the matching section.
 */
package com.ellero.contenedor.gui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringDef
import androidx.fragment.app.Fragment
import com.ellero.contenedor.utils.LogUtils
import com.draralor.contenedor.R

class OnBoardingPageVC : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(section: String): OnBoardingPageVC {
            val fragment = OnBoardingPageVC()
            // The section goes in the arguments bundle, so a page the system recreates keeps it.
            fragment.arguments = Bundle().apply { putString("section", section) }
            return fragment
        }

        /**
         * Lives in the companion object, so every page in the process shares it; it starts true.
         */
        private var firstOpen: Boolean = true

        const val ESCUCHA = "escucha"
        const val CONOCE = "conoce"
        const val DESCARGA = "descarga"
    }

    @StringDef(ESCUCHA, CONOCE, DESCARGA)
    @Retention(AnnotationRetention.SOURCE)
    annotation class OnBoardingSection

    @OnBoardingSection
    private var section: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_onboarding, container, false)
        val image = view.findViewById<ImageView>(R.id.onboarding_image)
        val title = view.findViewById<TextView>(R.id.onboarding_title)
        val subtitle = view.findViewById<TextView>(R.id.onboarding_subtitle)
        // With no section in the arguments, the ESCUCHA page is shown.
        section = arguments?.getString("section")
        if(section == null)
            section = ESCUCHA
        // Any other string reaches else, which leaves the views as inflated.
        when(section) {
            ESCUCHA -> {
                image.setImageResource(R.drawable.escucha)
                title.setText(R.string.escucha_title)
                subtitle.setText(R.string.escucha_subtitle)
            }
            CONOCE -> {
                image.setImageResource(R.drawable.conoce)
                title.setText(R.string.conoce_title)
                subtitle.setText(R.string.conoce_subtitle)
            }
            DESCARGA -> {
                image.setImageResource(R.drawable.descarga)
                title.setText(R.string.descarga_title)
                subtitle.setText(R.string.descarga_subtitle)
                LogUtils.LOGD("AdobeAnalytics", "onCreateView() ")
                // Cleared by the first DESCARGA page created; later pages find it already false.
                if(firstOpen) {
                    firstOpen = false
                }
            }
            else -> {}
        }
        return view
    }
}
