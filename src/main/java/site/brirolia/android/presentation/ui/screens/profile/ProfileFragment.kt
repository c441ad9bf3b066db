/*
 * This is the profile screen of a Moxy MVP setup. The fragment forwards each tap to
 * ProfilePresenter and redraws its content whenever the presenter calls initView. onViewCreated
 * wires the fixed header controls once, and initView then switches between the logged-out and
 * logged-in areas and rebuilds the inline menu after clearing it. The divider's social links open
 * external apps or URLs: Instagram falls back to a web address, and the site link falls back to
 * copying itself to the clipboard. Each resume is reported to the presenter.
 */
package site.brirolia.android.presentation.ui.screens.profile

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Date
import site.brirolia.android.R
import site.brirolia.android.common.models.Country
import site.brirolia.android.presentation.mvp.profile.ProfilePresenter
import site.brirolia.android.presentation.mvp.profile.ProfileView
import site.brirolia.android.presentation.ui.blocks.common.BlockMenuInline
import site.brirolia.android.presentation.ui.global.base.BaseFragment
import site.brirolia.android.presentation.ui.global.extensions.show
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.utils.UtilIntent

class ProfileFragment: BaseFragment(), ProfileView {

    override val layoutRes: Int = R.layout.fragment_profile

    @InjectPresenter
    lateinit var presenter: ProfilePresenter

    /**
     * The binder class ProfileFragment$$PresentersBinder calls this, so the presenter instance
     * comes from the fragment's dependency scope and is not constructed by Moxy itself.
     */
    @ProvidePresenter
    fun providePresenter(): ProfilePresenter {
        return scope.getInstance(ProfilePresenter::class.java)
    }

    /**
     * This field is reassigned on every analytics event in logAmountVisibilityEvent and stays null
     * while the fragment has no context.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * This is assigned only in onViewCreated, and initView uses it, so initView must not run
     * before the view exists or the lateinit access throws.
     */
    private lateinit var blockMenu: BlockMenuInline

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //handling statusBar
        setStatusBarColor(resources.getColor(R.color.background_dark), false)

        //handling block menu item views
        blockMenu = BlockMenuInline(view)

        requireView().findViewById<View>(R.id.profileBtn).show()
        requireView().findViewById<ImageButton>(R.id.profileBtn).setOnClickListener {
            presenter.manageAccount()
        }

        requireView().findViewById<LinearLayout>(R.id.authHeader).setOnClickListener {
            presenter.onAuthClicked()
        }

