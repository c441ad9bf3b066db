/*
 * Controls status bar colouring and reports screen height. setStatusBarColor sets the colour, then
 * reads the decor view's system UI flags through getUiVisibility and adds or clears the
 * light-status-bar bit. FLAG_LIGHT is set in init only on API 23 and above. Below that it stays 0,
 * so combining it changes no flags.
 */
package site.brirolia.android.presentation.utils

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager

object UtilDisplay {

    private val TAG = UtilDisplay::class.java.simpleName
    private var FLAG_LIGHT = 0

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FLAG_LIGHT = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun setStatusBarColor(window: Window?, color: Int, light: Boolean) {
        if (null == window) {
            return
        } else try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = color
                // When light is false the light-status-bar bit is added, and when light is true it
                // is cleared.
                if (!light) {
                    window.decorView.systemUiVisibility = getUiVisibility(window) or FLAG_LIGHT
                } else {
                    // inv() masks out only that bit. With FLAG_LIGHT at 0 the mask is all ones and
                    // the flags stay as they were.
                    window.decorView.systemUiVisibility = getUiVisibility(window) and FLAG_LIGHT.inv()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun getUiVisibility(window: Window): Int {
        try {
            return window.decorView.systemUiVisibility
        } catch (e: Exception) {
            Log.e(TAG, "getUiVisibility", e)
        }

        // If reading fails, 0 is returned, so the flags written back hold at most FLAG_LIGHT.
        return 0
    }

    fun getHeight(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        // Height in pixels of the default display.
        return metrics.heightPixels
    }
}
