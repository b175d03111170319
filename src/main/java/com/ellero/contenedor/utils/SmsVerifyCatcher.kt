package com.ellero.contenedor.utils

import android.app.Activity
import android.content.IntentFilter
import com.ellero.contenedor.receivers.SmsReceiver
import java.util.regex.Pattern
import unnamed.OnSmsCatchListener
import com.ellero.contenedor.utils.LogUtils.LOGV

/**
 * SmsVerifyCatcher
 *
 * Clase que hace el registro de escucha para los mensajes de texto del dispositivo y extrae los códigos de verificación
 *
 * @param onSmsCatchListener
 * @param activity
 *
 *
 * */
class SmsVerifyCatcher(private val activity: Activity, private val onSmsCatchListener: OnSmsCatchListener) {

    /**
     * TAG
     *
     * tag de la clase
     *
     * */
    private val TAG = SmsVerifyCatcher::class.java.simpleName

    /**
     * smsReceiver
     *
     * receiver que detecta los mensajes de texto
     *
     * */
    private var smsReceiver: SmsReceiver

    /**
     * phoneNumber
     *
     * numero de telefono del cual se hace el filtro para detectar el mensaje
     *
     * */
    private var phoneNumber: String? = null

    /**
     * filter
     *
     * palabra clave en el mensaje de texto para hacer el filtro del código de verificación
     *
     * */
    private var filter: String? = null

    /**
     * init
     *
     * inicializa la clase para escuchar los mensajes de texto, en el caso particular de este proyecto, en el punto de login
     *
     *
     * */
    fun init() {
        LOGV(TAG, "init() | registerReceiver")
        registerReceiver()
    }

    /**
     * registerReceiver
     *
     * registra el [SmsReceiver] para hacer el filtro de los mensajes de texto
     *
     * */
    private fun registerReceiver() {
        // The filters are handed over only here, so setFilter and setPhoneNumberFilter must be
        // called before init(). Later calls change the fields but not the registered receiver.
        smsReceiver.setCallback(onSmsCatchListener)
        smsReceiver.setPhoneNumberFilter(phoneNumber)
        smsReceiver.setFilter(filter)

        val intentFilter = IntentFilter()
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED")
        // The receiver stays registered with this activity until onDestroyView unregisters it.
        activity.registerReceiver(smsReceiver, intentFilter)
    }

    /**
     * onDestroyView
     *
     * destruye las vistas relacionadas a este proyecto y finaliza el receiver para no generar fugas
     *
     * */
    fun onDestroyView() {
        LOGV(TAG, "onDestroyView() | unregisterReceiver")
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example if init() never ran or this runs twice. That case is ignored.
        try {
            activity.unregisterReceiver(smsReceiver)
        } catch (e: IllegalArgumentException) {
            // it's ok, just unregistered twice
        }

    }

    /**
     * parseCode
     *
     * extrae el código de este de seis digitos usando expresiones regulares
     *
     * @param message
     *
     * @return retorna un string con los digitos del código, si este no cumple las características retorna vacio
     *
     * */
    fun parseCode(message: String): String {
        var code = ""
        // \b boundaries require exactly six digits standing alone. "123456." matches, while
        // "1234567" and "a123456" do not.
        val p = Pattern.compile("\\b\\d{6}\\b")
        val m = p.matcher(message)
        // The loop keeps the last match: "111111 then 222222" yields "222222". With no match the
        // result stays "".
        while (m.find()) {
            code = m.group(0)
        }
        return code
    }

    fun getTAG(): String {
        return TAG
    }

    fun setFilter(filter: String?) {
        this.filter = filter
    }

    fun setPhoneNumberFilter(phoneNumber: String?) {
        this.phoneNumber = phoneNumber
    }

    init {
        smsReceiver = SmsReceiver()
    }
}