        // The listener also fires when isChecked is set from code and the state changes, and not
        // only when the user taps the switch.
        requireView().findViewById<SwitchCompat>(R.id.amountVisibility).setOnCheckedChangeListener { _, isChecked ->
            presenter.setDonatedAmountVisible(isChecked)
            logAmountVisibilityEvent(isChecked)
        }
    }


    private fun logAmountVisibilityEvent(isChecked: Boolean) {
        // If the fragment is detached, context is null and the event is silently dropped.
        firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }
        // A checked switch logs "show_donates" and an unchecked one logs "hide_donates".
        firebaseAnalytics?.logEvent(if (isChecked) "show_donates" else "hide_donates", null)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(isLoggedIn: Boolean, avatar: String?, screenLabel: String?,
                          email: String?, totalDonated: String, totalLeadDonated: String,
                          totalInstalled: Int, lastDonatedDate: Date?, lastLeadDonatedDate: Date?,
                          countries: List<Country>, countryCode: String, amountIsVisible: Boolean) {

        // Exactly one of the two areas is visible. A logged-out user sees authHeader and a
        // logged-in user sees userInfo.
        requireView().findViewById<View>(R.id.authHeader).visible(!isLoggedIn)
        requireView().findViewById<View>(R.id.userInfo).visible(isLoggedIn)

        // A null or empty label leaves whatever text the view already had, so a previous label
        // survives a later call without one.
        if (!screenLabel.isNullOrEmpty()){
            requireView().findViewById<TextView>(R.id.screenLable).text = screenLabel
        }

        requireView().findViewById<TextView>(R.id.emailView).text = email
        // The email view is hidden for both null and empty input.
        requireView().findViewById<View>(R.id.emailView).visible(!email.isNullOrEmpty())


        // If amountIsVisible differs from the current state, this assignment triggers the listener
        // from onViewCreated. That calls presenter.setDonatedAmountVisible and logs an analytics
        // event as though the user had toggled the switch.
        requireView().findViewById<SwitchCompat>(R.id.amountVisibility).isChecked = amountIsVisible

        // initView can run more than once, so the menu is cleared before the chain below rebuilds
        // it.
        blockMenu.clear()
        // The first two items also take an amount, the visibility flag, a date and a colour. The
        // rest take only an icon, a title and a click action.
        blockMenu
                .addItem(R.drawable.ic_menu_my_donations, R.string.menu_my_donations,
                        totalDonated, amountIsVisible, lastDonatedDate, R.color.menu_item_red) {
                    presenter.onDonationClicked()
                }
                .addItem(R.drawable.ic_menu_through_me, R.string.menu_helped_through_me,
                        totalLeadDonated, amountIsVisible, lastLeadDonatedDate, R.color.menu_item_orange) {
                    presenter.onRefDonationClicked()
                }
                .addItem(R.drawable.ic_menu_card, R.string.menu_bank_cards) {
                    presenter.onBankCardsClicked()
                }
                .addItem(R.drawable.ic_menu_subscriptions, R.string.subscriptions) {
                    presenter.onSubsClicked()
                }
                .addDivider(R.string.app_name, ::openYoutube, ::openInstagram, ::openFacebook, ::openBriroliaWeb)
                .addItem(R.drawable.ic_menu_info, R.string.menu_about_app) {
                    presenter.onHowItWorksClicked()
                }
                .addItem(R.drawable.ic_menu_support, R.string.menu_write_to_us) {
                    presenter.onContactWithBriroliaClicked()
                }
                .addItem(R.drawable.ic_menu_char, R.string.menu_charities) {
                    presenter.onCharitiesClicked()
                }
                .addItem(R.drawable.ic_region, R.string.region) {
                    // The lambda captures the countries and countryCode from this call, so a tap
                    // uses the values from the most recent initView.
                    presenter.onRegionClicked(countries, countryCode)
                }
                .build()
    }

    private fun openYoutube() {
        UtilIntent.openUrl(requireContext(), "https://www.youtube.com/channel/UCexamplechannel0000000")
    }

    private fun openInstagram() {
        val contactInstText = getString(R.string.feedback_contact_inst_text)
        // When the Instagram app can't be opened, the public web profile is opened instead. The
        // context!! throws if the fragment is detached.
        if (!UtilIntent.openInstagram(context!!, contactInstText)) {
            UtilIntent.openUrl(context!!, "https://instagram.com/example_account")
        }
    }

    private fun openFacebook() {
        val facebookText = requireContext().getString(R.string.feedback_contact_facebook_text)
        UtilIntent.openFacebook(requireContext(), facebookText)
    }

    private fun openBriroliaWeb() {
        val siteLink = getString(R.string.feedback_contact_site_text)
        // The link comes from a string resource. If openUrl reports failure, the link is copied to
        // the clipboard and the user is told about it.
        if (!UtilIntent.openUrl(context!!, siteLink)) {
            copyToClipboard(siteLink, getString(R.string.adress_in_clipboard))
        }
    }

    private fun copyToClipboard(linkToCopy: String, toastMsg: String) {
        // Both the context and the clipboard service are force-unwrapped, so either being null
        // throws.
        val clipboard = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText(getString(R.string.app_name), linkToCopy)

        clipboard!!.setPrimaryClip(clip)
        showMessage(toastMsg)
    }

    override fun onResume() {
        super.onResume()
        // This forwards every resume, not only the first, to the presenter.
        presenter.onResume()
    }
}
