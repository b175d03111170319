/*
 * Shows three onboarding pages in a ViewPager2 and keeps a row of page indicators and the bottom
 * button label in step with the visible page. A swipe reaches the page-change callback, which
 * calls selectPage to move the indicator highlight and switch the button text. Pressing the button
 * calls goToInitialScreen, which reads the pending extra data from AppDelegate. A non-empty value
 * is parsed as a Uri and handed to PushRouter; otherwise MainVC opens. Either way this activity
 * then finishes.
 */
package com.ellero.contenedor.gui.activities

import android.net.Uri
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.appdelegate.PushRouter
import com.ellero.contenedor.gui.fragments.OnBoardingPageVC
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.Tools
import com.draralor.contenedor.R
import unnamed.OnBoardingBinding

class OnBoardingVC : AppCompatActivity() {

    private lateinit var binding: OnBoardingBinding
    private val TAG = OnBoardingVC::class.java.simpleName
    /**
     * Indicator highlighted right now, kept so the next call to selectPage can clear it; null
     * until the first call.
     */
    private var lastPageImage: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnBoardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
        val vpOnBoarding = binding.vpOnBoarding
        vpOnBoarding.registerOnPageChangeCallback(PageChangeCallback())
        vpOnBoarding.adapter = OnBoardingAdapter(supportFragmentManager)
        // Marks the first indicator and sets the skip label for the starting page.
        selectPage(0)
        binding.btnNext.setOnClickListener {
            goToInitialScreen()
        }
    }

    override fun onResume() {
        super.onResume()
        System.gc()
    }

    /**
     * Positions 0 and 1 show the skip label and position 2 shows the continue label. Any other
     * position leaves image null, so the old indicator is cleared and none is selected. Going from
     * page 1 to page 2 deselects indicatorSecond and selects indicatorThird.
     */
    fun selectPage(position: Int) {
        var image: ImageView? = null
        when (position) {
            0 -> {
                image = binding.indicatorFirst
                binding.btnNext.text = resources.getString(R.string.skip)
            }
            1 -> {
                image = binding.indicatorSecond
                binding.btnNext.text = resources.getString(R.string.skip)
            }
            2 -> {
                image = binding.indicatorThird
                binding.btnNext.text = resources.getString(R.string.continue_app)
            }
        }
        lastPageImage?.isSelected = false
        image?.isSelected = true
        lastPageImage = image
    }

    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
        super.onBackPressed()
    }

    // Opens the pending deep link if there is one, otherwise the main screen.
    private fun goToInitialScreen() {
        val testPush = AppDelegate.getInstance()?.extraData
        LogUtils.LOGI(TAG, "testPush variable open: $testPush")
        val push = testPush

        // An empty string is treated like null and leads to the main screen.
        if (push != null && push != "") {
            val p = PushRouter()
            p.openAppByUri(Uri.parse(push))
        } else {
            Tools.showScreen(this, MainVC::class.java, null)
        }

        // Finishing here removes onboarding from the back stack, so Back from the next screen does
        // not return to it.
        overridePendingTransition(R.anim.is_fade_in, R.anim.is_fade_out)
        finish()
    }

    private inner class OnBoardingAdapter(fm: FragmentManager) :
        FragmentStateAdapter(fm, this@OnBoardingVC.lifecycle) {

        /**
         * The order here sets the page order. Its three entries match the three positions handled
         * in selectPage.
         */
        var fragments: Array<Fragment> = arrayOf(
            OnBoardingPageVC.newInstance("descarga"),
            OnBoardingPageVC.newInstance("conoce"),
            OnBoardingPageVC.newInstance("escucha")
        )

        /**
         * Returns the instance already built for this position, which ranges from 0 to 2.
         */
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }

    private inner class PageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            this@OnBoardingVC.selectPage(position)
        }
    }
}
