package com.rentera.myanmartimes.views.customviews.otpview

/**
 * A callback interface to raise and act on OTP completion related events
 */
interface OnOtpCompletionListener {
    /**
     * Triggered when OTP filling is completed
     *
     * @param otp The completed OTP string
     */
    fun onOtpCompleted(otp: String)

    /**
     * This will be triggered when user filled some OTP 
     * and removed the fills one by one
     */
    fun onOtpUnCompleted()
}
