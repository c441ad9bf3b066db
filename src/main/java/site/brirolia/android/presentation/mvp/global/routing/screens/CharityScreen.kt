/*
 * Screen key for a charity, built from either a numeric id or a full Charity; hasCharity tells
 * which form was used before charity is read.
 */
package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen

import site.brirolia.android.common.models.Charity

class CharityScreen : Screen, Serializable {

    private var idValue: String? = null
    private var charityValue: Charity? = null

    /**
     * Only the id is known here, so charityValue stays null and hasCharity returns false.
     */
    constructor(charityId: Int) {
        idValue = charityId.toString()
    }

    constructor(charity: Charity) {
        charityValue = charity
        idValue = charity.id.toString()
    }

    /**
     * Both constructors set idValue, so this getter has a value for every instance.
     */
    val id: String
        get() = idValue!!

    fun hasId(): Boolean {
        return idValue != null
    }

    /**
     * Throws NullPointerException for instances built from an id alone; guard with hasCharity.
     */
    val charity: Charity
        get() = charityValue!!

    fun hasCharity(): Boolean {
        return charityValue != null
    }
}
