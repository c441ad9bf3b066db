/*
 * Hosts the main screen: bottom-bar tab selections go to `MainPresenter`, and a
 * `FragmentScreenSwitcher` swaps fragments inside `mainScreenContainer`. Each time screens switch,
 * the navigation context is rebuilt. Later navigation then goes into the current tab fragment's
 * own container and child fragment manager whenever that fragment is a `ContainerIdProvider`.
 * Intents carrying an "id" extra open a project, screen results are passed on to fragments, and
 * the Back press goes through `router`. A touch outside a focused text field hides the keyboard.
 */
package site.brirolia.android.presentation.ui.screens.main

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.bottomnavigation.BottomNavigationView

import me.aartikov.alligator.NavigationContext
import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResult
import me.aartikov.alligator.listeners.ScreenResultListener
import me.aartikov.alligator.screenswitchers.FragmentScreenSwitcher

import site.brirolia.android.R
import site.brirolia.android.presentation.mvp.global.routing.BottomNavigationSwitchAnimationProvider
import site.brirolia.android.presentation.mvp.global.routing.ContainerIdProvider
import site.brirolia.android.presentation.mvp.main.MainPresenter
import site.brirolia.android.presentation.mvp.main.MainView
import site.brirolia.android.presentation.ui.global.base.BaseActivity

class MainActivity : BaseActivity(), MainView, ScreenResultListener {

    override val layoutRes: Int = R.layout.activity_main

    @InjectPresenter
    lateinit var presenter: MainPresenter

    @ProvidePresenter
    fun providePresenter(): MainPresenter = scope.getInstance(MainPresenter::class.java)

    /**
     * This field is assigned in `onCreate`, and `createNavigationContext` reads it. A call that
     * reads it before the assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var screenSwitcher: FragmentScreenSwitcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        screenSwitcher = FragmentScreenSwitcher(
            router.navigationFactory,
            supportFragmentManager,
            R.id.mainScreenContainer,
            BottomNavigationSwitchAnimationProvider()
        )

        // The listener returns true so that the bottom bar shows the tapped item as selected.
        findViewById<BottomNavigationView>(R.id.bottomBar).setOnNavigationItemSelectedListener {
            presenter.onTabSelected(it.itemId)
            true
        }

        // The launch intent is handled the same way as later ones, so an intent that starts the
        // activity with an "id" extra opens that project right away.
        onNewIntent(intent)
    }

    override fun createNavigationContext(): NavigationContext.Builder {
        return super.createNavigationContext().screenSwitcher(screenSwitcher)
            .screenSwitchingListener { _, _ -> bindNavigationContext() }
            .transitionAnimationProvider(
                null
            ).also { builder ->
                val currentFragment = screenSwitcher.currentFragment
                // For example, if the shown tab fragment implements `ContainerIdProvider`, later
                // screens go into its `containerId` through its `childFragmentManager`. Otherwise
                // the container and fragment manager set by `super` are kept.
                if (currentFragment is ContainerIdProvider) {
                    builder
                        .containerId(currentFragment.containerId)
                        .fragmentManager(currentFragment.childFragmentManager)
                }
            }
    }

    override fun onScreenResult(screenClass: Class<out Screen>, result: ScreenResult?) {
        super.onScreenResult(screenClass, result)
        // Only the fragments that `supportFragmentManager` holds directly are checked, not their
        // child fragments, and each listener among them gets the same class and result.
        supportFragmentManager.fragments.forEach {
            if (it is ScreenResultListener) {
                it.onScreenResult(screenClass, result)
            }
        }
    }

    fun onResumeDialog(containerId: Int) {
        // Rebuilds the navigation context so that the current fragment's container is picked
        // again.
        bindNavigationContext()
    }

    override fun onNewIntent(intent: Intent) {
        val idStr = intent.getStringExtra("id")
        val type = intent.getStringExtra("type")
        if (idStr != null) {
            // The id arrives as a string and is parsed, so "42" becomes 42, while text that is not
            // a number throws NumberFormatException. `type` may be null and is passed on as it is.
            val id = Integer.parseInt(idStr)
            presenter.showProject(id, type)
        }
        super.onNewIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result on to the router's handler so that activities started through
        // navigation get their results.
        router.activityResultHandler.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // `super` is not called, so the router alone decides what the Back press does.
        router.goBack()
    }

    // Hides the keyboard when touching outside the focused text field
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                // The raw screen coordinates of the touch are checked against the field's global
                // visible rectangle, so a tap inside the field keeps the focus and the keyboard.
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        // The event is always dispatched onward, so the touched view still receives the tap.
        return super.dispatchTouchEvent(event)
    }
}
