/*
 * Marker item at the top of the history list, letting the header delegate recognise that row by
 * its type.
 */
package site.brirolia.android.presentation.ui.screens.search

class SearchHistoryHeader()
