/*
 * Shows the detail screen for one charity. It reads the charity id from the navigation screen,
 * installs a Toothpick module for that id, and asks the presenter to load the charity; the
 * presenter answers through showCharityInfo and showPaymentInfo, which fill the header, links,
 * subscribe state and payment button. The charity field is assigned only in those callbacks, so
 * the click handlers, onScreenResult and onClose that read it depend on a completed load. Clicks
 * on payment and subscribe are ignored while the progress view is visible. Screen results are
 * passed on to child fragments, and a recurring payment result reloads the charity.
 */
package site.brirolia.android.presentation.ui.screens.charities.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.appbar.AppBarLayout
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur
import kotlinx.android.synthetic.main.activity_charity_detail.*
import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResult
import me.aartikov.alligator.listeners.ScreenResultListener
import site.brirolia.android.R
import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.RecurringPayment
import site.brirolia.android.di.presenters.CharityModule
import site.brirolia.android.presentation.mvp.charity.detail.CharityPresenter
import site.brirolia.android.presentation.mvp.charity.detail.CharityView
import site.brirolia.android.presentation.mvp.charity.list.CharityProjectType
import site.brirolia.android.presentation.mvp.charity.list.CharityProjectTypeSectionsAdapter
import site.brirolia.android.presentation.mvp.global.routing.screens.CharityScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.RecurringPaymentScreen
import site.brirolia.android.presentation.ui.global.base.BaseActivity
import site.brirolia.android.presentation.ui.global.extensions.load
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.ui.screens.charities.PaymentDialogListener
import site.brirolia.android.presentation.utils.UtilIntent
import toothpick.Scope

class CharityActivity : BaseActivity(), CharityView, ScreenResultListener, PaymentDialogListener {
    override val layoutRes: Int = R.layout.activity_charity_detail

    private lateinit var charity: Charity
    /**
     * Runs when the base activity builds the DI scope: it installs a CharityModule keyed by the
     * screen's id, so everything later taken from that scope is bound to this charity.
     */
    override val scopeModuleInstaller: (Scope) -> Unit = {
        screenResolver.getScreen<CharityScreen>(this).let { screen: CharityScreen ->
            val id = screen.id
            it.installModules(CharityModule(id))
        }
    }

    @InjectPresenter
    lateinit var presenter: CharityPresenter

