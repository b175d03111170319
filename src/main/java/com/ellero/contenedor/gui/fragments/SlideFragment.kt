/*
 * Shows one slide of a paged presentation. newInstance packs a slide element and its colors into
 * the arguments, onAttach takes the host activity as the impression collector, and onCreate
 * unpacks the arguments and records a page impression. onViewCreated binds the layout and calls
 * initView, which shows a video, web or image view according to the slide type and then applies
 * the title and text colors and content. onResume restarts the video for video slides.
 */
package com.ellero.contenedor.gui.fragments

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.ellero.contenedor.dataclassmodels.SlideColorsObject
import com.ellero.contenedor.dataclassmodels.SlideElement
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.gui.views.WebViewBuilder
import unnamed.ImpressionCollector
import com.ellero.contenedor.network.ConectionStatus
import unnamed.ImageLoader
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.Tools
import com.draralor.contenedor.R
import com.draralor.contenedor.databinding.SlideFragmentBinding
import androidx.fragment.app.Fragment

/**
 * Use the [SlideFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
private const val ELEMENT_PARAM = "slideElement"
private const val ELEMENT_COLORS_PARAM = "slideElementsColors"

class SlideFragment : Fragment(R.layout.slide_fragment) {
    private val TAG: String = SlideFragment::class.java.simpleName

    private var slideElement: SlideElement = SlideElement()
    private var slideColorsObject: SlideColorsObject = SlideColorsObject()

    private lateinit var fSlideBinding: SlideFragmentBinding

    /**
     * Set only by initView for "video" slides; onResume reads it so that non-video slides never
     * touch the video view.
     */
    private var isVideoType = false
    private lateinit var collectImpressions: ImpressionCollector

    companion object {
        @JvmStatic
        fun newInstance(
            slideElement: SlideElement,
            slideColorsObject: SlideColorsObject
        ) =
            SlideFragment().apply {
                // Both objects travel as Parcelables under the keys that onCreate reads back, so
                // the fragment can be rebuilt from its arguments.
                arguments = Bundle().apply {
                    putParcelable(ELEMENT_PARAM, slideElement)
                    putParcelable(ELEMENT_COLORS_PARAM, slideColorsObject)
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement ImpressionCollector or this cast throws. onAttach runs
        // before onCreate, so the field is set before the impression below is saved.
        collectImpressions = activity as ImpressionCollector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // With arguments present, a missing key makes the !! throw; with no arguments at all,
            // the default SlideElement and SlideColorsObject stay in use.
            slideElement = it.getParcelable(ELEMENT_PARAM)!!
            slideColorsObject = it.getParcelable(ELEMENT_COLORS_PARAM)!!
        }

        val statitem = StatisticItem()
        // For example, a slide at position 3 records the campaign name "page3"; one item is saved
        // each time onCreate runs.
        statitem.campaingName = "page" + slideElement.position
        collectImpressions.saveStatItem(statitem)
        LogUtils.LOGV(TAG, "Fragment name: " + slideElement.text)

    }

    override fun onResume() {
        super.onResume()
        // Restart the video when coming back if it is not already playing
        if (!fSlideBinding.slideVideo.isPlaying && isVideoType) {
            LogUtils.LOGV(TAG, "slideVideo StartPlay")
            fSlideBinding.slideVideo.start()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fSlideBinding = SlideFragmentBinding.bind(view)

        initView()
    }


    private fun initView() {
        LogUtils.LOGV(TAG, "slideElement.type " + slideElement.type)
        // Connectivity is checked once, when the view is built; offline, the slide type is ignored
        // and the web view is initialised with an empty source.
        if(ConectionStatus.isOnline(context)) {
            // A type other than these three shows no media view, but the colors and texts below
            // are still applied.
            when (slideElement.type) {
                "video" -> {
                    isVideoType = true
                    val videoUri = Uri.parse(slideElement.source)
                    fSlideBinding.slideVideo.setVideoURI(videoUri)
                    // Starting again on completion makes the video loop for as long as it is
                    // shown.
                    fSlideBinding.slideVideo.setOnCompletionListener {
                        fSlideBinding.slideVideo.start()
                    }
                    fSlideBinding.slideVideo.start()
                    fSlideBinding.slideVideo.visibility = View.VISIBLE
                }

                "html" -> {
                    val bc = WebViewBuilder(slideElement.source, fSlideBinding.slideWeb,
                        null)
                    bc.initWebView()
                    fSlideBinding.slideWeb.visibility = View.VISIBLE
                }

                "imagen" -> {
                    ImageLoader().load(
                        slideElement.source,
                        fSlideBinding.slideImg, R.drawable.default_slides
                    )
                    fSlideBinding.slideImg.visibility = View.VISIBLE
                }
            }
        } else {
            val bc = WebViewBuilder("", fSlideBinding.slideWeb,
                null)
            bc.initWebView()
            fSlideBinding.slideWeb.visibility = View.VISIBLE
        }


        // Color.parseColor accepts strings such as "#FF0000" or known color names and throws
        // IllegalArgumentException for anything else, so a bad color value fails while the view is
        // being built.
        fSlideBinding.slideTitle.setTextColor(Color.parseColor(slideColorsObject.title))
        fSlideBinding.slideText.setTextColor(Color.parseColor(slideColorsObject.text))

        fSlideBinding.slideTitle.text = slideElement.title
        fSlideBinding.slideText.text = Tools.setStrongTextfromHtml(slideElement.text)
    }
}
