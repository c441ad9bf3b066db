/*
 * Fills the navbar's content container with either a title layout or a search layout, and wires
 * their callbacks. Each initTitle or initSearch call inflates a new layout and attaches it to
 * navbar_content. Typing and the keyboard search action both go through search. That method
 * cancels any pending job and restarts an 800 ms delay on a main-thread scope, so the query
 * listener only receives the text left when input pauses. setSearchText and setTitleCenter look up
 * views that exist only after the matching init call has inflated its layout.
 */
package site.brirolia.android.presentation.ui.blocks.common

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import site.brirolia.android.R
import site.brirolia.android.presentation.ui.blocks.Block
import site.brirolia.android.presentation.ui.global.extensions.inflate
import site.brirolia.android.presentation.ui.global.extensions.visible

class BlockNavBar(screenView: View) : Block(screenView) {
    /**
     * Holds the pending delayed query. Each call to search replaces it, so at most one query is
     * waiting at a time.
     */
    private var searchJob: Job? = null
    /**
     * Uses the Main dispatcher, so queryListener runs on the main thread once the delay ends.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    override fun getRootViewId(): Int {
        return R.id.navbar
    }

    /**
     * Returns this so it can be chained with initTitle or initSearch on the same navbar.
     */
    fun initBackBtn(visible: Boolean, listener: () -> Unit): BlockNavBar {
        val btnBack = findView(R.id.navbar_back) as ImageView
        btnBack.setOnClickListener { listener.invoke() }
        btnBack.visible(visible)
        return this
    }

    fun initTitle(title: String, subtitle: String? = null) {
        val content = (findView(R.id.navbar_content) as ViewGroup).inflate(R.layout.block_nav_bar_title, true)
        // The title uses 20 dp when it stands alone and 16 dp when a subtitle shares the space.
        // For example, a null or empty subtitle gives 20f, while "Details" gives 16f.
        content.initTextView(R.id.navbar_title, title, if (subtitle.isNullOrEmpty()) 20f else 16f)
        content.initTextView(R.id.navbar_subtitle, subtitle)
        val btn = content.findViewById<ImageView>(R.id.navbar_icon)
        // Hides the icon in this text-only variant.
        btn.visible(false, true)
    }

    /**
     * Same layout as the text-only variant, but the icon is shown with btnIcon as its image and
     * btnListener as its click handler.
     */
    fun initTitle(title: String, subtitle: String? = null, btnIcon: Int, btnListener: () -> Unit) {
        val content = (findView(R.id.navbar_content) as ViewGroup).inflate(R.layout.block_nav_bar_title, true)
        content.initTextView(R.id.navbar_title, title, if (subtitle.isNullOrEmpty()) 20f else 16f)
        content.initTextView(R.id.navbar_subtitle, subtitle)
        val btn = content.findViewById<ImageView>(R.id.navbar_icon)
        btn.setImageResource(btnIcon)
        btn.setOnClickListener { btnListener.invoke() }
        btn.visible(true)
    }

    fun initTitle(title: String, subtitle: String? = null, btnTitle: String? = null, btnListener: () -> Unit) {
        val content = (findView(R.id.navbar_content) as ViewGroup).inflate(R.layout.block_nav_bar_title, true)
        content.initTextView(R.id.navbar_title, title, if (subtitle.isNullOrEmpty()) 20f else 16f)
        content.initTextView(R.id.navbar_subtitle, subtitle)
        // The text button is hidden whenever btnTitle is null or empty, so a missing title yields
        // no clickable button.
        content.initTextView(R.id.navbar_button, btnTitle, btnListener = btnListener)
    }

    /**
     * Hides the view when the text is null or empty. It always attaches a click listener, which
     * defaults to a no-op. The size is applied in dip, and only when one is given, so the layout's
     * own size stays otherwise.
     */
    private fun View.initTextView(tvId: Int, text: String?, textSize: Float? = null, btnListener: () -> Unit = {}) {
        val textView = findViewById<TextView>(tvId)
        textView.text = text
        textView.setOnClickListener { btnListener.invoke() }
        textView.visible(text.isNullOrEmpty().not())
        textSize?.let { textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it) }
    }

    // ##### SEARCH #####

    fun initSearch(
        queryHint: String,
        queryListener: (String?) -> Unit,
        closeListener: () -> Unit,
    ) {
        val searchView = (findView(R.id.navbar_content) as ViewGroup).inflate(R.layout.block_nav_bar_search, true)
        val editText = searchView.findViewById<EditText>(R.id.searchEditText)
        val close = searchView.findViewById<ImageView>(R.id.searchCloseIcon)
        editText.hint = queryHint
        close.setImageResource(R.drawable.ic_close)

        // With an empty field, the close icon leaves search through closeListener. Otherwise it
        // clears the text, which fires onTextChanged and therefore a delayed search with an empty
        // query.
        close.setOnClickListener {
            if (TextUtils.isEmpty(editText.text)) {
                closeListener.invoke()
            } else {
                editText.setText("")
            }
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                close.visible(!TextUtils.isEmpty(s))
                // Every keystroke restarts the delay, so fast typing produces a single listener
                // call.
                search(s?.toString(), queryListener)
            }
        })

        // The keyboard search action still goes through the 800 ms delay and replaces any pending
        // query. Returning true consumes only IME_ACTION_SEARCH, and other actions fall through to
        // default handling.
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(editText.text.toString(), queryListener)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    fun setSearchText(text: String) {
        // The safe call makes this a no-op when the search layout has not been inflated.
        view.findViewById<EditText>(R.id.searchEditText)?.setText(text)
    }

    private fun search(query: String?, queryListener: (String?) -> Unit) {
        // Cancelling before launching means only the latest query reaches the listener. For
        // example, if "a" is typed and "ab" follows 300 ms later, the first job is cancelled and
        // the listener gets "ab" 800 ms after the second keystroke.
        searchJob?.cancel()
        searchJob = coroutineScope.launch {
            delay(800)
            queryListener.invoke(query)
        }
    }

    fun setBackgroundColor(color: Int) {
        view.findViewById<CardView>(R.id.navbar).setBackgroundColor(color)
    }

    fun setTitleCenter() {
        // The title view comes from the layout inflated by initTitle.
        view.findViewById<TextView>(R.id.navbar_title).textAlignment = View.TEXT_ALIGNMENT_CENTER
    }
}
