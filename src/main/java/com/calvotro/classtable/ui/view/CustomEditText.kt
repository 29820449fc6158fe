package com.calvotro.classtable.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The edit field of ListItemView's title and of the class-table names: an EditText that is
 * inflated from layouts and used through the EditText members.
 */
class CustomEditText : AppCompatEditText {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
