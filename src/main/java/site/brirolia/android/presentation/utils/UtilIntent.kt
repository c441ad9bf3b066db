/*
 * Starts external apps through implicit intents for sharing, Instagram, web links, dialing, maps
 * and email. shareProject, openInstagram, openUrl and sendEmail return true once an activity
 * starts, and false on ActivityNotFoundException. openFacebook, openPhone and openMap catch
 * nothing, so a missing handler throws to the caller.
 */
package site.brirolia.android.presentation.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.core.content.ContextCompat
import site.brirolia.android.R

object UtilIntent {

    fun shareProject(context: Context, tag: String, link: String?, text: String): Boolean {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        // With no link, empty text uses project_share_text formatted with tag twice. Otherwise the
        // caller's text is followed by project_share_url formatted with tag.
        if (link.isNullOrEmpty()) {
            val finalText = if (text.isEmpty()) {
                context.resources.getString(R.string.project_share_text, tag, tag)
            } else {
                "$text ${context.resources.getString(R.string.project_share_url, tag)}"
            }
            shareIntent.putExtra(Intent.EXTRA_TEXT, finalText)
        } else {
            // With a link, empty text uses project_share_rec_text with tag and link. Otherwise the
            // text is followed by the link.
            val finalText = if (text.isEmpty()) {
                context.resources.getString(R.string.project_share_rec_text, tag, link)
            } else {
                "$text $link"
            }
            shareIntent.putExtra(Intent.EXTRA_TEXT, finalText)
        }
        try {
            context.startActivity(shareIntent)
            return true
        } catch (ex: ActivityNotFoundException) {
            return false
        }
    }

    fun openInstagram(context: Context, profileTag: String): Boolean {
        // A leading @ is dropped, so "@name" opens instagram.com/name.
        val profile = if (profileTag.startsWith("@")) {
            profileTag.substring(1)
        } else {
            profileTag
        }
        val uri = Uri.parse("http://instagram.com/$profile")
        val instagram = Intent(Intent.ACTION_VIEW, uri)
        // Restricting to this package means that without the app the call returns false. No
        // browser is tried.
        instagram.setPackage("com.instagram.android")
        try {
            context.startActivity(instagram)
            return true
        } catch (ex: ActivityNotFoundException) {
            return false
        }
    }

    fun openFacebook(context: Context, url: String) {
        val uri = Uri.parse(url)
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    fun openUrl(context: Context, url: String): Boolean {
        val i = Intent(Intent.ACTION_VIEW)
        val fixedUrl = if (url.startsWith("http")) url else ("https://$url")
        i.data = Uri.parse(fixedUrl)
        return try {
            context.startActivity(i)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    fun openPhone(context: Context, phone: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL only fills in the number in the dialer; it does not place the call.
        intent.data = Uri.parse("tel:$phone")
        context.startActivity(intent)
    }

    fun openMap(context: Context, address: String) {
        val intentYandex = Intent(Intent.ACTION_VIEW, Uri.parse("yandexnavi://map_search?text=$address"))
        intentYandex.setPackage("ru.yandex.yandexnavi")
        val intentGoogle = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=$address"))
        // The chooser is built on the Google navigation intent, and the Yandex navigator intent is
        // added as an extra initial option.
        val i = Intent.createChooser(intentGoogle, context.getString(R.string.open_with))
        i.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(intentYandex))
        ContextCompat.startActivity(context, i, null)
    }

    fun sendEmail(context: Context, email: String): Boolean {
        val intent = Intent(Intent.ACTION_SENDTO)
        // The mailto: URI limits handlers to email apps, and the recipient goes in EXTRA_EMAIL.
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        return try {
            context.startActivity(intent)
            true
        } catch (ex: ActivityNotFoundException) {
            false
        }
    }

}
