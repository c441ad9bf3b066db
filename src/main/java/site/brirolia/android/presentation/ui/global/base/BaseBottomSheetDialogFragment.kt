/*
 * Base for bottom-sheet dialog fragments that open fully expanded and report show and dismiss
 * through optional callbacks. onCreateDialog builds a BottomSheetDialog using the theme from
 * getTheme and hooks the show callback. onStart then stretches the sheet container, offsets an
 * optional scroll view, and after layout sets up the sheet behavior. onDismiss runs the base
 * handling before the dismiss callback.
 */
package site.brirolia.android.presentation.ui.global.base

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import me.aartikov.alligator.exceptions.ActivityResolvingException
import me.aartikov.alligator.exceptions.NavigationException
import site.brirolia.android.R
import site.brirolia.android.presentation.mvp.global.routing.screens.OpenGooglePlayScreen
import site.brirolia.android.presentation.ui.global.extensions.dpToPx

abstract class BaseBottomSheetDialogFragment : BaseDialogFragment() {

    /**
     * Read when the dialog's show listener fires, so it can be assigned any time before the dialog
     * appears.
     */
    var onShowListener: (() -> Unit)? = null
    var onDismissListener: (() -> Unit)? = null

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // The Material sheet container normally wraps its content; MATCH_PARENT lets it fill
            // the screen height.
            val bottomSheetInternal = findViewById<View>(R.id.design_bottom_sheet)
            bottomSheetInternal.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Applies only when the subclass layout has a scrollView inside a FrameLayout; 80 dp
        // becomes 240 px at density 3.
        view?.findViewById<ScrollView>(R.id.scrollView)?.apply {
            val params = layoutParams as FrameLayout.LayoutParams
            params.topMargin = 80.dpToPx(requireContext())
            layoutParams = params
        }
        // Posted so it runs after layout, when the parent container exists and measuredHeight is
        // set. With skipCollapsed, dragging down dismisses instead of stopping at a collapsed
        // state.
        view?.post {
            val parent = view?.parent as View?
            val params = parent?.layoutParams as CoordinatorLayout.LayoutParams?
            val behavior = params?.behavior as BottomSheetBehavior<*>?
            behavior?.peekHeight = requireView().measuredHeight
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            behavior?.skipCollapsed = true
            // Clears the container's background so only the fragment's own view draws the sheet.
            parent?.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! throws if the fragment is detached.
        return BottomSheetDialog(context!!, theme).apply {
            setOnShowListener {
                onShowListener?.invoke()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }


    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    private fun onNavigationError(error: NavigationException) {
        if (error is ActivityResolvingException && error.screen is OpenGooglePlayScreen) {
            Toast.makeText(
                requireContext(),
                R.string.google_play_app_not_found_error_message,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            throw RuntimeException(error)
        }
    }

    @ColorInt
    protected fun getColor(@ColorRes colorRes: Int): Int {
        return resources.getColor(colorRes)
    }
}
