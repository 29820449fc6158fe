package app.picker

import android.view.View
import android.widget.TextView
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.elletec.Timetable.R

/**
 * Picker callback that greys out the sheet title view.
 */
object SheetTitleDisabler : g.d.a.a.i.f_2.c {
    override fun a(picker: SingleDateAndTimePicker?) {
        val rootView = picker?.rootView
        if (rootView != null) {
            // Throws if sheetTitle is missing or is not a TextView.
            val sheetTitle = rootView.findViewById<View>(R.id.sheetTitle) as TextView
            sheetTitle.isEnabled = false
        }
    }
}
