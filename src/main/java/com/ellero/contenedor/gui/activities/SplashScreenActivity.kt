/*
 * Shows a splash image for a configured number of seconds and then routes the user onward.
 * onCreate reads the "isopen" extra and a stored JSON SplashNode, and shows the node's image only
 * when it is enabled and its expiration date passes validation; otherwise it shows the default
 * image. It then posts goToApp on a Handler after the node's delay. goToApp sends first-time users
 * to onboarding; other users go to a pending URI held by AppDelegate through PushRouter, or to
 * MainVC. onDestroy drops the pending post so goToApp cannot fire after the activity is gone.
 */
package com.ellero.contenedor.gui.activities

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.adobe.marketing.mobile.MobileCore
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.appdelegate.PushRouter
import com.ellero.contenedor.dataclassmodels.SplashNode
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.Tools
import unnamed.GsonHelper
import unnamed.ImageLoader
import unnamed.SplashScreenBinding

class SplashScreenActivity : AppCompatActivity() {

    private val TAG = SplashScreenActivity::class.java.simpleName
    private val userPreferences = UserPreferences()
    private lateinit var binding: SplashScreenBinding
    private var startTime: Long = 0
    private var isFromOpen: Boolean = false
    private var splashHandler: Handler? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SplashScreenBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // A missing extra defaults to true, so a plain launch is treated as an app open and
        // navigates.
        isFromOpen = intent.getBooleanExtra("isopen", true)

        // An empty string marks that no splash node was stored, so the default SplashNode built
        // below is kept.
        val stringNode = userPreferences.preferences.getString("splash_node_key", "")
        var splashNode = SplashNode()

        if (!stringNode.equals("")) {
            splashNode = GsonHelper().create().fromJson(stringNode, SplashNode::class.java)
        }

        // The node stores whole seconds, so a time of 3 becomes a 3000 ms delay before goToApp.
        var splashTime = splashNode.time*1000
        val dateIsActive = Tools.validateExpirationDate(splashNode.expirationDate, "yyyy-MM-dd")

        // The dynamic image needs both the enabled flag and a passing date check; failing either
        // shows the bundled default image.
        if (splashNode.enabled && dateIsActive) {
            binding.splashDinamicImage.visibility = View.VISIBLE
            ImageLoader().load(splashNode.image, binding.splashDinamicImage)
        } else {
            binding.splashDefaultImage.visibility = View.VISIBLE
        }

        startTime = System.currentTimeMillis()
        LogUtils.LOGI("Tiempo", "inicio: $startTime" + "ms")

        // onCreate runs on the main thread, so myLooper() returns the main looper and goToApp runs
        // on the UI thread.
        splashHandler = Handler(Looper.myLooper()!!)
        splashHandler?.postDelayed({
            goToApp()
        }, splashTime.toLong())

    }

    private fun goToApp() {

        if (isFromOpen) {
            if (userPreferences.isFirstOpen()) {
                Tools.showScreen(this, OnBoardingVC::class.java, null)
                // The flag is cleared only after onboarding is started, so later launches take the
                // else branch.
                userPreferences.setFirstOpen(false)
                val endTime = System.currentTimeMillis()
                LogUtils.LOGI(TAG, "Tiempo fin: ${endTime - startTime} ms")
            }else{
                val contenedorApplicationInstance: AppDelegate? = AppDelegate.getInstance()
                var uri: String? = null
                if (contenedorApplicationInstance != null) {
                    uri = contenedorApplicationInstance.extraData
                }
                LogUtils.LOGI(TAG, "testPush variable open: $uri")

                // A null AppDelegate, null extraData and an empty string all fall through to
                // MainVC.
                if (uri != null && uri != "") {
                    val pushRouterInstance = PushRouter()
                    pushRouterInstance.openAppByUri(Uri.parse(uri))
                }else{
                    Tools.showScreen(this, MainVC::class.java, null)
                }
                val endTime = System.currentTimeMillis()
                LogUtils.LOGI(TAG, "Tiempo fin: ${endTime - startTime} ms")
            }
        }
        // finish runs on every path, including isFromOpen false, where no next screen is started
        // here.
        finish()
    }

    override fun onDestroy() {
        // A null token removes every pending post from this handler, including the delayed
        // goToApp.
        splashHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        LogUtils.LOGI("StartActivity", "App in Pause")
        MobileCore.i(application)
    }

    override fun onResume() {
        super.onResume()
        MobileCore.f()
    }

    // Consumes every touch event that reaches the splash screen
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }
}
