/*
 * Shows the user's own transactions as a paged list with pull-to-refresh, and implements
 * MyTransactionsView so that the presenter decides what is visible while the fragment only
 * switches views. Moxy supplies the presenter through providePresenter. The adapter is built
 * lazily: its constructor reads presenter.amountVisible and wires row taps and the load-more
 * signal back to the presenter. Views are set up in onViewCreated. blockContentHint is the shared
 * placeholder for empty and error states, and those state methods hide the list and fill the hint
 * before toggling it.
 */
package site.brirolia.android.presentation.ui.screens.transactions

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import kotlinx.android.synthetic.main.fragment_transactions_my.*
import site.brirolia.android.R
import site.brirolia.android.common.models.Transaction
import site.brirolia.android.presentation.mvp.transactions.MyTransactionsView
import site.brirolia.android.presentation.mvp.transactions.TransactionsPresenter
import site.brirolia.android.presentation.ui.blocks.common.BlockContentHint
import site.brirolia.android.presentation.ui.global.base.BaseFragment
import site.brirolia.android.presentation.ui.global.extensions.dpToPx
import site.brirolia.android.presentation.ui.global.extensions.visible

class MyTransactionsFragment: BaseFragment(), MyTransactionsView {

    override val layoutRes = R.layout.fragment_transactions_my

    @InjectPresenter
    lateinit var presenter: TransactionsPresenter

    private lateinit var blockContentHint: BlockContentHint


    /**
     * Lazy so that presenter.amountVisible is read on first use in initDonations rather than at
     * construction, when the lateinit presenter is not yet assigned. The three lambdas pass
     * recurring-payment taps with a charity id, one-off taps with a project, and binds near the
     * end of the list to the presenter.
     */
    private val transactionAdapter by lazy {
        TransactionsAdapter(
            presenter.amountVisible,
            { charityId ->
                presenter.onRecPaymentClick(charityId)
            },
            { project ->
                presenter.onPaymentClick(project)
            },
            {
                presenter.loadNextTransactionsPage()
            }
        )
    }

    @ProvidePresenter
    fun providePresenter() = scope.getInstance(TransactionsPresenter::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initNavBar(getString(R.string.screen_title_my_transactions))

        // Must be assigned before any view callback, since it is lateinit and showItems and every
        // empty and error method use it.
        blockContentHint = BlockContentHint(view)

        initDonations()
    }

    override fun showCommonProgress(show: Boolean) {
        // не отображаем блокирующий проргесс-бар
    }

    private fun initDonations() {
        listItems.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        // Gives every row a 1 dp bottom offset, converted to pixels, leaving a thin gap between
        // rows.
        listItems.addItemDecoration(object: RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                outRect.bottom = 1.dpToPx(context!!)
            }
        })
        listItems.adapter = transactionAdapter

        listRefresher.setColorSchemeResources(R.color.main)
        // A pull gesture only notifies the presenter; the spinner is stopped later through
        // showRefreshProgress or showPageProgress.
        listRefresher.setOnRefreshListener { presenter.onRefresh() }
    }


    override fun showItems(items: List<Transaction>) {
        blockContentHint.toggle(false)
        listItems.visible(true)
        // Replaces the rows; a progress footer already in the adapter survives this call.
        transactionAdapter.setData(items)
    }

    override fun hideList() {
        listItems.visible(false)
    }

    override fun showRefreshProgress(show: Boolean) {
        listRefresher.isRefreshing = show
    }

    override fun showEmptyProgress(show: Boolean) {
        loader.visible(show)
    }

    override fun showPageProgress(show: Boolean) {
        // Posting moves the adapter change out of whatever pass is currently running, such as a
        // bind in progress. It also stops the pull-to-refresh spinner so that only the footer
        // spinner remains.
        loader.post {
            showRefreshProgress(false)

            transactionAdapter.showProgress(show)
        }
    }

    /**
     * The help icon and empty title are set whatever show is; only the final toggle depends on it.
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
     * Uses the same title as the empty state with no icon, and message as the description, so a
     * null message gives a null description.
     */
    override fun showEmptyError(show: Boolean, message: String?) {
        hideList()
        showRefreshProgress(false)
        setContentHint(
            null, getString(R.string.profile_transactions_empty_title), message
        )

        blockContentHint.toggle(show)
    }

    /**
     * Unlike the empty states, this clears the full-screen loader rather than the refresh spinner,
     * and it always shows the hint.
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

    /**
     * Chains the hint setters; null values go straight through to setIcon and setDescription.
     */
    private fun setContentHint(@DrawableRes icon: Int?, title: String?, text: String?) {
        blockContentHint.setIcon(icon)
            .setTitle(title)
            .setDescription(text)
    }
}
