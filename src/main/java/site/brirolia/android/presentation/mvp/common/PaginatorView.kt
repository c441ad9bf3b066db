/*
 * Declares a paged list screen: separate progress for empty, refresh, common and next-page loads,
 * plus empty and error states, item display, hiding the list and a network error.
 */
package site.brirolia.android.presentation.mvp.common

import site.brirolia.android.presentation.mvp.global.base.BaseView

interface PaginatorView<T> : BaseView {
    fun showEmptyView(show: Boolean)
    fun showEmptyProgress(show: Boolean)
    fun showRefreshProgress(show: Boolean)
    fun showCommonProgress(show: Boolean)
    fun showPageProgress(show: Boolean)
    fun showEmptyError(show: Boolean, message: String?)
    fun showItems(items: List<T>)
    fun hideList()
    fun showNetworkError()
}
