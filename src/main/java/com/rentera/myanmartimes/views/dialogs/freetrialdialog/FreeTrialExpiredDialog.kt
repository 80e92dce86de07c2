/*
 * Shows the expired-trial alert: builder creates the fragment and keeps the given callback, and
 * onCreateDialog builds an AlertDialog whose positive button runs it, while cancel has no listener
 * and only closes the dialog.
 */
package com.rentera.myanmartimes.views.dialogs.freetrialdialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.rentera.myanmartimes.R

/**
 * The free-trial notice for the expired state. Opens the subscription plans on the action button.
 */
class FreeTrialExpiredDialog : DialogFragment() {

    /**
     * Starts as a no-op, so an instance made without builder just closes on the action button.
     */
    private var onAction: () -> Unit = {}

    companion object {
        fun builder(onAction: () -> Unit) = FreeTrialExpiredDialog().apply { this.onAction = onAction }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.free_trial_expired_title)
            .setMessage(R.string.free_trial_expired_message)
            .setPositiveButton(R.string.free_trial_expired_action) { _, _ -> onAction() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
}
