package com.ellero.contenedor.gui.fragments

import android.view.View
import com.ellero.contenedor.utils.Tools
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

//Counts down once per second, updating the view on the main thread, then shows the retry view
suspend fun OtpSheetFragment.startCountdown(countdown: Ref.LongRef) {

    // Zero is still shown, so a start value of 3 displays 3, 2, 1, 0 and reveals the retry view
    // after about four seconds.
    while(true) {
        //Check if countdown is over
        if(countdown.element < 0) {
            // View changes must run on the main thread, whichever dispatcher calls this.
            withContext(Dispatchers.Main) {
                //Hide code, show retry view
                otpBinding.page2CodeLy.visibility = View.GONE
                otpBinding.page2RetryLy.visibility = View.VISIBLE
                Tools.setButtonColors(otpBinding.page2RetryBtn, colorsObject.primaryButtons)
            }
            break
        } else {
            //Update countdown view
            withContext(Dispatchers.Main) {
                otpBinding.page2Cont.text = formatTime(countdown.element)
            }
            //Wait...
            delay(1000)
            //Decrement counter
            countdown.element--
        }
    }
}
