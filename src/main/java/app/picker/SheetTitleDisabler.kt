/*
 * Disables the sheetTitle TextView found under the picker's root view each time a date-and-time
 * picker dialog reports it is displayed; a null picker leaves everything untouched.
 */
package app.picker

import android.view.View
import android.widget.TextView
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
import com.elletec.Timetable.R

object SheetTitleDisabler : SingleDateAndTimePickerDialog.DisplayListener {
    override fun onDisplayed(picker: SingleDateAndTimePicker?) {
        val rootView = picker?.rootView
        if (rootView != null) {
            val sheetTitle = rootView.findViewById<View>(R.id.sheetTitle) as TextView
            sheetTitle.isEnabled = false
        }
    }
}
