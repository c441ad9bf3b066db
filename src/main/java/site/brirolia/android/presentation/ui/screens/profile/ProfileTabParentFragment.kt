/*
 * This tab host fragment names profileTabContainer as the view its navigator places screens into.
 * On first creation it pushes ProfileScreen into that container, so the profile tab opens on the
 * profile screen.
 */
package site.brirolia.android.presentation.ui.screens.profile

import android.os.Bundle
import site.brirolia.android.R
import site.brirolia.android.presentation.mvp.global.routing.ContainerIdProvider
import site.brirolia.android.presentation.mvp.global.routing.screens.ProfileScreen
import site.brirolia.android.presentation.ui.global.base.BaseFragment

class ProfileTabParentFragment: BaseFragment(), ContainerIdProvider {

    override val layoutRes: Int = R.layout.fragment_tab_parent_profile
    override val containerId: Int = R.id.profileTabContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated fragment gets its profile screen back with the restored back stack.
        if (savedInstanceState == null) navigator.goForward(ProfileScreen())
    }
}
