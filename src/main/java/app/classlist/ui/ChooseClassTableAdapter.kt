/*
 * Backs a RecyclerView of class tables with one header row at position 0, followed by one row per
 * entry of data, so row position p shows data[p - 1]. The header's add button and each row's
 * controls pass add, rename and delete requests to the presenter, cast to
 * ChooseClassTablePresenterImpl; the adapter itself keeps only view state. editMode switches rows
 * between a rename/delete layout and a layout showing which table matches selectedId. setEditMode
 * and setSelectedTableId change that state and then rebind every row. The rename watcher writes
 * the new name into data before the presenter is called, so data and the shown text stay in step.
 */
package app.classlist.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import app.presenter.ChooseClassTablePresenterImpl
import app.rx.ViewIds
import app.util.AppUtils
import app.util.AppUtils.setSafeOnClickListener
import com.calvotro.classtable.AppApplication
import com.calvotro.classtable.data.entity.ClassTable
import com.calvotro.classtable.ui.view.CustomEditText
import com.elletec.Timetable.R
import contract.TimetablePresenter

class ChooseClassTableAdapter(
    private var presenter: TimetablePresenter,
    @JvmField var data: MutableList<ClassTable>,
    private var selectedId: String,
    @JvmField var editMode: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position of the row last touched through a click handler, starting at -1. When a different
     * row is touched, the old one is rebound, which hides its delete button again.
     */
    private var lastPosition = -1
    /**
     * Set by setEditMode. The first edit-mode bind of the last row clears it, so focus is
     * requested only once.
     */
    @JvmField var focusNewItem = false

    /**
     * Holds one table row; its four views are looked up once per inflated view and reused on every
     * bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textTableName: CustomEditText = itemView.findViewById(ViewIds.textTableName)!!
        val imageDel: ImageView = itemView.findViewById(ViewIds.imageDel)!!
        val imageSelect: ImageView = itemView.findViewById(ViewIds.imageSelect)!!
        val buttonDel: Button = itemView.findViewById<AppCompatButton>(ViewIds.buttonDel)!!

        init {
            textTableName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    // Because this watcher is attached once per holder, the setText calls in
                    // onBindViewHolder also fire it; those (name unchanged), unbound holders and
                    // the default table are skipped. Row positions are one past data indices,
                    // since the header takes position 0.
                    val index = adapterPosition - 1
                    if (!editMode || index !in data.indices || data[index].tableId == "default") return
                    data[index].let {
                        if (it.tableName == sequence.toString()) return
                        // data is changed in place before the presenter call, so the presenter
                        // gets the entry already carrying the new name. For example, typing on row
                        // 2 sets data[1].tableName and calls updateClassTable(data[1], 1).
                        it.tableName = sequence.toString()
                        (presenter as ChooseClassTablePresenterImpl).updateClassTable(data[adapterPosition - 1], adapterPosition - 1)
                    }
                }
            })
        }
    }

    /**
     * Holds the header row; only its add button is used.
     */
    inner class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val buttonAdd: Button = itemView.findViewById<AppCompatButton>(ViewIds.buttonAdd)!!
    }

    /**
     * Position 0 is view type 0 (the header), and every later position is type 1 (a table row).
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    /**
     * Type 1 inflates the table row layout, and any other type inflates the header layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_class_table, parent, false)
                ViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_class_table_header, parent, false)
                HeaderHolder(view)
            }
        }
    }

    /**
     * The extra item is the header, so an empty data list still shows the header alone.
     */
    override fun getItemCount(): Int {
        return data.size + 1
    }

    /**
     * Every row's selection icon depends on selectedId, so all rows are rebound.
     */
    fun setSelectedTableId(selectedId: String) {
        this.selectedId = selectedId
        notifyDataSetChanged()
    }

    fun setEditMode(editMode: Boolean, focusNewItem: Boolean) {
        this.editMode = editMode
        this.focusNewItem = focusNewItem
        // Rows read editMode and focusNewItem only while binding, so a full rebind applies them.
        notifyDataSetChanged()
    }

    /**
     * Holders are recycled between rows, so each bind resets a row's text, enabled state, icon
     * visibility and click handlers. Each handler captures the position given to this bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The add button passes the displayOrder of data's first entry to addClassTable; with
            // empty data, first() throws NoSuchElementException.
            0 -> {
                (holder as HeaderHolder).buttonAdd.setSafeOnClickListener {
                    (presenter as ChooseClassTablePresenterImpl).addClassTable(data.first().displayOrder)
                }
            }
            1 -> {
                (holder as ViewHolder).let {
                    // Shows the soft keyboard once the name field gains focus
                    class FocusKeyboardListener : View.OnFocusChangeListener {
                        override fun onFocusChange(view: View, hasFocus: Boolean) {
                            // Only gaining focus shows the keyboard; losing focus does nothing
                            // here.
                            if (hasFocus) {
                                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
                            }
                        }
                    }

                    // The default table always shows a string resource rather than its stored
                    // tableName.
                    it.textTableName.setText(
                        if (data[position - 1].tableId == "default") {
                            AppApplication.appContext.getString(R.string.default_classtable_name)
                        } else {
                            data[position - 1].tableName
                        }
                    )

                    // Enabled first follows editMode, then the default table is disabled again
                    // below, so in edit mode only non-default names can be typed into.
                    it.textTableName.isEnabled = editMode
                    if (editMode) {
                        AppUtils.makeVisible(it.imageDel)
                        AppUtils.hide(it.imageSelect)
                        AppUtils.hide(it.buttonDel)

                        // In edit mode, the default table's icon becomes an add icon instead of a
                        // delete icon, matching what its click handler does below.
                        if (data[position - 1].tableId == "default") {
                            it.imageDel.setImageResource(R.drawable.ic_add)
                            it.textTableName.isEnabled = false
                        } else {
                            it.imageDel.setImageResource(R.drawable.ic_delete)
                            it.textTableName.isEnabled = editMode
                            // Select-all on focus lets typing replace the whole old name at once.
                            it.textTableName.setSelectAllOnFocus(true)
                            it.textTableName.onFocusChangeListener = FocusKeyboardListener()
                            // While focusNewItem is set, the last row (the table just added) asks for
                            // focus once.
                            if (focusNewItem && position == data.size) {
                                // With 3 tables, rows sit at positions 1–3, so position 3, showing
                                // data[2], is the one focused.
                                focusNewItem = false
                                it.textTableName.requestFocus()
                            }
                        }
                    } else {
                        AppUtils.hide(it.imageDel)
                        AppUtils.makeVisible(it.imageSelect)
                        AppUtils.hide(it.buttonDel)
                        // Outside edit mode, the row whose tableId equals selectedId gets the
                        // selected icon and all others get the unselected one.
                        if (data[position - 1].tableId == selectedId) {
                            it.imageSelect.setImageResource(R.drawable.ic_classtable_selected)
                        } else {
                            it.imageSelect.setImageResource(R.drawable.ic_classtable_unselected)
                        }
                    }

                    // Slides the delete button in from 300 px to the right over 200 ms.
                    val t = TranslateAnimation(300f, 0f, 0f, 0f)
                    t.duration = 200
                    t.interpolator = LinearInterpolator()

                    // Slides the icon and name 150 px left; fillAfter keeps them shifted after the
                    // 200 ms run ends.
                    val tOut = TranslateAnimation(0f, -150f, 0f, 0f)
                    tOut.fillAfter = true
                    tOut.duration = 200
                    tOut.interpolator = LinearInterpolator()

                    // A first tap on a non-default row's delete icon only reveals the delete
                    // button; deleting needs a second tap on buttonDel.
                    it.imageDel.setSafeOnClickListener { _ ->
                        if (lastPosition != position) {
                            notifyItemChanged(lastPosition)
                            lastPosition = position
                        }

                        // The default table's icon adds a table; the others reveal the delete button
                        if (data[position - 1].tableId == "default") (presenter as ChooseClassTablePresenterImpl).addClassTable(data.first().displayOrder) else {
                            AppUtils.makeVisible(it.buttonDel)
                            it.buttonDel.startAnimation(t)
                            it.imageDel.startAnimation(tOut)
                            it.textTableName.startAnimation(tOut)
                            // The name cannot be edited while the delete button is showing.
                            it.textTableName.isEnabled = false
                        }
                    }

                    // deleteClassTable gets the entry and the adapter position, not the data
                    // index. For example, row 2 passes data[1] and 2, while the rename path passes
                    // index 1.
                    it.buttonDel.setSafeOnClickListener {
                        if (lastPosition != position) {
                            notifyItemChanged(lastPosition)
                            lastPosition = position
                        }
                        val classTable = data[position - 1]
                        (presenter as ChooseClassTablePresenterImpl).deleteClassTable(classTable, position)
                    }

                    // A tap elsewhere on a row only resets the previously touched row; it does not
                    // change the selection.
                    it.itemView.setSafeOnClickListener {
                        if (lastPosition != position) {
                            notifyItemChanged(lastPosition)
                            lastPosition = position
                        }
                    }
                }
            }
        }
    }
}
