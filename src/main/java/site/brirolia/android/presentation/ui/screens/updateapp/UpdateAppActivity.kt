/*
 * Shows a screen with a single button that sends the router forward to OpenGooglePlayScreen,
 * passing false; the screen's layout is given through layoutRes.
 */
package site.brirolia.android.presentation.ui.screens.updateapp

import android.os.Bundle

import kotlinx.android.synthetic.main.activity_update_app.*

import site.brirolia.android.R
import site.brirolia.android.presentation.mvp.global.routing.screens.OpenGooglePlayScreen
import site.brirolia.android.presentation.mvp.main.MainView
import site.brirolia.android.presentation.ui.global.base.BaseActivity

class UpdateAppActivity : BaseActivity(), MainView {

    override val layoutRes: Int
        get() = R.layout.activity_update_app


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // btnUpdateApp comes from the synthetic import for activity_update_app, which is the
        // layout that layoutRes names.
        btnUpdateApp.setOnClickListener {
            router.goForward(OpenGooglePlayScreen(false))
        }

    }


}
