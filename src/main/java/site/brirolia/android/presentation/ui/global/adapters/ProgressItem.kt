/*
 * Holds no data; its presence in adapter lists marks a loading row.
 */
package site.brirolia.android.presentation.ui.global.adapters

class ProgressItem
