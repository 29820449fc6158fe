/*
 * Runs the app's main screen: a four-page pager holding the class, exam, today and more fragments,
 * switched by a bottom navigation bar. The chosen page is kept in nowFragment, and setToolbar
 * mirrors it into the toolbar items and the two corner buttons. At creation, a splash overlay is
 * laid over the decor view and faded out, and a privacy prompt may follow once it is gone. Network
 * work starts in the same step: a device-token post and an update check. initEvent attaches
 * listeners for honour badges and update dialogs, and onDestroy detaches them. A broadcast
 * receiver lives from onCreate to onDestroy and refreshes or redraws the fragments on app actions
 * and on date, time or time zone changes. Views are looked up through a per-activity id cache.
 */
package com.calvotro.classtable.ui.activity

import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import contract.BackupPresenter
import contract.BackupView
import app.presenter.BackupPresenterImpl
import app.classlist.ui.FragmentListPagerAdapter as MainViewPagerAdapter
import app.classtable.fragment.ClassFragment
import app.classtable.fragment.ClassListFragment
import app.classtable.fragment.MoreFragment
import app.classtable.fragment.ExamPageFragment as TestFragment
import app.classtable.fragment.TimetableFragment
import app.classtable.fragment.TodayFragment
import com.calvotro.classtable.ui.view.NoScrollViewPager
import com.calvotro.classtable.ui.view.TabSwitchView
import com.calvotro.classtable.ui.view.timetable.DayTimeView
import com.calvotro.classtable.ui.view.timetable.WeekTimeView
import com.calvotro.classtable.ui.view.timetable.WeekView
import app.alarm.BackupHelper
import app.alarm.NetController
import app.alarm.ShareHelper
import app.widget.refresh.WidgetRefreshScheduler
import app.banner.AnimatorEndRemover
import app.banner.BannerView
import app.banner.FadingPopupWindow
import com.calvotro.clover_app.SplashListener
import app.backup.AgreementLinkSpan
import com.calvotro.clover_app.helper.PrivacyDialogListener
import app.backup.PrivacyLinkSpan
import com.calvotro.clover_app.helper.PrivacyPreferences
import com.calvotro.clover_app.models.CSMessageUpdateInfo
import com.calvotro.clover_app.models.HonoredModel
import com.calvotro.clover_app.net.DeviceTokenCallback
import app.network2.UrlType
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.elletec.Timetable.BuildConfig
import com.elletec.Timetable.R
import app.util.AppUtils
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import java.util.HashMap
import java.util.Locale
import com.calvotro.classtable.R.id as ViewIds
import com.calvotro.clover_app.R.id as ResourceIds
import com.calvotro.clover_app.R.layout as ResourceLayouts

/**
 * Deprecation warnings are silenced for the whole class, which uses older display-size, locale,
 * navigation-listener, back-press and fragment-result APIs.
 */
@Suppress("deprecation")
class MainActivity : BaseActivity(), BackupView {

    /**
     * Pager index of the page the user picked: 0 class, 1 exam, 2 today, 3 more. The corner-button
     * handlers branch on it, setToolbar is fed from it and the landscape toggle returns the pager
     * to it.
     */
    private var nowFragment = 0

    /**
     * Pages are added in initView in the order class, exam, today, more, so every hard-coded pager
     * index and menu position in this class depends on that order.
     */
    private lateinit var adapter: MainViewPagerAdapter

    /**
     * These four fragments are created once in initView; reading any of them, directly or through
     * the companion getters, before initView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var classFragment: ClassFragment

    private lateinit var testFragment: TestFragment

    private lateinit var todayFragment: TodayFragment

    private lateinit var moreFragment: MoreFragment

    /**
     * Created before super.onCreate, so it already exists during any base-class setup triggered
     * there. onPause casts it back to BackupPresenterImpl, so assigning any other implementation
     * would make that cast fail.
     */
    lateinit var presenter: BackupPresenter

    /**
     * Tracks whether the class-table title shows the next-week text. It flips 300 ms after the
     * text changes, so a repeat broadcast inside that window applies the same text again.
     */
    private var isMyWeekTitleShowNext = false

    /**
     * Map from view id to view, created on first lookup and never cleared, so entries live as long
     * as the activity and must belong to its own content view.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Registered at the end of onCreate and unregistered in onDestroy; if onCreate never reached
     * the assignment, onDestroy throws when it reads this lateinit field.
     */
    private lateinit var receiver: RefreshReceiver

    /**
     * Assigned in initEvent and removed from NetController in onDestroy by identity, so the same
     * instance must be used for both calls.
     */
    private lateinit var updateListener: NetController.UpdateListener

