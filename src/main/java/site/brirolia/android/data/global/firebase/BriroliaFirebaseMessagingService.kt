/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed token is saved locally and, when a user
 * token exists, sent to the backend. A message with a notification payload becomes a system
 * notification that opens MainActivity, carrying the message's "kind" and "id" data fields as
 * intent extras. A "lead_donation" kind also triggers a repository call with the numeric id.
 * Network and repository work runs in GlobalScope, so it is not tied to the service's lifetime,
 * and dependencies are pulled lazily from the app scope.
 */
package site.brirolia.android.data.global.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import site.brirolia.android.R
import site.brirolia.android.common.models.requests.FcmTokenData
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.global.network.services.BriroliaApi
import site.brirolia.android.data.payments.PaymentsRepository
import site.brirolia.android.di.getAppScope
import site.brirolia.android.presentation.ui.screens.main.MainActivity

class BriroliaFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Resolved lazily, so the app scope is only queried when a callback first needs the
     * dependency, not when the service is constructed.
     */
    private val userPreferences: UserPreferences by lazy { getAppScope().getInstance(UserPreferences::class.java) }
    private val briroliaApi: BriroliaApi by lazy { getAppScope().getInstance(BriroliaApi::class.java) }
    private val paymentsRepository: PaymentsRepository by lazy { getAppScope().getInstance(PaymentsRepository::class.java) }


    override fun onNewToken(token: String) {
        super.onNewToken(token)
        sendRegistrationToServer(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Only messages carrying a notification payload are shown; data-only messages are ignored
        // here.
        remoteMessage.notification?.apply {
            showNotification(title, body, remoteMessage.data["kind"], remoteMessage.data["id"])
        }
    }


    private fun sendRegistrationToServer(token: String) {
        GlobalScope.launch {
            // The token is saved before the check, so it is kept even when no user is logged in
            // yet. The upload happens only when getUserToken returns non-null, and any failure is
            // only printed.
            this@BriroliaFirebaseMessagingService.userPreferences.saveFirebaseToken(token)

            if (this@BriroliaFirebaseMessagingService.userPreferences.getUserToken() != null) {
                try {
                    briroliaApi.saveFirebaseToken(FcmTokenData(token))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    private fun showNotification(
        title: String?, body: String?, type: String?, id: String?
    ) {

        val intent = Intent(this, MainActivity::class.java)

        // Without an id neither extra is set, so MainActivity receives a plain launch intent.
        id?.let {
            intent.putExtra("id", id)
            intent.putExtra("type", type)

            if (type == "lead_donation") {
                GlobalScope.launch {
                    // toInt requires the id to be a decimal integer string.
                    paymentsRepository.notifyById(it.toInt())
                }
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent. Its extras are overwritten by the latest message, including for older
        // notifications still on screen.
        val contentIntent =
            PendingIntent.getActivity(
                this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
            )

        val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // This channel id must match the one registered below for Android O and later.
        val notificationBuilder = NotificationCompat.Builder(this, "Not channel name")
            .setSmallIcon(R.drawable.ic_launcher).setContentTitle(title).setContentText(body)
            .setAutoCancel(true).setSound(defaultUri).setContentIntent(contentIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Creating a channel whose id already exists does not add a second one, so this runs on
        // every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "Not channel name", "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }

        // The fixed notification id 0 makes each new notification replace the previous one.
        notificationManager.notify(0, notificationBuilder.build())
    }


    companion object {

        private const val TAG = "MyFirebaseIIDService"
    }
}