    /**
     * Moxy calls this to create the presenter; taking it from the scope applies the CharityModule
     * installed above.
     */
    @ProvidePresenter
    fun providePresenter(): CharityPresenter {
        return scope.getInstance(CharityPresenter::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(toolbar)
        val windowDecorView: View = window.decorView
        val root = windowDecorView.findViewById<View>(android.R.id.content)
        val windowBackground: Drawable = windowDecorView.background

        // The blur samples the window's content root, clears each frame with the window
        // background, uses radius 25 and updates automatically so it follows scrolling content.
        val blurView: BlurView = findViewById(R.id.blurView)
        blurView.setupWith(root as ViewGroup)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(RenderScriptBlur(this))
                .setBlurRadius(25f)
                .setBlurAutoUpdate(true)
                .setHasFixedTransformationMatrix(false)

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_ios)
        val screen: CharityScreen = screenResolver.getScreen(this)
        // Starts loading; the views are filled when the presenter calls showCharityInfo.
        presenter.getCharityInfo(screen.id, true)
        screen.hasCharity()
        paymentBtn.setOnClickListener {
            if (commonProgressView.visibility != View.VISIBLE)
                presenter.paymentClicked()
        }

        subscribeBtn.setOnClickListener {
            if (commonProgressView.visibility != View.VISIBLE) {
                // The selection is flipped first and the new state is sent to the presenter; the
                // subscriber count is then changed by one locally and the button redrawn, with no
                // rollback shown here if the request fails.
                it.isSelected = !it.isSelected
                presenter.subscribeTo(charity.id, it.isSelected)
                // Update the shown subscriber count right away
                charity.subscribers = if (it.isSelected) charity.subscribers + 1 else charity.subscribers - 1
                subscribeButton(it.isSelected)
            }
        }

        // verticalOffset is the app bar offset: 0 when fully expanded and more negative as it
        // collapses. Region hides past -4 and name past -8, so region disappears first.
        appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            name.visible(verticalOffset > -8, true)
            region.visible(verticalOffset > -4, true)
            // Light status bar once the header is mostly collapsed
            if (Math.abs(verticalOffset) > (appBarLayout.totalScrollRange / 1.32)) {
                setStatusBarColor(resources.getColor(R.color.white), false)
            } else {
                setStatusBarColor(resources.getColor(R.color.background_dark), false)
            }
        })
    }


    /**
     * Built on first access in initCharity and captures the charity at that moment; later loads
     * reassign the field, but the lazy value keeps the first instance.
     */
    val sectionsPagerAdapter: CharityProjectTypeSectionsAdapter by lazy {
        CharityProjectTypeSectionsAdapter(
            this@CharityActivity,
            supportFragmentManager,
            CharityProjectType.values(),
            charity
        )
    }

    /**
     * Sets the selected state, text, background and text colour from one flag, and rewrites the
     * subscriber text from charity.subscribers, so charity must already be set.
     */
    fun subscribeButton(subscribed: Boolean) {

        subscribeBtn.isSelected = subscribed
        subscribeBtn.text = getString(if (subscribed) R.string.you_are_subscribed else R.string.subscribe)
        subscribeBtn.background =
            ContextCompat.getDrawable(this, if (subscribed) R.drawable.bg_button_gray else R.drawable.bg_button_green)
        subscribeBtn.setTextColor(
            ContextCompat.getColor(
                this,
                if (subscribed) R.color.text_color_black else R.color.white
            )
        )
        subscribers.text = "${charity.subscribers} ${getString(R.string.subscribers)}"

    }

    private fun openInstagram() {
        charity.instUrl?.let { UtilIntent.openUrl(this, it) }
    }

    private fun openYoutube() {
        charity.youtubeUrl?.let { UtilIntent.openFacebook(this, it) }
    }

    private fun openFacebook() {
        charity.fbUrl?.let { UtilIntent.openFacebook(this, it) }
    }

    /**
     * The !! relies on btnWeb being visible only when webUrl is non-empty. If openUrl returns
     * false, the URL goes to the clipboard and a message is shown instead.
     */
    private fun openWeb() {
        val url: String = charity.webUrl!!
        if (!UtilIntent.openUrl(this, url)) {
            val message: String = getString(R.string.adress_in_clipboard)
            copyToClipboard(url, message)
        }
    }

    /**
     * The clip is labelled with the app name; the message is shown after the clip is set.
     */
    private fun copyToClipboard(text: String, toastMsg: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText(getString(R.string.app_name), text)
        clipboard!!.setPrimaryClip(clip)
        showMessage(toastMsg)
    }


    /**
     * Returns true for every item, so all menu selections count as handled; the home arrow behaves
     * like back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            android.R.id.home -> {
                onBackPressed()
            }
        }
        return true
    }

    override fun shareCharity(tag: String, link: String?, text: String) {
        UtilIntent.shareProject(this, tag, link, text)
    }

    override fun toggleCommonProgress(state: Boolean) {
        commonProgressView.visible(state)
    }

    /**
     * Stores the charity, rebinds every view and listener through initCharity, then updates the
     * payment button from the given payment.
     */
    override fun showCharityInfo(charity: Charity, payment: RecurringPayment?) {
        this.charity = charity
        initCharity(charity)

        subscribers.text = "${charity.subscribers} ${getString(R.string.subscribers)}"
        subscribeButton(charity.isLiked)
        showPaymentInfo(payment)
    }

    override fun showPaymentInfo(payment: RecurringPayment?) {
        // Example: amount 500 shows "500", the currency text, "/" and the month string; a null
        // payment or an amount of 0 or less shows the help text.
        if (payment != null && payment.amount > 0) {
            paymentBtnText.text =
                "${payment.amount} ${charity.currency?.text}/${getString(R.string.month)}"
        } else {
            paymentBtnText.text = getString(R.string.help_to_charity)
        }
    }

    private fun initCharity(charity: Charity) {
        this.charity = charity
        // Each link, address and phone view is shown only for a non-empty value, which is what the
        // !! in the click handlers below relies on.
        btnYoutube.visible(!charity.youtubeUrl.isNullOrEmpty())
        btnInsta.visible(!charity.instUrl.isNullOrEmpty())
        btnFb.visible(!charity.fbUrl.isNullOrEmpty())
        btnWeb.visible(!charity.webUrl.isNullOrEmpty())
        addressView.visible(!charity.address.isNullOrEmpty())
        phoneView.visible(!charity.phone.isNullOrEmpty())

        btnYoutube.setOnClickListener {
            openYoutube()
        }
        btnFb.setOnClickListener {
            openFacebook()
        }
        btnInsta.setOnClickListener {
            openInstagram()
        }
        btnWeb.setOnClickListener {
            openWeb()
        }
        btnShare.setOnClickListener {
            presenter.getLink(charity.id, charity.name, "")
        }
        addressView.setOnClickListener {
            UtilIntent.openMap(this, charity.address!!)
        }
        phoneView.setOnClickListener {
            UtilIntent.openPhone(this, charity.phone!!)
        }

        subscribers.text = "${charity.subscribers} ${getString(R.string.subscribers)}"
        subscribeButton(charity.isLiked)

        collapsingToolbar?.title = charity.name
        icon.load(charity.logo)
        description.text = charity.description
        address.text = charity.address
        phone.text = charity.phone
        name.text = charity.name
        region.text = charity.region
        // Reassigned on every load, but the lazy property returns the same adapter each time.
        projectsPager.adapter = sectionsPagerAdapter
        projectTypeTabs.setupWithViewPager(projectsPager)
    }

    /**
     * The base activity handles the result first, then every attached fragment that is a
     * ScreenResultListener gets it; only a recurring payment result triggers a reload of this
     * charity.
     */
    override fun onScreenResult(screenClass: Class<out Screen>, result: ScreenResult?) {
        super<BaseActivity>.onScreenResult(screenClass, result)
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is ScreenResultListener) {
                fragment.onScreenResult(screenClass, result)
            }
        }
        if (result is RecurringPaymentScreen.Companion.Result)
            presenter.getCharityInfo(charity.id.toString(), true)
    }

    /**
     * After the framework's handling, the result is passed to the router's activity result
     * handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        router.activityResultHandler.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Called through PaymentDialogListener; refreshes only the payment info for the current
     * charity, which must already be loaded.
     */
    override fun onClose() {

        presenter.getPaymentInfo(charity.id.toString(), false)
    }
}
