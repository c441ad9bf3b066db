/*
 * Runs an onboarding pager over four fixed layouts, with a row of dot indicators and an onward
 * button. Each page change rebuilds the dots and sets the button label to sign-up on the last
 * page. The onward button advances one page, or on the last page opens SigninScreen with true;
 * skip opens MainScreen.
 */
package site.brirolia.android.presentation.ui.screens.onboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import kotlinx.android.synthetic.main.activity_onboard.*
import site.brirolia.android.R
import site.brirolia.android.presentation.mvp.global.routing.screens.MainScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.SigninScreen
import site.brirolia.android.presentation.ui.global.base.BaseActivity

class OnBoardActivity : BaseActivity(), View.OnClickListener{

    private lateinit var adapter: OnBoardAdapter
    private var dots: Array<ImageView?>? = null

    override val layoutRes = R.layout.activity_onboard
    private val layouts = intArrayOf(
            R.layout.onboard_first,
            R.layout.onboard_second,
            R.layout.onboard_third,
            R.layout.onboard_four
    )
    /**
     * One LayoutParams instance is shared by every dot, and its margins are set in onCreate before
     * the first createDots call.
     */
    private val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = OnBoardAdapter(this, layouts, getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        viewpager.adapter = adapter
        params.setMargins(12, 0, 12, 0)
        createDots(0)
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                createDots(position)
                onward.text = if (position == layouts.size - 1) getString(R.string.signup) else getString(R.string.onward)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Rebuilds the whole dot row on each call: old views are removed and a fresh array is filled
     * with default dots, with only the dot at position made active. For example, position 2 of 4
     * gives default, default, active, default.
     */
    private fun createDots(position: Int) {

        dotsLayout?.removeAllViews()
        dots = arrayOfNulls(layouts.size)
        for (i in layouts.indices) {
            dots!![i] = ImageView(this)
            dots!![i]?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.default_dot))
            if (i == position) dots!![i]?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.active_dot))
            dotsLayout.addView(dots!![i], params)
        }
    }

    override fun onClick(v: View?) {
        // Views with other ids, or a null view, fall through and do nothing.
        when (v?.id){
            R.id.skip -> startMainScreen()
            R.id.onward -> nextScreen()
        }
    }

    private fun startMainScreen() {
        router.replace(MainScreen())
    }

    private fun startSignUpScreen(){
        router.replace(SigninScreen(true))
    }

    private fun nextScreen(){
        // lastIndex is 3 for four layouts, so only the final page leads to sign-up. Otherwise the
        // one-page advance is posted to the pager's queue and runs after the current click
        // handling.
        when (viewpager.currentItem == layouts.lastIndex){
            true -> startSignUpScreen()
            else -> viewpager.post { viewpager.setCurrentItem(viewpager.currentItem + 1, true)}
        }
    }
}
