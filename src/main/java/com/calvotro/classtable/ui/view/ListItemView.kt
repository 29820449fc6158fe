/*
 * A list row that inflates a base item layout into itself and sets up an icon, an editable title
 * field, a summary line, a switch and a delete button from XML attributes. Events from the child
 * views are passed to four optional single-method listeners that callers register through setters,
 * and nothing is passed on until one is set. The summary has two looks, default (gray, delete
 * hidden) and set (accent colour, delete shown when clearable), chosen first in init and again by
 * setSummary. forceFocus highlights the row and makes onFocusChanged take focus back whenever the
 * row loses it.
 */
package com.calvotro.classtable.ui.view

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import app.util.AppUtils
import com.elletec.Timetable.R

class ListItemView : RelativeLayout {
    private var switchListener: OnSwitchChangeListener? = null
    private var textChangeListener: OnTextChangeListener? = null
    private var deleteButtonClickListener: OnDeleteButtonClickListener? = null
    private var nextClickListener: OnNextClickListener? = null

    private lateinit var icon: ImageView
    private lateinit var title: CustomEditText
    private lateinit var summary: TextView
    private lateinit var switcher: SwitchCompat
    private lateinit var buttonDel: AppCompatImageButton

    /**
     * Read once from attributes; it decides both whether the title is enabled and whether
     * doTextEdit does anything.
     */
    private var editable = false
    /**
     * While true, onFocusChanged requests focus again each time the row loses it.
     */
    private var isForceFocus = false
    private var isMultiLine = false
    private var isDefaultSummary = false
    /**
     * Only set from attributes, but setSummary reads it to decide whether the delete button
     * appears.
     */
    private var isClearableSummary = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet) {
        // The layout is inflated with this view as parent, so the children become this row's own;
        // each lookup below uses !! and fails here if an id is missing.
        val root = View.inflate(context, R.layout.item_list_base, this)
        isClickable = true
        isFocusable = true
        icon = root.findViewById<ImageView>(R.id.icon)!!
        title = root.findViewById<CustomEditText>(R.id.title)!!
        summary = root.findViewById<TextView>(R.id.summary)!!
        switcher = root.findViewById<SwitchCompat>(R.id.switcher)!!
        buttonDel = root.findViewById<AppCompatImageButton>(R.id.buttonDel)!!
        // attributes are read by their R.styleable.ListItemView_* indexes
        val array = context.obtainStyledAttributes(attrs, R.styleable.ListItemView)
        if (array.hasValue(R.styleable.ListItemView_listItemIcon)) {
            val resId = array.getResourceId(R.styleable.ListItemView_listItemIcon, 0)
            icon.setImageResource(resId)
        } else {
            AppUtils.hide(icon)
        }
        val name = array.getString(R.styleable.ListItemView_listItemTitle)
        name?.let { title.setText(it) }
        val desc = array.getString(R.styleable.ListItemView_listItemHint)
        desc?.let { title.hint = it }
        editable = array.getBoolean(R.styleable.ListItemView_listItemEditable, false)
        title.isEnabled = editable
        val textColorNormal = array.getColor(R.styleable.ListItemView_listItemTitleColor, ContextCompat.getColor(context, R.color.text_black_normal))
        // Editable titles always use pure black, so listItemTitleColor only affects titles that
        // are not editable.
        if (editable) {
            title.setTextColor(ContextCompat.getColor(context, R.color.text_black_pure))
        } else {
            title.setTextColor(textColorNormal)
        }
        title.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Fires after every change, including programmatic setText calls, not only typing.
            override fun afterTextChanged(s: Editable?) {
                textChangeListener?.onTextChanged(s)
            }
        })
        // Every editor action is consumed by returning true, so the keyboard's own action does not
        // run even when no listener is set.
        title.setOnEditorActionListener { textView: TextView?, actionId: Int, event: KeyEvent? ->
            nextClickListener?.onNextClick()
            true
        }
        isMultiLine = array.getBoolean(R.styleable.ListItemView_listItemMultiLine, false)
        if (isMultiLine) {
            title.maxLines = Int.MAX_VALUE
            title.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            title.gravity = Gravity.TOP
            title.setSingleLine(false)
        }
        val summaryStr = array.getString(R.styleable.ListItemView_listItemSummary)
        isDefaultSummary = array.getBoolean(R.styleable.ListItemView_listItemDefaultSummary, false)
        isClearableSummary = array.getBoolean(R.styleable.ListItemView_listItemClearable, false)
        summary.text = summaryStr
        // For example, listItemDefaultSummary="true" gives a gray summary, and otherwise the
        // accent colour is used.
        val summaryColor = if (isDefaultSummary) android.R.color.darker_gray else R.color.colorAccent
        summary.setTextColor(ContextCompat.getColor(context, summaryColor))
        // Shown only for a clearable summary that is not the default one; otherwise the button
        // keeps the visibility it has in the layout.
        if (isClearableSummary && !isDefaultSummary)
            AppUtils.makeVisible(buttonDel)
        AppUtils.setSafeOnClickListener(buttonDel) { deleteButtonClickListener?.onDeleteButtonClick() }
        switcher.setOnCheckedChangeListener { _, on -> switchListener?.onSwitchChanged(on) }
        // Called after the last attribute read; the array must not be used after it.
        array.recycle()
        // On finger up, a touch on the title also runs the row's own click handling, and returning
        // false lets the field still handle the touch for focus and cursor.
        title.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                callOnClick()
            }
            false
        }
    }

    fun getChecked(): Boolean = switcher.isChecked

    fun getText(): String = title.text.toString()

    /**
     * The parameter shadows the field, hence the this. prefix. For example, setSummary("x") on a
     * clearable row gives accent text with delete visible, and setSummary(null, true) clears the
     * text, turns it gray and hides delete.
     */
    fun setSummary(string: String?, isDefaultSummary: Boolean = false) {
        AppUtils.makeVisible(this.summary)
        this.isDefaultSummary = isDefaultSummary
        if (isDefaultSummary) {
            this.summary.setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray))
            AppUtils.hide(buttonDel)
        } else {
            this.summary.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            if (isClearableSummary)
                AppUtils.makeVisible(buttonDel)
            else
                AppUtils.hide(buttonDel)
        }
        this.summary.text = string
    }

    /**
     * Turning it off also removes any background, including one set in XML, not just the
     * highlight.
     */
    fun forceFocus(isForceFocus: Boolean) {
        this.isForceFocus = isForceFocus
        if (isForceFocus) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.selected_high_light))
        } else {
            title.clearFocus()
            background = null
        }
    }

    /**
     * The title loses focus together with the row. With force focus on, focus is requested again
     * before super runs.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (!gainFocus) {
            title.clearFocus()
        }
        if (isForceFocus && !gainFocus) {
            requestFocusFromTouch()
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }

    /**
     * Has no effect on rows that are not editable. The keyboard is requested only after the title
     * has asked for focus.
     */
    fun doTextEdit() {
        if (editable) {
            title.requestFocus()
            val imm = title.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(title, 0)
        }
    }

    /**
     * The switch becomes visible on first use, and a real state change also reaches
     * switchListener.
     */
    fun setChecked(isChecked: Boolean) {
        AppUtils.makeVisible(switcher)
        switcher.isChecked = isChecked
    }

    fun setText(string: String?) {
        // Goes through the text watcher, so textChangeListener is notified.
        title.setText(string)
    }

    fun setOnDeleteButtonClickListener(listener: OnDeleteButtonClickListener) {
        // Each setter replaces the previous listener, so only one of each kind is kept.
        this.deleteButtonClickListener = listener
    }

    fun setOnNextClickListener(listener: OnNextClickListener) {
        this.nextClickListener = listener
    }

    fun setOnSwitchChangeListener(listener: OnSwitchChangeListener) {
        this.switchListener = listener
    }

    fun setOnTextChangeListener(listener: OnTextChangeListener) {
        this.textChangeListener = listener
    }

    fun interface OnSwitchChangeListener {
        fun onSwitchChanged(on: Boolean)
    }

    fun interface OnTextChangeListener {
        fun onTextChanged(s: Editable?)
    }

    fun interface OnDeleteButtonClickListener {
        fun onDeleteButtonClick()
    }

    fun interface OnNextClickListener {
        fun onNextClick()
    }
}
