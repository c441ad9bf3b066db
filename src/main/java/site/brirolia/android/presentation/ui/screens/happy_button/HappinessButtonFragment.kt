/*
 * Holding a button in this bottom sheet runs a rising counter, a pulsing scale animation,
 * vibration and audio, and releasing it reports the count to the presenter. On touch down,
 * startAnimation resets sum and delay and posts a runnable on the shared handler that appends one
 * intro subtitle per tick; when the intro list is used up, generateSum takes over with an endless
 * tick that keeps counting and shows subtitles timed to the audio position. Release, cancel,
 * pause, stop, view destruction and dismiss all call stopAnimation, which cancels the animator,
 * clears queued handler messages, releases the player and passes sum to presenter.sumGenerated.
 * The sum, delay, anim, handler and mediaPlayer fields are shared by these paths.
 */
package site.brirolia.android.presentation.ui.screens.happy_button

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import site.brirolia.android.R
import site.brirolia.android.common.models.Project
import site.brirolia.android.di.installModule
import site.brirolia.android.presentation.mvp.global.routing.screens.HappinessScreen
import site.brirolia.android.presentation.mvp.happiness.HappinessPresenter
import site.brirolia.android.presentation.mvp.happiness.HappinessView
import site.brirolia.android.presentation.ui.global.base.BaseBottomSheetDialogFragment
import site.brirolia.android.presentation.ui.global.extensions.dpToPx
import site.brirolia.android.presentation.ui.global.extensions.fromHtml
import site.brirolia.android.presentation.ui.global.extensions.hide
import site.brirolia.android.presentation.ui.global.extensions.vibrate
import toothpick.Scope

class HappinessButtonFragment : BaseBottomSheetDialogFragment(), HappinessView {
    /**
     * Binds the Project of the current HappinessScreen under the name "project" in this fragment's
     * scope; the cast requires the resolver to return a HappinessScreen.
     */
    override val scopeModuleInstaller: (Scope) -> Unit = {
        val screen = screenResolver.getScreen(this) as HappinessScreen
        it.installModule { bind(Project::class.java).withName("project").toInstance(screen.project) }
    }

    @InjectPresenter
    lateinit var presenter: HappinessPresenter

    /**
     * Null while no audio is playing; created in startAnimation and released and cleared in
     * stopAnimation and onDestroy.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Tick interval in milliseconds, reset to 500 on each hold and lowered by generateSum as sum
     * grows.
     */
    var delay = 500L

    @ProvidePresenter
    fun providePresenter(): HappinessPresenter = scope.getInstance(HappinessPresenter::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_happines, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null cast requires happyBtn to exist in the inflated layout.
        val btn = this.view?.findViewById<View>(R.id.happyBtn) as Button
        btn.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                startAnimation()
            } else if (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) {
                stopAnimation()
            }
            // Returning true consumes the whole gesture, so this listener also receives the
            // ACTION_UP, or the ACTION_CANCEL of a taken-over touch, that stops the animation.
            return@setOnTouchListener true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onStart() {
        super.onStart()

        view?.findViewById<LinearLayout>(R.id.contentView)?.apply {
            (layoutParams as FrameLayout.LayoutParams).also {
                // Reassigning layoutParams makes the view apply the 80 dp top margin, which is set
                // again on every start.
                it.topMargin = 80.dpToPx(requireContext())
                layoutParams = it
            }
        }
    }

