/*
 * View contract for the happiness screen, adding nothing to BaseView.
 */
package site.brirolia.android.presentation.mvp.happiness

import site.brirolia.android.presentation.mvp.global.base.BaseView

interface HappinessView : BaseView
