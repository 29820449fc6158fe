package base;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elletec.timetable.R;

/**
 * Common base of the Gen-2 list screens: a plain AppCompat activity that sets its own layout and
 * toolbar.
 */
public class BaseActivity extends AppCompatActivity
{
    /** Adds a line of text to a screen's plain list, as the week and task screens show their rows. */
    protected void addText(LinearLayout list, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(getResources().getColor(R.color.textColorPrimary));
        view.setPadding(0, 0, 0, (int) (12 * getResources().getDisplayMetrics().density));
        list.addView(view);
    }
}