    private fun startAnimation() {
        (view?.findViewById<View>(R.id.happyBtn) as Button).text = getString(R.string.hold)

        requireContext().vibrate()

        val happySubtitles: Array<String?> =
            requireContext().resources.getStringArray(R.array.happy_subtitles)

        // The !! requires noteLayout to be present.
        view?.findViewById<View>(R.id.noteLayout)!!.hide()

        // Reset so that each hold counts from zero and starts at the slow rate.
        sum = 0
        delay = 500L

        // Shows the intro subtitles one per tick, then hands over to the endless counter
        val runnable = object : Runnable {
            override fun run() {
                // sum doubles as the index, so the array must not be empty; with 3 entries the
                // ticks show indices 0, 1 and 2 and the counter reads 1, 2, 3, after which 3 <= 2
                // fails and generateSum starts.
                val s = happySubtitles[sum]
                s?.let {
                    view?.findViewById<TextView?>(R.id.happySubtitles)?.apply {
                        append(
                            s.fromHtml()
                        )
                    }
                }
                sum++
                view?.findViewById<TextView?>(R.id.amountText)?.text = sum.toString()
                if (sum <= happySubtitles.size - 1) {
                    handler.postDelayed(this, delay)
                } else {
                    generateSum()
                }
            }
        }
        handler.post(runnable)

        anim.duration = 800
        anim.addUpdateListener { animation ->
            view?.findViewById<Button?>(R.id.happyBtn)?.scaleX = animation.animatedValue as Float
            view?.findViewById<Button?>(R.id.happyBtn)?.scaleY = animation.animatedValue as Float
        }
        // The first run plus 100 repeats gives 101 passes of 800 ms, about 81 s of pulsing, unless
        // cancelled first.
        anim.repeatCount = 100
        anim.repeatMode = ValueAnimator.REVERSE
        anim.start()

        // If playback cannot start, mediaPlayer stays null and the audio position falls back to 0,
        // so no timed subtitles appear.
        try {
            mediaPlayer = MediaPlayer.create(requireContext(), R.raw.happyaudio)
            mediaPlayer?.start()
        } catch (e: Exception) {
        }
    }

    private fun stopAnimation() {
        (view?.findViewById<View>(R.id.happyBtn) as Button?)?.text = getString(R.string.press_and_hold)
        anim.cancel()
        // Removes queued messages with code 0, which is the code runnables posted through post and
        // postDelayed carry.
        handler.removeMessages(0)

        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null

        // stopAnimation can run several times for one hold, for example from onPause and then
        // onStop, and each run reports the current sum.
        presenter.sumGenerated(sum.toString())
    }

    /**
     * One animator shared by every hold; it scales from 1 to 1.3 and back.
     */
    val anim: ValueAnimator = ValueAnimator.ofFloat(1f, 1.3f)
    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment.
     */
    val handler = Handler()
    var sum = 0

    override fun onStop() {
        super.onStop()
        stopAnimation()
    }

    override fun onPause() {
        super.onPause()
        stopAnimation()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        stopAnimation()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        stopAnimation()
    }

    var text = ""
    private fun generateSum() {
        try {
            // Subtitle text built up while consecutive ticks land inside timing windows; it lives
            // only in this runnable.
            var text = ""
            val subtitles = requireContext().resources.getStringArray(R.array.happy_subtitles_second)

            handler.post(object : Runnable {
                override fun run() {

                    sum++
                    view?.findViewById<TextView?>(R.id.amountText)?.text = sum.toString()

                    // Without a player the position is 0, which matches no window, so no timed
                    // subtitle is shown.
                    val strIndex = getStringIndexByTime(mediaPlayer?.currentPosition ?: 0)

                    strIndex?.let {
                        text += "${subtitles[it].fromHtml()} "
                        (view?.findViewById<TextView?>(R.id.happySubtitles) as TextView).text =
                            text.fromHtml()
                    }

                    // Outside every window the buffer is emptied, so the next match starts fresh
                    // text while the TextView keeps showing the last one.
                    if (strIndex == null) text = ""

                    // The tick is posted before delay is recomputed, so a new rate applies one
                    // tick late: when sum reaches 10 this tick still waits 500 ms and the
                    // following one waits 250 ms.
                    handler.postDelayed(this, delay)

                    // The counter speeds up the longer the button is held
                    delay = when {
                        sum in 10..15 -> 250L
                        sum > 15 -> 150L
                        else -> 500L
                    }
                }
            })
        } catch (e: Exception){
        }
    }

    /**
     * Maps the audio position in milliseconds to an index in happy_subtitles_second; for example
     * 8100 gives 1 and 8300 gives null.
     */
    private fun getStringIndexByTime(audioPosition: Int) = when (audioPosition){
                    in (5401..5600) -> 0
                    in (8001..8200) -> 1
                    in (10900..11050) -> 2
                    in (11700..11850) -> 3
                    else -> null
    }
}
