/*
 * Swaps one compound-drawable slot of a TextView (left or right) and passes the other three
 * current drawables back unchanged, or tints every compound drawable it has. A vector resource is
 * inflated with the view's own theme, and setCompoundDrawablesWithIntrinsicBounds sizes each
 * drawable to its intrinsic width and height.
 */
package site.brirolia.android.presentation.ui.global.extensions

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

fun TextView.setVectorDrawableRight(resId: Int) {
    val drawable = VectorDrawableCompat.create(context.resources, resId, context.theme)
    setCompoundDrawablesWithIntrinsicBounds(
        compoundDrawables[0],
        compoundDrawables[1],
        drawable,
        compoundDrawables[3]
    )
}


fun TextView.setCompoundDrawableColor(color: Int) {
    compoundDrawables.forEach {
        // Each non-null slot gets its own filter. color is a color resource id resolved through
        // ContextCompat, not an ARGB value, and SRC_IN keeps each drawable's shape while replacing
        // its colors.
        it?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, color),
            PorterDuff.Mode.SRC_IN
        )
    }
}

fun TextView.setVectorDrawableLeft(resId: Int?) {
    // A null resId leaves drawable null, which clears the left slot.
    val drawable =
        resId?.let { VectorDrawableCompat.create(context.resources, it, context.theme) }
    setCompoundDrawablesWithIntrinsicBounds(
        drawable,
        compoundDrawables[1],
        compoundDrawables[2],
        compoundDrawables[3]
    )
}

fun TextView.setVectorDrawableLeft(drawable: Drawable?) {
    setCompoundDrawablesWithIntrinsicBounds(
        drawable,
        compoundDrawables[1],
        compoundDrawables[2],
        compoundDrawables[3]
    )
}
