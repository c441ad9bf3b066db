/*
 * Connects BankCardListFragment to its presenter for the MVP library. It describes a single local
 * presenter field with no tag. The library first calls providePresenter, which takes the instance
 * from the fragment. It then calls bind to store that instance in the fragment's lateinit
 * presenter field.
 */
package site.brirolia.android.presentation.ui.screens.cards

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import site.brirolia.android.presentation.mvp.cards.BankCardsPresenter
import site.brirolia.android.presentation.mvp.cards.BankCardsView

class `BankCardListFragment$$PresentersBinder` :
    PresenterBinder<BankCardListFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<*, in BankCardListFragment>> {
        val presenterFields = mutableListOf<PresenterField<*, in BankCardListFragment>>()
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder :
        PresenterField<BankCardsPresenter, BankCardsView>(
            null, PresenterType.LOCAL, null,
            BankCardsPresenter::class.java
        ) {
        /**
         * Both casts assume the target is this fragment and the presenter is a BankCardsPresenter.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as BankCardListFragment).presenter = presenter as BankCardsPresenter
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> {
            return (delegated as BankCardListFragment).providePresenter()
        }
    }
}
