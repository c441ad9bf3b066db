/*
 * The three tab kinds the charity pager adapter maps to fragments and titles; the enum is
 * Serializable.
 */
package site.brirolia.android.presentation.mvp.charity.list

import java.io.Serializable

enum class CharityProjectType : Serializable {

	ACTIVE,
	COMPLETED,
	REPORT
}
