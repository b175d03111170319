package com.ellero.contenedor.utils

import android.content.Context
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

/**
 * The two SIM slots of a dual-SIM phone: whether each is ready and its IMEI and IMSI ("" when the
 * app may not read them).
 */
class TelephonyDualSim private constructor() {

    var imeiSIM1: String = ""
        private set
    var imeiSIM2: String = ""
        private set
    var imsiSIM1: String = ""
        private set
    var imsiSIM2: String = ""
        private set
    private var sim1Ready = false
    private var sim2Ready = false

    fun isDualSIM(context: Context?): Boolean = telephony(context)?.activeModemCount?.let { it > 1 } ?: false

    /** Reads both slots. */
    fun init(context: Context?) {
        val telephony = telephony(context) ?: return
        sim1Ready = telephony.getSimState(0) == TelephonyManager.SIM_STATE_READY
        sim2Ready = telephony.getSimState(1) == TelephonyManager.SIM_STATE_READY
        imeiSIM1 = read { telephony.getImei(0) }
        imeiSIM2 = read { telephony.getImei(1) }
        imsiSIM1 = read { subscriberId(context, telephony, 0) }
        imsiSIM2 = read { subscriberId(context, telephony, 1) }
    }

    fun isSIM1Ready(): Boolean = sim1Ready

    fun isSIM2Ready(): Boolean = sim2Ready

    private fun telephony(context: Context?): TelephonyManager? =
        context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

    private fun subscriberId(context: Context?, telephony: TelephonyManager, slot: Int): String? {
        val info = context?.getSystemService(SubscriptionManager::class.java)
            ?.getActiveSubscriptionInfoForSimSlotIndex(slot) ?: return null
        return telephony.createForSubscriptionId(info.subscriptionId).subscriberId
    }

    private fun read(value: () -> String?): String = try {
        value() ?: ""
    } catch (e: SecurityException) {
        ""
    }

    companion object {
        private val instance = TelephonyDualSim()

        fun getInstance(): TelephonyDualSim = instance
    }
}
