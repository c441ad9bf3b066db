/*
 * Kotlin extensions for common view chores: visibility toggles, showing and hiding the keyboard,
 * dp-to-pixel conversion, HTML parsing and a short vibration, with SDK-version branches that pick
 * the newer API where it exists. The image helpers each start a Glide request through GlideApp for
 * the view's context and differ only in options: rounded corners from a dimension resource, circle
 * crop, a size override or a placeholder. loadToCircleStart sends its loaded result to
 * setVectorDrawableLeft(Drawable) rather than to an ImageView.
 */
package site.brirolia.android.presentation.ui.global.extensions

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import site.brirolia.android.R
import site.brirolia.android.presentation.ui.global.common.GlideApp

fun android.content.Context.vibrate() {
    val v = this.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Both branches vibrate once for 100 ms.
        v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        //deprecated in API 26
        v.vibrate(100)
    }
}

fun Int.dpToPx(context: Context): Int {
    // The result is truncated toward zero, so 3 dp at density 2.75 gives 8.25, returned as 8.
    return (this * context.resources.displayMetrics.density).toInt()
}

fun Float.dpToPx(context: Context): Float {
    // Uses scaledDensity, which includes the user's font scale, and adds 0.5f without truncating,
    // so 10f at scaledDensity 2.0 returns 20.5f.
    return this * context.resources.displayMetrics.scaledDensity + 0.5f
}


fun Fragment.hideKeyboard() {
    // With no activity the cast yields null and the hide call is skipped.
    val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(view?.windowToken, 0)
}

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

fun View.visible(visible: Boolean, isInvisible: Boolean = false) {
    // visible takes priority. When it is false, isInvisible chooses INVISIBLE, which keeps the
    // layout space, over GONE, which removes it.
    visibility = if (visible) View.VISIBLE else if (isInvisible) View.INVISIBLE else View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun String.fromHtml(): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // FROM_HTML_MODE_LEGACY separates block elements as the older overload does, so both
        // branches give the same result.
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }
}


fun EditText.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The view is focused before showSoftInput so the input method has a focused target. The
    // cursor is then moved to the end of any existing text.
    requestFocus()
    imm.showSoftInput(this, 0)
    setSelection(length())
}


fun TextView.getTextWidth(paint: Paint): Float {
    // Measured with the given Paint, not the view's own, so the width reflects that paint's text
    // size and typeface.
    return paint.measureText(this.text.toString())
}


fun ImageView.load(url: String?, roundedCorners: Boolean = false, size: Int? = null) {
    // Inside apply, this is the request manager, which is why the ImageView is reached through
    // this@load.
    GlideApp.with(context).apply {
        val options = if (roundedCorners)
                // CenterCrop runs before RoundedCorners, so the corners are cut from the
                // already-cropped bitmap.
                RequestOptions().transforms(
                    CenterCrop(),
                    RoundedCorners(
                        this@load.context.resources.getDimensionPixelSize(
                            R.dimen.image_round_corner
                        )
                    )
                )
            else RequestOptions()
        if (size != null)
            // override(size) uses the same value for width and height.
            load(url).apply(options).override(size).into(this@load)
        else
            load(url).apply(options).into(this@load)
    }
}

fun ImageView.loadToCircle(url: String?) {
    GlideApp.with(context).load(url).fitCenter().circleCrop().into(this)
}

/**
 * The options go with this load alone, so the screen's other images keep their own shape. size
 * overrides width and height with the same pixel value.
 */
fun ImageView.load(drawableId: Int, roundedCorners: Boolean = false, size: Int? = null) {
    // Follows the same steps as the url overload but uses a drawable resource id as the model.
    GlideApp.with(context).apply {
        val options = if (roundedCorners)
                RequestOptions().transforms(
                    CenterCrop(),
                    RoundedCorners(
                        this@load.context.resources.getDimensionPixelSize(
                            R.dimen.image_round_corner
                        )
                    )
                )
            else RequestOptions()
        if (size != null)
            load(drawableId).apply(options).override(size).into(this@load)
        else
            load(drawableId).apply(options).into(this@load)
    }
}

fun ImageView.loadFitCenterCircle(url: String?) {
    val requests = GlideApp.with(this.context)
    // centerInside only scales an image down and never crops it before the circle crop. fitCenter
    // in loadToCircle can also scale up.
    val options = RequestOptions().centerInside().circleCrop()
    requests
        .load(url)
        .apply(options)
        .into(this)
}

fun ImageView.loadToCircle(url: String?, placeholder: Int) {
    // The placeholder resource is shown while the url loads.
    GlideApp.with(context)
        .load(url)
        .apply(
            RequestOptions()
                .transform(CenterCrop())
        )
        .placeholder(placeholder)
        .apply(RequestOptions.circleCropTransform())
        .into(this)
}


fun EditText.loadToCircleStart(url: String?, placeholder: Int) {
    // The circle-cropped drawable replaces the EditText's left compound drawable and leaves the
    // other three slots as they were.
    val listener = object : SimpleTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            this@loadToCircleStart.setVectorDrawableLeft(resource)
        }
    }

    GlideApp.with(context)
        .load(url)
        .apply(RequestOptions.circleCropTransform())
        .apply(RequestOptions.placeholderOf(placeholder))
        .into(listener)

}
