/*
 * Wraps a Bitmap callback and forwards every call to it by delegation.
 */
package app.survey

import android.graphics.Bitmap

internal class BitmapCallbackAdapter(private val callback: (Bitmap) -> Unit) :
    (Bitmap) -> Unit by callback
