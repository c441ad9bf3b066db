package site.brirolia.android.presentation.mvp.charity.list

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import site.brirolia.android.common.models.Charity
import site.brirolia.android.presentation.mvp.common.PaginatorView

/**
 * Charities List View.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface CharitiesListView : PaginatorView<Charity>
