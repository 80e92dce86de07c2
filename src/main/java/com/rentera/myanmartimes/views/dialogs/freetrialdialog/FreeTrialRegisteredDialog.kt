/*
 * Shows the registered-user free-trial alert built from string resources; it takes no callback,
 * and its single OK button has no listener, so tapping it only dismisses the dialog.
 */
package com.rentera.myanmartimes.views.dialogs.freetrialdialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.rentera.myanmartimes.R

/**
 * The free-trial notice for the registered state. Only an OK button.
 */
class FreeTrialRegisteredDialog : DialogFragment() {

    companion object {
        /**
         * Takes no arguments, unlike the other free-trial dialogs.
         */
        fun builder() = FreeTrialRegisteredDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.free_trial_registered_title)
            .setMessage(R.string.free_trial_registered_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
