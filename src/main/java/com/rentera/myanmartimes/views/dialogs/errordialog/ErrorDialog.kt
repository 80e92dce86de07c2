package com.rentera.myanmartimes.views.dialogs.errordialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * Shows the error message with an OK button; onDismiss runs when the dialog goes away.
 */
class ErrorDialog : DialogFragment() {

    private var dismissAction: () -> Unit = {}

    companion object {
        private const val EXTRA_MESSAGE = "message"

        fun Builder(ctx: Context, message: String, onDismiss: () -> Unit = {}) = ErrorDialog().apply {
            arguments = bundleOf(EXTRA_MESSAGE to message)
            dismissAction = onDismiss
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("Error")
            .setMessage(arguments?.getString(EXTRA_MESSAGE) ?: "")
            .setPositiveButton(android.R.string.ok, null)
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissAction()
    }
}