    /**
     * Order matters: presenter, then theme, then super.onCreate, then the splash overlay, the
     * network calls and finally the receiver registration.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = BackupPresenterImpl(this)
        // The theme has to be set before super.onCreate so that the views inflated for this window
        // pick it up.
        setTheme(R.style.AppTheme_Main)
        super.onCreate(savedInstanceState)

        // The splash overlay is added straight onto the decor view, so it sits above the
        // activity's own content until it is removed.
        val group = window.decorView as ViewGroup
        val ad = ContextCompat.getDrawable(this, R.drawable.splash_background)
        val logo = ContextCompat.getDrawable(this, R.drawable.ic_splash_hint)

        // Handed to the fade animator below through AnimatorEndRemover, together with the overlay
        // and its parent.
        val splashListener = object : SplashListener {
            override fun onOverlayRemoved() {
                // The follow-up prompt is shown only while the activity is at least started.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    showPrivacyDialog()
                }
            }
        }
        val inflater = LayoutInflater.from(group.context)
        // Inflated without a parent, so the layout gets its parameters from addView on the decor
        // view and not from attributes on its XML root.
        val layout = inflater.inflate(ResourceLayouts.cs_view_splash_local, null) as FrameLayout
        // A clickable root consumes touches, so taps during the splash do not reach the screen
        // underneath.
        layout.isClickable = true

        val content: View = layout.findViewById(ResourceIds.content)!!
        val imageLogo = layout.findViewById<ImageView>(ResourceIds.image_logo)!!
        val imageHint = layout.findViewById<ImageView>(ResourceIds.image_hint)!!

        val imageLogoParams: FrameLayout.LayoutParams = imageLogo.layoutParams as FrameLayout.LayoutParams
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // The logo sits 20% of the display height from the top; for example, a 2000 px tall
        // display gives a 400 px margin.
        imageLogoParams.topMargin = (metrics.heightPixels * 0.2).toInt()

        val imageHintParams = imageHint.layoutParams as FrameLayout.LayoutParams
        // The hint's bottom margin starts at 32 dp and then grows by the height of any soft
        // navigation bar, so the hint clears that bar.
        var hintMargin = AppUtils.dpToPx(32f)
        run {
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val defaultDisplay = wm.defaultDisplay
            val size = Point()
            defaultDisplay.getSize(size)
            val realSize = Point()
            defaultDisplay.getRealSize(realSize)
            // Height of the soft navigation bar, on whichever side it sits
            val softHeight = if (size.x < realSize.x) {
                // The usable size is compared with the real size on each axis: a smaller width
                // means the bar is at the side, a smaller height means it is at the bottom, and no
                // difference adds nothing.
                realSize.x - size.x
            } else if (size.y < realSize.y) {
                realSize.y - size.y
            } else {
                0
            }
            // Example: a real size of 1080x2340 with a usable size of 1080x2214 adds 126 px to the
            // margin.
            hintMargin += softHeight
        }

        imageHintParams.bottomMargin = hintMargin

        // The background is replaced only if the drawable resolved; otherwise the layout's own
        // background stays.
        if (ad != null) {
            content.background = ad
        }

        // The logo slot is left empty, and the drawable loaded into logo is shown in the hint
        // slot.
        imageLogo.setImageDrawable(null)
        imageHint.setImageDrawable(logo)
        group.addView(layout)
        // The overlay stays fully opaque for 2000 ms, then fades to alpha 0 over 300 ms, about 2.3
        // s after onCreate in all.
        val animator = ObjectAnimator.ofFloat(layout, "alpha", 0f)
        animator.duration = 300L
        animator.addListener(AnimatorEndRemover(group, layout, splashListener))
        animator.startDelay = 2000
        animator.start()

        val applicationContext = applicationContext
        // getInstance may return null; in that case no device-token request is sent.
        val netController = NetController.getInstance(applicationContext)
        if (netController != null) {
            netController.initApi()

            // The Android ID comes from NetController's own context and is sent as the uuid
            // parameter.
            val androidId =
                Settings.Secure.getString(netController.context.contentResolver, Settings.Secure.ANDROID_ID)

            val paramsMap = HashMap<String, String?>()
            paramsMap["uuid"] = androidId
            // version and vendor go out as decimal strings of fixed integers.
            paramsMap["version"] = 15.toString()
            paramsMap["vendor"] = 1.toString()

            val commonParams = netController.commonParams()
            val url = AppUtils.buildUrl(
                UrlType.CS_APP_URL_TYPE_DEVICE_TOKEN,
                "iclass_android"
            )

            // The post is enqueued asynchronously and its response is handled by
            // DeviceTokenCallback; onCreate does not wait for it.
            netController.api.post(url, paramsMap, commonParams)
                .enqueue(DeviceTokenCallback(netController))
        }

        // The update check runs whether or not the device-token block above ran, and does nothing
        // when no NetController instance is returned.
        NetController.getInstance(applicationContext)?.checkUpdate(false)
        val backupHelper = BackupHelper.getInstance(applicationContext)
        // The launching intent goes to BackupHelper here, and onNewIntent does the same for
        // intents delivered later to this running instance.
        backupHelper?.handleResultIntent(this, intent)
        receiver = RefreshReceiver()
        // The custom action strings must match the senders' strings exactly. The three system
        // actions cover date, time and time zone changes, which shift what the pages show.
        val intentFilter = IntentFilter()
        intentFilter.addAction("MAIN_ACTION_REFRESH_WEEK")
        intentFilter.addAction("MAIN_ACTION_REFRESH_TEST")
        intentFilter.addAction("MAIN_ACTION_REFRESH_CLASS")
        intentFilter.addAction("MAIN_ACTION_REDRAW")
        intentFilter.addAction("MAIN_ACTION_BADGE")
        intentFilter.addAction("MAIN_ACTION_WEEKLY")
        intentFilter.addAction("MAIN_ACTION_NEXT_WEEK_TITLE")
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED)
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
        registerReceiver(receiver, intentFilter)
    }

    override fun onPause() {
        (presenter as BackupPresenterImpl).autoBackup(this)
        super.onPause()
    }

    override fun onDestroy() {
        // The honour listener is cleared and the update listener detached so that NetController,
        // which is reached through the application context, holds no callbacks into a destroyed
        // activity.
        super.onDestroy()
        val applicationContext = applicationContext
        val netController = NetController.getInstance(applicationContext)
        netController?.honoredListener = null
        NetController.getInstance(applicationContext)?.updateListeners?.remove(updateListener)
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(receiver)
    }

    /**
     * Covers intents that reach an already running instance; onCreate handles the first one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val applicationContext = applicationContext
        val backupHelper = BackupHelper.getInstance(applicationContext)
        backupHelper?.handleResultIntent(this, intent)
    }

    /**
     * Permission results are forwarded to BackupHelper after the default handling, with the same
     * request code and grant array.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val applicationContext = applicationContext
        val backupHelper = BackupHelper.getInstance(applicationContext)
        backupHelper?.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun initData() {
    }

    /**
     * Wires the NetController callbacks, the bottom navigation, the exam tab switch and the
     * toolbar buttons. The views are fetched through findViewCached, so the layout must already be
     * set.
     */
    override fun initEvent() {
        val applicationContext = applicationContext
        val netController = NetController.getInstance(applicationContext)
        // Models that arrive as null are ignored. showHonored does its badge work through
        // runOnUiThread.
        netController?.honoredListener = object : NetController.HonoredListener {
            override fun onModelShow(model: HonoredModel?) {
                if (model != null) {
                    showHonored(model)
                }
            }
        }
        updateListener = object : NetController.UpdateListener {
            override fun onUpdate(message: CSMessageUpdateInfo) {
                // The update dialog is shown only while the activity is resumed; a message that
                // arrives in any other state is not kept by this listener.
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    val applicationContext = this@MainActivity.applicationContext
                    val netController = NetController.getInstance(applicationContext)
                    netController?.showUpdateDialog(this@MainActivity, message)
                }
            }
        }
        // The listener is added to NetController's shared list; onDestroy removes this same
        // instance.
        NetController.getInstance(applicationContext)?.updateListeners?.add(updateListener)
        (findViewCached(ViewIds.bottomNavigation) as BottomNavigationView).setOnNavigationItemSelectedListener { item ->
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and lower, the first tab's icon is swapped by hand between its pressed
                // and normal drawables, depending on whether tab_main is the item chosen.
                if (item.itemId != R.id.tab_main) (findViewCached(ViewIds.bottomNavigation) as BottomNavigationView).menu.getItem(
                    0
                ).setIcon(getDrawable(R.drawable.ic_tab_class_normal)) else (findViewCached(ViewIds.bottomNavigation) as BottomNavigationView).menu.getItem(
                    0
                ).setIcon(getDrawable(R.drawable.ic_tab_class_pressed))
            }
            // Each branch maps a menu id to a pager index, stores it in nowFragment and checks the
            // menu item at the same position, so menu order must match pager order. Unknown ids
            // fall back to the class page.
            when (item.itemId) {
                R.id.tab_main -> {
                    (findViewCached(ViewIds.viewPager) as NoScrollViewPager).setCurrentItem(0)
                    nowFragment = 0
                    (findViewCached(ViewIds.bottomNavigation) as BottomNavigationView).menu.getItem(
                        0
                    ).isChecked = true
                    logContentSelected("tab.classtable")
                }
                R.id.tab_more -> {
                    (findViewCached(ViewIds.viewPager) as NoScrollViewPager).setCurrentItem(3)
                    nowFragment = 3
                    (findViewCached(ViewIds.bottomNavigation) as BottomNavigationView).menu.getItem(
                        3
                    ).isChecked = true
                    // Opening the more page removes the badge and stores the current time in
                    // milliseconds; showHonored shows a new badge only for timestamps later than
                    // this one.
                    AppUtils.removeExtraItemView((findViewCached(ViewIds.bottomNavigation) as BottomNavigationView),
                        3
                    )
                    val def = AppUtils.defaultSharedPreferences(this@MainActivity)
                    val edit = def.edit()
                    edit.putLong(
                        "SP_TIME_STAMP",
                        System.currentTimeMillis()
                    )
                    edit.apply()
                    logContentSelected("tab.more")
                }
                R.id.tab_test -> {
                    (findViewCached(ViewIds.viewPager) as NoScrollViewPager).setCurrentItem(1)
                    nowFragment = 1
                    (findViewCached(ViewIds.bottomNavigation) as BottomNavigationView).menu.getItem(
                        1
                    ).isChecked = true
                    logContentSelected("tab.test")
                }
                R.id.tab_today -> {
                    (findViewCached(ViewIds.viewPager) as NoScrollViewPager).setCurrentItem(2)
                    nowFragment = 2
                    (findViewCached(ViewIds.bottomNavigation) as BottomNavigationView).menu.getItem(
                        2
                    ).isChecked = true
                    logContentSelected("tab.today")
                }
                else -> {
                    (findViewCached(ViewIds.viewPager) as NoScrollViewPager).setCurrentItem(0)
                    nowFragment = 0
                    (findViewCached(ViewIds.bottomNavigation) as BottomNavigationView).menu.getItem(
                        0
                    ).isChecked = true
                }
            }
            // The toolbar is updated after nowFragment, because setToolbar reads the class
            // fragment state for page 0.
            setToolbar(nowFragment)
            // Returning false tells BottomNavigationView not to mark the item itself, so the
            // isChecked calls above are what shows the selection.
            false
        }
        (findViewCached(ViewIds.bottomNavigation) as BottomNavigationView).setOnNavigationItemReselectedListener { item ->
            when (item.itemId) {
                // Reselecting the class tab calls switchFragment(true) and refreshes the toolbar
                // so that the left button icon follows the class fragment's new child.
                R.id.tab_main -> {
                    getClassFragment(this).switchFragment(true)
                    setToolbar(0)
                }
                // Reselecting the exam tab switches the exam fragment and moves the toolbar switch
                // back to position 0.
                R.id.tab_test -> {
                    getTestFragment(this).switchFragment(true)
                    (findViewCached(ViewIds.toolbarItemTestSwitch) as TabSwitchView).setSwitchState(
                        0
                    )
                }
                else -> {
                }
            }
        }
        (findViewCached(ViewIds.toolbarItemTestSwitch) as TabSwitchView).setOnTabSelectListener(
            object : TabSwitchView.OnTabSelectListener {
                // Position 0 reloads the exam data and position 1 switches the exam fragment with
                // false; any other position is ignored.
                override fun onTabSelect(position: Int) {
                    when (position) {
                        0 -> getTestFragment(this@MainActivity).refreshData()
                        1 -> getTestFragment(this@MainActivity).switchFragment(false)
                    }
                }
            }
        )
        // The left button is visible on pages 0 and 2 only (see setToolbar). On page 0 it toggles
        // the class fragment's child and updates its own icon; on page 2 it reloads today's data.
        AppUtils.setSafeOnClickListener(findViewCached(ViewIds.buttonLeft) as ImageButton) {
            when (nowFragment) {
                0 -> {
                    getClassFragment(this).switchFragment()
                    setToolbar(nowFragment)
                    logContentSelected("action.classlist")
                }
                2 -> {
                    getTodayFragment(this).refreshData()
                    logContentSelected("action.refresh")
                }
                else -> {
                }
            }
        }
        // The right button acts on the current page: add a class, add an exam, share today's view
        // or share the app.
        AppUtils.setSafeOnClickListener(findViewCached(ViewIds.buttonRight) as ImageButton) {
            when (nowFragment) {
                0 -> {
                    logContentSelected("action.add_class")
                    val classFragment = getClassFragment(this)
                    // The class table id falls back to "default" when none is stored.
                    val sp = AppUtils.defaultSharedPreferences(baseContext)
                    val classTableId =
                        sp.getString("SP_CLASSTABLE_ID", "default")
                    // The add screens open only while the target fragment is visible, so a tap on
                    // a page that is not showing does nothing.
                    if (classFragment.isVisible) {
                        val addIntent = Intent(classFragment.context, AddClassActivity::class.java)
                        addIntent.putExtras(
                            bundleOf(
                                "MODE" to 0,
                                "CLASSTABLE_ID" to classTableId
                            )
                        )
                        // The activity is started from the fragment, so its result with request
                        // code 4001 goes to that fragment's onActivityResult.
                        classFragment.startActivityForResult(addIntent, 4001)
                    }
                }
                1 -> {
                    logContentSelected("action.add_test")
                    val testFragment = getTestFragment(this)
                    // The add-exam screen uses MODE 0 and request code 3001, and its result is
                    // delivered to the exam fragment.
                    if (testFragment.isVisible) {
                        val addIntent = Intent(testFragment.context, AddTestActivity::class.java)
                        addIntent.putExtras(
                            bundleOf("MODE" to 0)
                        )
                        testFragment.startActivityForResult(addIntent, 3001)
                    }
                }
                2 -> {
                    logContentSelected("action.share_today")
                    val todayFragment = getTodayFragment(this)
                    // The share runs only when the fragment has a context and is visible;
                    // hasShared is set after the share call returns.
                    if (todayFragment.context != null && todayFragment.isVisible) {
                        ShareHelper.shareToday(
                            todayFragment.context!!,
                            todayFragment.findViewCached(ViewIds.today_date) as FrameLayout,
                            todayFragment.findViewCached(ViewIds.rvHistory) as RecyclerView
                        )
                        todayFragment.hasShared = true
                    }
                }
                3 -> {
                    logContentSelected("action.share_more")
                    // Sharing the app needs no fragment, so no visibility check is made.
                    ShareHelper.shareApp(this)
                }
                else -> {
                }
            }
        }
        // The class-table title responds only on page 0 while the class fragment is visible.
        AppUtils.setSafeOnClickListener(findViewCached(ViewIds.toolbarItemClassTable)) {
            logContentSelected("action.select_classtable")
            if (nowFragment == 0) {
                val classFragment = getClassFragment(this)
                if (classFragment.isVisible) {
                    // This uses the same request code, 4001, as the add-class flow, so the class
                    // fragment receives both results under one code.
                    classFragment.startActivityForResult(
                        Intent(
                            classFragment.context,
                            ChooseClassTableActivity::class.java
                        ),
                        4001
                    )
                }
            }
        }
    }

    /**
     * Builds the pager. Fragments are added in page order, and an offscreen page limit of 5, more
     * than the four pages, keeps every page alive once created. A null icon tint lets the bottom
     * navigation icons draw in their own colours.
     */
    override fun initView() {
        adapter = MainViewPagerAdapter(supportFragmentManager)
        classFragment = ClassFragment()
        testFragment = TestFragment()
        todayFragment = TodayFragment()
        moreFragment = MoreFragment()
        adapter.addFragment(classFragment)
        adapter.addFragment(testFragment)
        adapter.addFragment(todayFragment)
        adapter.addFragment(moreFragment)
        // Called before the adapter is attached, so the toolbar already matches page 0 when the
        // pager first shows.
        setToolbar(0)
        (findViewCached(ViewIds.viewPager) as NoScrollViewPager).adapter = adapter
        (findViewCached(ViewIds.viewPager) as NoScrollViewPager).offscreenPageLimit = 5
        (findViewCached(ViewIds.bottomNavigation) as BottomNavigationView).itemIconTintList = null
    }

    /**
     * Swipe-back is turned off for this screen.
     */
    override fun swipeBackEnable(): Boolean {
        return false
    }

    /**
     * Shows the honour badge on the more tab when the model is newer than the last visit to that
     * tab, then passes the model to the more page and shows banner alerts once.
     */
    fun showHonored(model: HonoredModel) {
        val timestamp = model.badge.timestamp
        // The badge timestamp is multiplied by 1000 to compare it with the millisecond
        // SP_TIME_STAMP. Example: a timestamp of 500 gives 500000, which beats the default of 0,
        // so a badge is shown before the more tab has ever been opened.
        if (timestamp * 1000 > AppUtils.defaultSharedPreferences(this).getLong("SP_TIME_STAMP", 0L)) {
            // The view changes are posted through runOnUiThread, so the badge is safe to add when
            // this call comes from another thread.
            runOnUiThread {
                (findViewCached(ViewIds.bottomNavigation) as BottomNavigationView).let {
                    // Any old badge is removed first, so repeated calls leave one badge on item 3
                    // and do not stack them.
                    AppUtils.removeExtraItemView(it, 3)
                    val viewById = AppUtils.getBottomNavItemView(it, 3)
                    val inflate = LayoutInflater.from(it.context).inflate(
                        R.layout.layout_bottom_nav_badge,
                        viewById,
                        false
                    )
                    val findViewById: TextView = inflate.findViewById<TextView>(R.id.textView)!!
                    // The badge shows the fixed text "1", not a count taken from the model.
                    findViewById.text = "1"
                    viewById.addView(inflate)
                }
            }
        }
        // The model goes to the more page whether or not a badge was added; nothing is done while
        // honoredView is null.
        moreFragment.honoredView?.setModel(model)
        val applicationContext = applicationContext
        val netController = NetController.getInstance(applicationContext)
        // updateChecked lives on the shared NetController, so the banner alerts are shown once per
        // NetController instance, not once per call.
        if (netController != null && !netController.updateChecked) {
            netController.updateChecked = true
            BannerView.showBannerAlerts(this, model, window.decorView as ViewGroup, BuildConfig.FLAVOR)
        }
    }

    private fun addOrientationListener() {
        object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                if (81 <= orientation && 99 >= orientation) {
                    AppUtils.switchFullScreen(this@MainActivity, true)
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                } else if (261 <= orientation && 279 >= orientation) {
                    AppUtils.switchFullScreen(this@MainActivity, true)
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else if (10 <= orientation && 350 >= orientation && (171 > orientation || 189 < orientation)) {
                    return
                } else {
                    AppUtils.switchFullScreen(this@MainActivity, false)
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    setLandscapeWeekView(false)
                    return
                }
                setLandscapeWeekView(true)
            }
        }.enable()
    }

    /**
     * Works only for one build flavor. The rest is posted to the decor view and stops early if the
     * locale country is not CN, if the app has been updated since install or if privacy was
     * already confirmed.
     */
    private fun showPrivacyDialog() {
        if (BuildConfig.FLAVOR == "tencent") {
            window.decorView.post {
                val window = window
                val decorView = window.decorView
                val listener = object : PrivacyDialogListener {}

                // API 24 and later read the first entry of the locale list; older versions use the
                // single configuration locale.
                val locale: Locale
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    locale = resources.configuration.locales[0]
                } else {
                    locale = resources.configuration.locale
                }
                if (locale.country != "CN") return@post
                try {
                    val info = packageManager.getPackageInfo(packageName, 0)
                    // The two install times differ once the app has been updated, so the prompt
                    // appears only on a build that has not been updated since install. If the
                    // package lookup fails, the trace is printed and the checks go on.
                    if (info.firstInstallTime != info.lastUpdateTime) return@post
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                // The privacy preferences are loaded on the first use only.
                if (!PrivacyPreferences.initialized) PrivacyPreferences.loadPreferences(this@MainActivity)
                if (PrivacyPreferences.confirmedPrivacy) return@post
                val popupWindow = FadingPopupWindow(this@MainActivity)
                val inflater = LayoutInflater.from(this@MainActivity)
                val view = inflater.inflate(ResourceLayouts.cs_privacy_dialog, null)
                val container = view.findViewById<View>(ResourceIds.view_container)!!
                val textContent =
                    view.findViewById<TextView>(ResourceIds.text_content)!!
                val textConfirm =
                    view.findViewById<TextView>(ResourceIds.text_confirm)!!
                val textCancel =
                    view.findViewById<TextView>(ResourceIds.text_cancel)!!
                // Confirm and cancel both receive the popup and the clicked view. Cancel also
                // receives the empty listener and goes through dismissAndFinish.
                textConfirm.setOnClickListener {
                    AppUtils.confirmPrivacy(
                        popupWindow,
                        this@MainActivity,
                        it
                    )
                }
                textCancel.setOnClickListener {
                    AppUtils.dismissAndFinish(listener, this@MainActivity, popupWindow, it)
                }
                val spannable = SpannableString(textContent.text)
                // The two link spans cover fixed character ranges, 5 to 13 and 14 to 22, of the
                // layout text. If the wording changes they land on other characters, and text
                // shorter than 22 characters makes setSpan throw.
                spannable.setSpan(AgreementLinkSpan(listener, this@MainActivity), 5, 13, 0)
                spannable.setSpan(PrivacyLinkSpan(listener, this@MainActivity), 14, 22, 0)
                textContent.text = spannable
                // LinkMovementMethod is needed for the clickable spans to receive taps.
                textContent.movementMethod = LinkMovementMethod.getInstance()
                // The card is 80% of the screen width, capped at 400 dp. Example: at 3x density, a
                // 1080 px screen gives 864 px, under the 1200 px cap, while a 2560 px screen would
                // give 2048 px and is cut to 1200 px.
                var cardWidth = (AppUtils.getScreenWidth(this@MainActivity) * 0.8).toInt()
                val maxWidth = AppUtils.dpToPx(400f)
                if (cardWidth > maxWidth) cardWidth = maxWidth
                container.layoutParams.width = cardWidth
                popupWindow.contentView = view
                // The popup fills the screen and takes touches, but it is not focusable and
                // ignores outside touches, so key events such as back still go to the activity.
                popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
                popupWindow.height = ViewGroup.LayoutParams.MATCH_PARENT
                popupWindow.isTouchable = true
                popupWindow.isFocusable = false
                popupWindow.isOutsideTouchable = false
                popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0)
            }
        }
    }

    /**
     * Shares the class table only while its fragment is visible. The week, day-time and week-time
     * views and the table name are taken from that fragment.
     */
    fun shareClassTable() {
        val classTableFragment = classFragment.classTableFragment
        if (classTableFragment.isVisible) {
            (classTableFragment.findViewCached(ViewIds.weekView) as WeekView).destroyDrawingCache()
            ShareHelper.shareClassTable(
                classTableFragment.requireContext(),
                classTableFragment.findViewCached(ViewIds.weekView) as WeekView,
                classTableFragment.findViewCached(ViewIds.dayTimeView) as DayTimeView,
                classTableFragment.findViewCached(ViewIds.weekTimeView) as WeekTimeView,
                classTableFragment.tableName
            )
        }
    }

    /**
     * Each page shows its own toolbar item and hides the others. Pages 0 and 1 fall through to the
     * add icon on the right button, pages 2 and 3 return early after setting share icons, and any
     * other id changes nothing.
     */
    private fun setToolbar(fragmentId: Int) {
        when (fragmentId) {
            0 -> {
                AppUtils.show(findViewCached(ViewIds.toolbarItemClassTable))
                AppUtils.hide(findViewCached(ViewIds.toolbarItemTestSwitch) as TabSwitchView)
                AppUtils.hide(findViewCached(ViewIds.toolbarItemTest) as ImageView)
                AppUtils.hide(findViewCached(ViewIds.toolbarItemToday) as ImageView)
                AppUtils.hide(findViewCached(ViewIds.toolbarItemMore) as TextView)
                AppUtils.hide(findViewCached(ViewIds.toolbarItemNote) as ImageView)
                AppUtils.show(findViewCached(ViewIds.buttonLeft) as ImageButton)
                // The left button shows the list icon when the class fragment has no child or
                // shows the timetable, and the back icon otherwise; onBackPressed follows the same
                // split.
                val currentFragment = classFragment.currentFragment
                (findViewCached(ViewIds.buttonLeft) as ImageButton).setImageResource(
                    if (currentFragment == null || currentFragment is TimetableFragment) R.drawable.ic_list else R.drawable.ic_back
                )
            }
            1 -> {
                // The exam switch is always shown in UTC+8, elsewhere only when AppUtils.isWatch says so
                val tz = ZoneId.systemDefault().rules.getOffset(Instant.now())
                // The offset is taken at the current instant, so in a zone with daylight saving
                // the result can differ across the year; 28800 seconds is 8 hours.
                val showTestSwitch = if (tz.totalSeconds == 28800) true else AppUtils.isWatch(this)
                val toolbarSwitch = findViewCached(ViewIds.toolbarItemTestSwitch) as TabSwitchView
                if (showTestSwitch) {
                    AppUtils.show(toolbarSwitch)
                    AppUtils.hide(findViewCached(ViewIds.toolbarItemTest) as ImageView)
                } else {
                    AppUtils.hide(toolbarSwitch)
                    AppUtils.show(findViewCached(ViewIds.toolbarItemTest) as ImageView)
                }
                AppUtils.hide(findViewCached(ViewIds.toolbarItemClassTable))
                AppUtils.hide(findViewCached(ViewIds.toolbarItemToday) as ImageView)
                AppUtils.hide(findViewCached(ViewIds.toolbarItemMore) as TextView)
                AppUtils.hide(findViewCached(ViewIds.toolbarItemNote) as ImageView)
                AppUtils.hide(findViewCached(ViewIds.buttonLeft) as ImageButton)
            }
            // The today page shows refresh on the left and share on the right, then returns so the
            // add icon below is not applied.
            2 -> {
                AppUtils.show(findViewCached(ViewIds.toolbarItemToday) as ImageView)
                AppUtils.hide(findViewCached(ViewIds.toolbarItemClassTable))
                AppUtils.hide(findViewCached(ViewIds.toolbarItemTestSwitch) as TabSwitchView)
                AppUtils.hide(findViewCached(ViewIds.toolbarItemTest) as ImageView)
                AppUtils.hide(findViewCached(ViewIds.toolbarItemMore) as TextView)
                AppUtils.hide(findViewCached(ViewIds.toolbarItemNote) as ImageView)
                AppUtils.show(findViewCached(ViewIds.buttonLeft) as ImageButton)
                (findViewCached(ViewIds.buttonLeft) as ImageButton).setImageResource(R.drawable.ic_refresh)
                (findViewCached(ViewIds.buttonRight) as ImageButton).apply {
                    AppUtils.show(this)
                    setImageResource(R.drawable.ic_share)
                }
                return
            }
            // The more page hides the left button and gives the right button the header share
            // icon.
            3 -> {
                AppUtils.show(findViewCached(ViewIds.toolbarItemMore) as TextView)
                AppUtils.hide(findViewCached(ViewIds.toolbarItemClassTable))
                AppUtils.hide(findViewCached(ViewIds.toolbarItemTestSwitch) as TabSwitchView)
                AppUtils.hide(findViewCached(ViewIds.toolbarItemTest) as ImageView)
                AppUtils.hide(findViewCached(ViewIds.toolbarItemToday) as ImageView)
                AppUtils.hide(findViewCached(ViewIds.toolbarItemNote) as ImageView)
                AppUtils.hide(findViewCached(ViewIds.buttonLeft) as ImageButton)
                (findViewCached(ViewIds.buttonRight) as ImageButton).apply {
                    AppUtils.show(this)
                    setImageResource(R.drawable.ic_share_header)
                }
                return
            }
            else -> return
        }
        (findViewCached(ViewIds.buttonRight) as ImageButton).apply {
            // Reached only for pages 0 and 1.
            AppUtils.show(this)
            setImageResource(R.drawable.ic_add_header)
        }
    }

    /**
     * Looks a view up once by id and then serves it from viewCache.
     */
    private fun findViewCached(resId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![resId]
        if (cachedView == null) {
            // The !! makes a missing id throw NullPointerException on its first lookup, and
            // because nothing is cached in that case, every later lookup throws too.
            cachedView = findViewById<View>(resId)!!
            viewCache!![resId] = cachedView
        }
        return cachedView
    }

    private fun setLandscapeWeekView(enable: Boolean) {
        if (enable) {
            (findViewCached(ViewIds.viewPager) as NoScrollViewPager).setCurrentItem(0)
            AppUtils.hide((findViewCached(ViewIds.bottomNavigation) as BottomNavigationView))
            AppUtils.hide((findViewCached(ViewIds.toolbar) as Toolbar))
        } else {
            (findViewCached(ViewIds.viewPager) as NoScrollViewPager).setCurrentItem(nowFragment)
            AppUtils.show((findViewCached(ViewIds.bottomNavigation) as BottomNavigationView))
            AppUtils.show((findViewCached(ViewIds.toolbar) as Toolbar))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    /**
     * On the class page, back returns from the list view, or from no child, to the timetable and
     * refreshes the toolbar instead of leaving; every other case uses the default handling.
     */
    override fun onBackPressed() {
        if (nowFragment == 0) {
            val currentFragment = classFragment.currentFragment
            if (currentFragment == null || currentFragment is ClassListFragment) {
                classFragment.switchFragment(true)
                setToolbar(0)
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * An inner class, so it can reach the fragments, the adapter and the view cache of this
     * activity.
     */
    private inner class RefreshReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "MAIN_ACTION_REFRESH_CLASS") {
                getClassFragment(this@MainActivity).refreshData()
                getTestFragment(this@MainActivity).refreshData()
                this@MainActivity.moreFragment.refreshData()
            }
            // Each action gets its own refresh. A redraw asks the pager adapter to re-evaluate its
            // pages, and the weekly action redraws the first exam list row.
            when (intent.action) {
                "MAIN_ACTION_REDRAW" -> {
                    adapter.notifyDataSetChanged()
                }
                "MAIN_ACTION_WEEKLY" -> {
                    val sp = AppUtils.defaultSharedPreferences(context)
                    sp.getBoolean("SP_WEEKCAL_PUSH_ENABLE", true)
                    val testFragment = getTestFragment(this@MainActivity)
                    val myTestFragment = testFragment.myTestFragment
                    // The row is redrawn only when the exam list page is visible.
                    if (myTestFragment.isVisible) {
                        myTestFragment.examListAdapter.notifyItemChanged(0)
                    }
                }
                "MAIN_ACTION_REFRESH_TEST" -> getTestFragment(this@MainActivity).refreshData()
                "MAIN_ACTION_REFRESH_CLASS" -> {
                    getClassFragment(this@MainActivity).refreshData()
                    this@MainActivity.moreFragment.refreshData()
                }
                "MAIN_ACTION_NEXT_WEEK_TITLE" -> {
                    // The extra says whether the class-table title should show the next-week text
                    // (true) or be cleared (false).
                    if (intent.getBooleanExtra("MAIN_ACTION_NEXT_WEEK_TITLE", false)) {
                        // If the flag already matches the request, nothing is done, so repeat
                        // broadcasts do not reset the title.
                        if (this@MainActivity.isMyWeekTitleShowNext) {
                            return
                        }
                        (findViewCached(ViewIds.titleClassTable) as TextView).setText(R.string.title_main_class_table_next)
                        (findViewCached(ViewIds.titleClassTable) as TextView).postDelayed({
                            // The flag is set 300 ms after the text change, on the title view's
                            // queue.
                            this@MainActivity.isMyWeekTitleShowNext = true
                        }, 300L)
                    } else {
                        // Clearing is skipped unless the next-week text is currently marked as
                        // shown.
                        if (!this@MainActivity.isMyWeekTitleShowNext) {
                            return
                        }
                        (findViewCached(ViewIds.titleClassTable) as TextView).text = null
                        (findViewCached(ViewIds.titleClassTable) as TextView).postDelayed({
                            this@MainActivity.isMyWeekTitleShowNext = false
                        }, 300L)
                    }
                }
                // A date, time or zone change makes the pages re-evaluate and schedules a widget
                // refresh through the application context.
                Intent.ACTION_DATE_CHANGED, Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED -> {
                    adapter.notifyDataSetChanged()
                    WidgetRefreshScheduler.enqueueRefresh(applicationContext)
                }
                else -> {}
            }
        }
    }

    /**
     * Static accessors for Java callers; each one reads a lateinit field of the given activity, so
     * it throws if called before initView.
     */
    companion object {

        @JvmStatic
        fun getClassFragment(activity: MainActivity): ClassFragment {
            return activity.classFragment
        }

        @JvmStatic
        fun getTestFragment(activity: MainActivity): TestFragment {
            return activity.testFragment
        }

        @JvmStatic
        fun getTodayFragment(activity: MainActivity): TodayFragment {
            return activity.todayFragment
        }

        /**
         * Lets other code start the same privacy-prompt checks as the splash listener.
         */
        @JvmStatic
        fun showPrivacyDialogFromStatic(activity: MainActivity) {
            activity.showPrivacyDialog()
        }
    }
}
