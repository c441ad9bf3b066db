/*
 * Runs without a screen of its own. On create it asks for the camera permission and, if allowed,
 * opens the card.io scanner. It then turns a valid scan into the payment SDK's scan intent,
 * returns it as the result and finishes. Callers get either RESULT_OK with that intent or
 * RESULT_CANCELED.
 */
package site.brirolia.android.presentation.ui.screens.cards

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import io.card.payment.CardIOActivity
import io.card.payment.CreditCard

import ru.yoomoney.sdk.kassa.payments.Checkout

import site.brirolia.android.R

class ScanBankCardActivity : AppCompatActivity() {
    companion object {
        /**
         * One code serves both the permission request and the scanner launch; they arrive in
         * different callbacks, so they cannot clash.
         */
        const val REQUEST_CODE = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The scanner is started only from the permission callback, so even an already granted
        // permission goes through it.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_CODE -> {
                // Denied with no rationale to show means asking again is pointless, so the user is
                // sent to settings and the screen closes. Any other outcome, including a denial
                // that can still be asked again, opens the scanner. An interrupted request delivers
                // no results and closes the screen as cancelled.
                if (grantResults.isEmpty()) {
                    finish()
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.CAMERA
                    )
                ) {
                    Toast.makeText(
                        this,
                        R.string.allow_camera_permission_in_settings,
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                } else {
                    // The scanner must capture an expiry date, and both its logo and its action
                    // bar icon are turned off.
                    val intent = Intent(this, CardIOActivity::class.java).apply {
                        putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
                        putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
                        putExtra(CardIOActivity.EXTRA_USE_PAYPAL_ACTIONBAR_ICON, false)
                    }
                    startActivityForResult(intent, REQUEST_CODE)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            // Missing data or a missing scan extra, for instance when the user backs out of the
            // scanner, ends as a cancelled result.
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                val scanResult = data.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT)
                // The formatted number is what gets returned; the redacted number is only checked
                // for being present and non-empty.
                val pan = scanResult?.formattedCardNumber
                if (scanResult?.isExpiryValid == true && scanResult.redactedCardNumber != null) {
                    val cardNumber = scanResult.redactedCardNumber
                    if (cardNumber.isNotEmpty()) {
                        // The expiry year is cut to two digits, for example 2027 % 100 = 27. The
                        // month is passed on unchanged.
                        setResult(
                            Activity.RESULT_OK,
                            Checkout.createScanBankCardIntent(
                                pan!!,
                                scanResult.expiryMonth, scanResult.expiryYear % 100
                            )
                        )
                    } else {
                        setResult(Activity.RESULT_CANCELED)
                    }
                } else {
                    setResult(Activity.RESULT_CANCELED)
                }
            } else {
                setResult(Activity.RESULT_CANCELED)
            }
            // Every scanner result closes this activity, whatever the outcome.
            finish()
        }
    }
}
