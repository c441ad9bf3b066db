/*
 * Lets Moxy create the presenter of MyTransactionsFragment and set it on the fragment.
 * getPresenterFields reports a single field. Its binder object assigns the presenter to the
 * fragment's presenter property and asks the fragment itself to build it.
 */
package site.brirolia.android.presentation.ui.screens.transactions

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.presenter.PresenterType
import site.brirolia.android.presentation.mvp.transactions.MyTransactionsView
import site.brirolia.android.presentation.mvp.transactions.TransactionsPresenter

// Binds the injected presenter field of MyTransactionsFragment
open class `MyTransactionsFragment$$PresentersBinder` : com.arellomobile.mvp.PresenterBinder<MyTransactionsFragment>() {
    override fun getPresenterFields(): List<com.arellomobile.mvp.presenter.PresenterField<*, in MyTransactionsFragment>> = java.util.ArrayList<com.arellomobile.mvp.presenter.PresenterField<*, in MyTransactionsFragment>>().apply {
        add(presenterBinder())

    }


    /**
     * Declares a LOCAL presenter of type TransactionsPresenter with the first and third arguments
     * null, so creation goes through providePresenter below.
     */
    inner class presenterBinder : com.arellomobile.mvp.presenter.PresenterField<TransactionsPresenter, MyTransactionsView>(
        null,
        PresenterType.LOCAL,
        null,
        TransactionsPresenter::class.java
    ){
        /**
         * Both casts assume Moxy passes this fragment and a TransactionsPresenter; any other type
         * throws ClassCastException.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as MyTransactionsFragment).presenter = presenter as TransactionsPresenter
        }

        override fun providePresenter(delegated: Any?): MvpPresenter<*> = (delegated as MyTransactionsFragment).providePresenter()

    }
}
