/*
 * Shows the referral transaction list as the view side of an MVP pair: RefTransactionsPresenter
 * calls the RefTransactionsView methods here to switch between list, loaders, empty hints and
 * errors. User actions flow back the other way: pull-to-refresh goes to onRefresh, nearing the
 * list end goes to loadNextTransactionsPage, and row taps go to onProjectClick. The list,
 * refresher and loader come from the fragment_transactions_my layout. The hint block is created in
 * onViewCreated, so every view callback relies on that having run first.
 */
package site.brirolia.android.presentation.ui.screens.transactionsref

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import kotlinx.android.synthetic.main.fragment_transactions_my.*
import site.brirolia.android.R
import site.brirolia.android.common.models.Transaction
import site.brirolia.android.presentation.mvp.transactionsref.RefTransactionsPresenter
import site.brirolia.android.presentation.mvp.transactionsref.RefTransactionsView
import site.brirolia.android.presentation.ui.blocks.common.BlockContentHint
import site.brirolia.android.presentation.ui.global.base.BaseFragment
import site.brirolia.android.presentation.ui.global.extensions.dpToPx
import site.brirolia.android.presentation.ui.global.extensions.visible

class RefTransactionsFragment : BaseFragment(), RefTransactionsView {
    private lateinit var blockContentHint: BlockContentHint

    @InjectPresenter
    lateinit var presenter: RefTransactionsPresenter

    override val layoutRes: Int = R.layout.fragment_transactions_my

    /**
     * Lazy because the adapter needs the injected presenter. It is first built in initDonations,
     * and amountVisible is read only at that moment.
     */
    private val transactionAdapter by lazy {
        RefTransactionsAdapter(
            presenter.amountVisible,
            { presenter.onProjectClick(it) },
            { presenter.loadNextTransactionsPage() }
        )
    }

    @ProvidePresenter
    fun providePresenter(): RefTransactionsPresenter {
        // The presenter is taken from the fragment's scope instead of being constructed here.
        return scope.getInstance(RefTransactionsPresenter::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initNavBar(getString(R.string.screen_title_ref_transactions))
        blockContentHint = BlockContentHint(view)
        initDonations()
    }

    private fun initDonations() {
        listItems.layoutManager = LinearLayoutManager(context!!, RecyclerView.VERTICAL, false)
        // Gives each row a 1dp bottom offset, leaving a thin gap between items.
        listItems.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                outRect.bottom = 1.dpToPx(context!!)
            }
        })
        listItems.adapter = transactionAdapter
        listRefresher.setColorSchemeResources(R.color.main)
        listRefresher.setOnRefreshListener { presenter.onRefresh() }
    }

    override fun hideList() {
        listItems.visible(false)
    }

    override fun showItems(items: List<Transaction>) {
        blockContentHint.toggle(false)
        listItems.visible(true)
        transactionAdapter.setData(items)
    }

    override fun showRefreshProgress(show: Boolean) {
        listRefresher.isRefreshing = show
    }

    override fun showEmptyProgress(show: Boolean) {
        loader.visible(show)
    }

    override fun showPageProgress(show: Boolean) {
        // Posted to the loader's queue because page loads start inside the adapter's
        // onBindViewHolder. This can therefore be called while RecyclerView is still binding, and
        // changing the adapter then is not allowed.
        loader.post {
            showRefreshProgress(false)
            transactionAdapter.showProgress(show)
        }
    }

    /**
     * The hint block is shared, so the icon, empty title and a null description are all set before
     * toggling, clearing any text an error call left behind.
     */
    override fun showEmptyView(show: Boolean) {
        hideList()
        showRefreshProgress(false)
        setContentHint(
            R.drawable.ic_cards_help_icon,
            getString(R.string.profile_transactions_empty_title),
            null
        )
        blockContentHint.toggle(show)
    }

    /**
     * Same hint, but with no icon and the presenter's message as the description.
     */
    override fun showEmptyError(show: Boolean, message: String?) {
        hideList()
        showRefreshProgress(false)
        setContentHint(
            null,
            getString(R.string.profile_transactions_empty_title),
            message
        )
        blockContentHint.toggle(show)
    }

    /**
     * Unlike the other hints this one is always shown, and it also hides the full-screen loader.
     */
    override fun showNetworkError() {
        hideList()
        showEmptyProgress(false)
        setContentHint(
            null,
            getString(R.string.transactions_load_error),
            getString(R.string.error_network_ptr)
        )
        blockContentHint.toggle(true)
    }

    private fun setContentHint(icon: Int?, title: String?, text: String?) {
        blockContentHint.setIcon(icon).setTitle(title).setDescription(text)
    }

    /**
     * Left empty: this screen shows no common progress indicator.
     */
    override fun showCommonProgress(show: Boolean) {}
}
