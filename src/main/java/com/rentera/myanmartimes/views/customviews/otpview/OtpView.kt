package com.rentera.myanmartimes.views.customviews.otpview

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A one-line field for the 5-digit code: onOtpCompleted runs when the fifth digit is entered, and
 * onOtpUnCompleted when a digit is removed from a completed code.
 */
class OtpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var listener: OnOtpCompletionListener? = null
    private var completed = false

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(OTP_LENGTH))
        isSingleLine = true
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val otp = s?.toString() ?: ""
                if (otp.length == OTP_LENGTH) {
                    completed = true
                    listener?.onOtpCompleted(otp)
                } else if (completed) {
                    completed = false
                    listener?.onOtpUnCompleted()
                }
            }
        })
    }

    fun setOtpCompletionListener(listener: OnOtpCompletionListener) {
        this.listener = listener
    }

    companion object {
        const val OTP_LENGTH = 5
    }
}
