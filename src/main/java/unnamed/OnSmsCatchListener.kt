package unnamed

/**
 * Told the text of each SMS that arrives while it listens (the OTP code sheet).
 */
interface OnSmsCatchListener {
    fun onSmsCatch(message: String)
}
