package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the Gen-2 list screens: a plain AppCompat activity that sets its own layout and
 * toolbar.
 */
public class BaseActivity extends AppCompatActivity
{
}
