/*
 * Supplies a shared onCreate for the app's screens: it sets up analytics and the navigation bar,
 * then sets the layout and calls the subclass hooks in a fixed order. Subclasses provide the
 * layout id and the initView, initData and initEvent steps. They may override isSlideEnterEnabled
 * and isSlideExitEnabled to choose the open and close animations used by onCreate and finish. On
 * API 26 a translucent or floating window has its orientation cleared and later orientation
 * requests ignored. The class also logs select-content events and keeps a lazy id-to-view cache.
 */
package app.ui.base

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.elletec.Timetable.R

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Set at the start of onCreate; as a lateinit property, reading it before then throws.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Created on first use by _$_findCachedViewById.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * @return 布局ID
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化布局View控件
     */
    abstract fun initView()

    /**
     * 初始化数据
     */
    abstract fun initData()

    /**
     * 设置监听器
     */
    abstract fun initEvent()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // From API 26 the navigation bar is light with dark icons; assigning systemUiVisibility
        // replaces any other flags set on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.navigationBarColor = ContextCompat.getColor(this, android.R.color.background_light)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
        // On API 26 the platform refuses a fixed orientation for a translucent or floating
        // activity. The orientation stored in the activity info is therefore reset to unspecified
        // by reflection before super.onCreate runs. If reflection fails, the error is only
        // printed.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent) {
            try {
                val field = Activity::class.java.getDeclaredField("mActivityInfo")
                field.isAccessible = true
                val o = field.get(this) as ActivityInfo
                o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                field.isAccessible = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        super.onCreate(savedInstanceState)

        // Comes before setContentView, since a window feature cannot be requested once content is
        // set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(getLayoutId())

        // Runs after the layout is set, so initView can find views and initData and initEvent can
        // rely on them.
        initView()
        initData()
        initEvent()

        // The enter animation plays only when both flags are true, and a disabled exit turns all
        // animation off. With enter off and exit on, neither branch runs and the default
        // transition stays.
        if (isSlideEnterEnabled && isSlideExitEnabled) {
            overridePendingTransition(R.anim.activity_slide_enter_anim, 0)
        } else if (!isSlideExitEnabled) {
            overridePendingTransition(0, 0)
        }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Pairs with the onCreate workaround: on API 26 a translucent window drops every later
        // orientation request.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent) {
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    open val isSlideEnterEnabled: Boolean
        get() = true

    open val isSlideExitEnabled: Boolean
        get() = true

    val isWindowTranslucent: Boolean
        get() {
            try {
                // Reads the internal Window styleable array by reflection, resolves it against
                // this activity's theme and calls the hidden static
                // ActivityInfo.isTranslucentOrFloating. This runs on every access, and any failure
                // is printed and gives false.
                val styleable = Class.forName("com.android.internal.R\$styleable")
                val windowField = styleable.getField("Window")
                val typeArray = obtainStyledAttributes(windowField.get(null) as IntArray)
                val isTranslucentOrFloating = ActivityInfo::class.java
                        .getMethod("isTranslucentOrFloating", TypedArray::class.java)
                isTranslucentOrFloating.isAccessible = true
                val result = isTranslucentOrFloating.invoke(null, typeArray) as Boolean
                typeArray.recycle()
                isTranslucentOrFloating.isAccessible = false
                return result
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return false
        }

    override fun finish() {
        super.finish()
        // The exit animation follows super.finish under the same flag rules as the enter animation
        // in onCreate.
        if (isSlideEnterEnabled && isSlideExitEnabled) {
            overridePendingTransition(0, R.anim.activity_slide_exit_anim)
        } else if (!isSlideExitEnabled) {
            overridePendingTransition(0, 0)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Logs a SELECT_CONTENT event with the given name as item name and "click" as content type.
     */
    fun logContentSelected(name: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "click")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    /**
     * Same event as logContentSelected, under the name the screens call.
     */
    fun trackEvent(name: String) {
        logContentSelected(name)
    }

    /**
     * Whether the screen may be closed by swiping it away; screens that must stay return false.
     */
    open fun swipeBackEnable(): Boolean {
        return true
    }

    /**
     * Finds a view of the content by id and keeps it for later lookups.
     */
    open fun `_$_findCachedViewById`(id: Int): View? {
        // Creates the map on the first lookup. Only found views are stored, so a missing id is
        // searched again on every call, and nothing here ever clears the cache.
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) cache[id] = view
        }
        return view
    }
}
