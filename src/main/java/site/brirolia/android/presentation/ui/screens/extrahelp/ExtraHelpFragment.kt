/*
 * Sets up the extra help screen once its view is created. It tints the status bar with the main
 * color and draws the logo in white. It then gives the region spinner an adapter that holds only
 * one prompt entry. The presenter comes from providePresenter and is assigned to the presenter
 * field by the binder class.
 */
package site.brirolia.android.presentation.ui.screens.extrahelp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatSpinner
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import site.brirolia.android.R
import site.brirolia.android.common.models.Project
import site.brirolia.android.presentation.mvp.extrahelp.ExtraHelpPresenter
import site.brirolia.android.presentation.mvp.extrahelp.ExtraHelpView
import site.brirolia.android.presentation.ui.global.base.BaseFragment

class ExtraHelpFragment : BaseFragment(), ExtraHelpView {

    @InjectPresenter
    lateinit var presenter: ExtraHelpPresenter

    override fun showCommonProgress(show: Boolean) {

    }

    override fun showData(data: List<Project>) {

    }

    override fun shareProject(tag: String, link: String?) {

    }

    @ProvidePresenter
    fun providePresenter() =
            scope.getInstance(ExtraHelpPresenter::class.java)

    override val layoutRes = R.layout.fragment_extrahelp

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBarColor(this.resources.getColor(R.color.main), true)

        // The white filter is set before the image. An ImageView keeps its color filter, so the
        // filter also tints the logo drawable set next.
        requireView().findViewById<ImageView>(R.id.briroliaLogo).setColorFilter(
                resources.getColor(R.color.white)
        )

        requireView().findViewById<ImageView>(R.id.briroliaLogo).setImageResource(
                R.drawable.icon_brirolia_logo
        )

        // The spinner gets only the choose_region string, so position 0 is both the prompt and the
        // only choice.
        val regionList = requireView().findViewById(R.id.regionList) as AppCompatSpinner
        regionList.setAdapter(
                RegionsAdapter(
                        requireContext(),
                        arrayOf(
                                getString(R.string.choose_region)
                        ),
                        LayoutInflater.from(
                                requireContext()
                        )
                )
        )
    }
}
