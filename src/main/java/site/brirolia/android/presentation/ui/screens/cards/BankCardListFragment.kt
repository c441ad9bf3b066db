/*
 * Shows the user's bank cards and relays every screen event to the presenter: tapping a card,
 * removing one, the add button and the nav bar edit/ready action. The presenter answers through
 * the view callbacks, which swap between the list, an empty or error hint and a loader, and switch
 * the list between normal and remove mode. The hint block and the adapter are created in
 * onViewCreated, so presenter callbacks that use them must not arrive before the view exists. Data
 * is requested again on every resume.
 */
package site.brirolia.android.presentation.ui.screens.cards

import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResult
import me.aartikov.alligator.listeners.ScreenResultListener

import site.brirolia.android.R
import site.brirolia.android.common.models.BankCard
import site.brirolia.android.presentation.mvp.cards.BankCardsPresenter
import site.brirolia.android.presentation.mvp.cards.BankCardsView
import site.brirolia.android.presentation.ui.blocks.common.BlockContentHint
import site.brirolia.android.presentation.ui.global.base.BaseFragment
import site.brirolia.android.presentation.ui.global.extensions.visible

class BankCardListFragment : BaseFragment(), BankCardsView, ScreenResultListener {

    override val layoutRes: Int = R.layout.fragment_bank_card_list

    @InjectPresenter
    lateinit var presenter: BankCardsPresenter

    /**
     * The presenter comes from the fragment's scope rather than being built here; the binder calls
     * this when the presenter is first needed.
     */
    @ProvidePresenter
    fun providePresenter(): BankCardsPresenter =
        scope.getInstance(BankCardsPresenter::class.java)

    /**
     * Results returned from other screens are ignored.
     */
    override fun onScreenResult(screenClass: Class<out Screen>, result: ScreenResult?) {}

    private lateinit var blockContentHint: BlockContentHint

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The hint block must exist before setContentHint below and before any presenter callback
        // that toggles it.
        blockContentHint = BlockContentHint(view)

        initNavBar(getString(R.string.screen_title_bank_cards_list))
        initRecyclerView()

        // Starts with the empty-list message and icon; showNoNetwork later replaces these texts in
        // the same block.
        setContentHint(
            R.drawable.ic_cards_help_icon,
            getString(R.string.cards_empty_title),
            getString(R.string.cards_attach_hint)
        )

        requireView().findViewById<Button>(R.id.addCardBtn).setOnClickListener { presenter.addCard() }
    }

    private lateinit var adapter: BankCardListAdapter

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rvBankCards).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // The first callback selects a card; the second receives the card plus a second value that
        // is not used, and asks for removal.
        adapter = BankCardListAdapter(
            { card -> presenter.selectCard(card) },
            { card, _ -> presenter.removeCard(card) }
        )
        requireView().findViewById<RecyclerView>(R.id.rvBankCards).adapter = adapter
    }

    /**
     * The content is revealed and the hint hidden before the data is swapped, and the whole list
     * is redrawn.
     */
    override fun showCards(cards: List<BankCard>, currentCard: BankCard?) {
        requireView().findViewById<View>(R.id.contentLayout).visible(true)
        blockContentHint.toggle(false)
        adapter.setData(cards, currentCard)
        adapter.notifyDataSetChanged()
    }

    /**
     * The nav bar button names the action it performs: "ready" in edit mode and "edit" otherwise.
     * Each lambda captures the current mode and asks for the opposite one, for example true goes
     * to changeMode(false).
     */
    override fun applyMode(isEditMode: Boolean) {
        if (isEditMode) {
            initNavBar(
                getString(R.string.screen_title_bank_cards_list_edit),
                null,
                getString(R.string.button_ready)
            ) {
                presenter.changeMode(!isEditMode)
            }
        } else {
            initNavBar(
                getString(R.string.screen_title_bank_cards_list),
                null,
                getString(R.string.button_edit)
            ) {
                presenter.changeMode(!isEditMode)
            }
        }
        // Every row changes when remove mode flips, so all rows are rebound, not just one.
        adapter.setRemoveMode(isEditMode)
        adapter.notifyDataSetChanged()
    }

    override fun toggleProgress(show: Boolean) {
        requireView().findViewById<View>(R.id.loader).visible(show)
    }

    /**
     * An empty list forces edit mode off and resets the nav bar to the plain title, so no edit
     * action stays offered.
     */
    override fun showEmptyView(show: Boolean) {
        if (show) {
            presenter.changeMode(false)
            initNavBar(getString(R.string.screen_title_bank_cards_list))
        }
        blockContentHint.toggle(show)
    }

    /**
     * Only the removed row is animated out, so position must be the card's index in the list as it
     * was before removal.
     */
    override fun cardDeleted(cards: List<BankCard>, currentCard: BankCard?, position: Int) {
        adapter.setData(cards, currentCard)
        adapter.notifyItemRemoved(position)
    }

    override fun showNoNetwork() {
        setContentHint(
            null,
            getString(R.string.cards_load_error),
            getString(R.string.error_network)
        )
        blockContentHint.toggle(true)
    }

    private fun setContentHint(icon: Int?, title: String, text: String) {
        blockContentHint.setIcon(icon).setTitle(title).setDescription(text)
    }

    /**
     * Disables the add button while a card is being added and reuses the loader shown by
     * toggleProgress.
     */
    override fun cardAddProgress(show: Boolean) {
        requireView().findViewById<Button>(R.id.addCardBtn).isEnabled = !show
        toggleProgress(show)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list after returning from the add or scan
        // screens.
        presenter.loadData()
    }
}
