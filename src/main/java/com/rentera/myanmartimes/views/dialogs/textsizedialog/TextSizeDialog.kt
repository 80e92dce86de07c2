/*
 * Shows a seek bar for choosing a text size, starting from the stored "text_size" preference.
 * Cancel only closes the dialog. OK passes the current progress to the callback and then closes
 * it. The dialog never writes the preference itself, so saving the value is up to the callback.
 */
package com.rentera.myanmartimes.views.dialogs.textsizedialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.DialogFragment
import com.rentera.myanmartimes.R
import me.zalvivan.mdetect.MMButtonView

/**
 * Built through builder(); the callback receives the chosen seekbar progress when OK is tapped.
 * The no-argument form lets the fragment be restored after recreation (its callback is then empty).
 */
class TextSizeDialog(
    private val callback: (Int) -> Unit = {}
) :
    DialogFragment() {

    companion object {
        /**
         * The context argument is not used. The result is the same as calling the constructor with
         * the callback.
         */
        fun builder(ctx: Context, callback: (Int) -> Unit) = TextSizeDialog(callback)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Makes the window full width and only as tall as its content. The transparent
            // background leaves only the inflated layout's own drawing visible.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_text_size_change,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val seekbar = requireView().findViewById<AppCompatSeekBar>(R.id.seekbar)
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        // Uses the activity's default shared preferences. A missing key starts the bar at 0, and
        // SeekBar clamps any stored value to its own range.
        seekbar.progress = prefs.getInt("text_size",0)
        requireView().findViewById<MMButtonView>(R.id.btnCancel).setOnClickListener { dismiss() }
        requireView().findViewById<MMButtonView>(R.id.btnOk).setOnClickListener {
            val bar = requireView().findViewById<AppCompatSeekBar>(R.id.seekbar)
            // Reads the progress at tap time, so a value the user dragged to but never confirmed
            // is never reported.
            callback(bar.progress)
            dismiss()
        }
    }
}
