/*
 * Declares a single no-argument callback, onClose, so implementers can be notified of a close.
 */
package site.brirolia.android.presentation.ui.screens.charities

interface PaymentDialogListener {
    fun onClose()
}
