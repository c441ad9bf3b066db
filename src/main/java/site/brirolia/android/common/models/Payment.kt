/*
 * Every field is nullable and mutable: a URL, project id and amount.
 */
package site.brirolia.android.common.models

data class Payment (var url: String?, var projectId: Int?, var amount: Float?)
