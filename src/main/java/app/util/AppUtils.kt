package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import android.widget.Toast
import androidx.core.app.TaskStackBuilder
import androidx.core.os.bundleOf as bundleOfPairs
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.backup.LinkHost
import app.backup.MainThreadExecutor
import app.config.Constants
import app.network2.UrlType
import app.ui.util.HideOnAnimationEnd
import app.ui.util.ItemClickAttacher
import app.ui.util.ItemClickListener
import app.ui.util.SafeClickListener
import app.ui.util.ShowOnAnimationEnd
import com.calvotro.classtable.extension.realm.RealmConfigStore
import com.calvotro.clover_app.helper.PrivacyPreferences
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.Single
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmModel
import io.realm.RealmQuery
import io.realm.Sort
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.crypto.spec.SecretKeySpec
import kotlin.math.roundToInt

/**
 * The app's helper hub: preferences, dp/px, view show/hide and clicks, bundles, intents, urls and
 * the Realm helpers. Every Realm helper opens the realm the model's class is kept in
 * (RealmConfigStore, else the default realm), closes it again, and hands out detached copies.
 * Java callers use the statics, Kotlin callers the object or the imported extensions.
 */
object AppUtils {

    /** Default length of a show/hide fade in ms. */
    private const val FADE_MILLIS = 250L

    // ---- preferences and locale ----

    /** The app's default SharedPreferences, the same file the settings screens write. */
    @JvmStatic
    fun defaultSharedPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)



    /** The language of the context's locale ("zh", "en", ...), sent to the servers as lang. */
    @JvmStatic
    fun getLang(context: Context): String {
        val configuration = context.resources.configuration
        val locale: Locale = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) configuration.locales[0] else configuration.locale
        return locale.language
    }

    @JvmStatic
    fun isLanguageZh(context: Context): Boolean = getLang(context) == "zh"

    /** A value in [0, 0.5] fixed for the key within one process; see Constants.hashFraction. */
    @JvmStatic
    fun hashFraction(key: String): Double = Constants.companion.hashFraction(key)

    // ---- sizes ----

    @JvmStatic
    fun dpToPxFloat(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    @JvmStatic
    fun dpToPx(dp: Float): Int = dpToPxFloat(dp).roundToInt()

    @JvmStatic
    fun dpToPxInt(dp: Int): Int = dpToPx(dp.toFloat())

    @JvmStatic
    fun pxToDp(px: Int): Int = (px / Resources.getSystem().displayMetrics.density).roundToInt()

    /** Scaled pixels (text sizes) to pixels. */
    @JvmStatic
    fun spToPx(sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    // ---- views ----

    /**
     * Shows the view. With animate it fades in from its current alpha over duration ms; bit 1 of
     * defaultMask selects the default animate (false), bit 2 the default duration.
     */
    @JvmStatic
    fun show(view: View, animate: Boolean, duration: Long, defaultMask: Int) {
        val fade = if (defaultMask and 1 != 0) false else animate
        val millis = if (defaultMask and 2 != 0) FADE_MILLIS else duration
        // A running hide must not end after this and hide the view again.
        view.animate().cancel()
        if (!fade || millis <= 0L) {
            view.alpha = 1f
            view.visibility = View.VISIBLE
            return
        }
        if (view.visibility != View.VISIBLE) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        view.animate().alpha(1f).setDuration(millis).setListener(ShowOnAnimationEnd(view))
    }

    @JvmStatic
    fun show(view: View) = show(view, false, 0L, 3)

    /** Only makes the view visible, leaving its alpha and any animation the caller runs alone. */
    @JvmStatic
    fun makeVisible(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * Hides the view (GONE). With animate it first fades out over duration ms; bit 1 of
     * defaultMask selects the default animate (false), bit 2 the default duration.
     */
    @JvmStatic
    fun hide(view: View, animate: Boolean, duration: Long, defaultMask: Int) {
        val fade = if (defaultMask and 1 != 0) false else animate
        val millis = if (defaultMask and 2 != 0) FADE_MILLIS else duration
        view.animate().cancel()
        if (!fade || millis <= 0L || view.visibility != View.VISIBLE) {
            view.visibility = View.GONE
            view.alpha = 1f
            return
        }
        view.animate().alpha(0f).setDuration(millis).setListener(HideOnAnimationEnd(view))
    }

    @JvmStatic
    fun hide(view: View) = hide(view, false, 0L, 3)

    /** Runs onSafeClick on a click, ignoring clicks within a second of the last accepted one. */
    @JvmStatic
    fun setSafeOnClickListener(view: View, onSafeClick: (View) -> Unit) {
        view.setOnClickListener(SafeClickListener(0, onSafeClick, 1))
    }

    /** The extension form of [setSafeOnClickListener] for Kotlin callers. */
    @JvmStatic
    @JvmName("setSafeOnClickListenerExt")
    fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) = setSafeOnClickListener(this, onSafeClick)



    /** Calls listener with the adapter position of each clicked item view. */
    @JvmStatic
    fun setOnItemClickListener(recyclerView: RecyclerView, listener: ItemClickListener) {
        recyclerView.addOnChildAttachStateChangeListener(ItemClickAttacher(recyclerView, listener))
    }

    /** Hides the soft keyboard shown for the view's window. */
    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Enters or leaves full screen by the window's FLAG_FULLSCREEN. */
    @JvmStatic
    fun switchFullScreen(activity: Activity, fullScreen: Boolean) {
        if (fullScreen) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    @JvmStatic
    fun isWatch(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_WATCH

    /** The item view of the bottom navigation's menu item at index. */
    @JvmStatic
    fun getBottomNavItemView(navigationView: BottomNavigationView, index: Int): ViewGroup {
        val menuView = navigationView.getChildAt(0) as ViewGroup
        return menuView.getChildAt(index) as ViewGroup
    }

    /** Removes what was added to the item view at index (a badge), keeping its icon and labels. */
    @JvmStatic
    fun removeExtraItemView(navigationView: BottomNavigationView, index: Int) {
        val itemView = getBottomNavItemView(navigationView, index)
        while (itemView.childCount > 2) {
            itemView.removeViewAt(itemView.childCount - 1)
        }
    }

    /** The privacy prompt's confirm: remembers the consent and closes the prompt. */
    @JvmStatic
    fun confirmPrivacy(popupWindow: PopupWindow, activity: Activity, view: View?) {
        PrivacyPreferences.confirmPrivacy(activity)
        popupWindow.dismiss()
    }

    /** The privacy prompt's cancel: closes the prompt and leaves the app. */
    @JvmStatic
    fun dismissAndFinish(host: LinkHost?, activity: Activity, popupWindow: PopupWindow, view: View?) {
        popupWindow.dismiss()
        activity.finish()
    }

    // ---- bundles, intents, urls ----

    @JvmStatic
    fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = bundleOfPairs(*pairs)


    /** The intent with the parent screens the manifest names for it before it, for a task of its own. */
    @JvmStatic
    fun withBackStack(intent: Intent, context: Context): Array<Intent> =
        TaskStackBuilder.create(context).addNextIntentWithParentStack(intent).intents

    /** The backend url of the type for the app key, without a query. */
    @JvmStatic
    fun buildUrl(type: UrlType, appKey: String): String = type.url(appKey)

    @JvmStatic
    fun getNowDate(): Date = Date()

    @JvmStatic
    fun getCalendarFor(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    // ---- realm ----

    /** The realm the model's class is kept in; the caller closes it. */
    @JvmStatic
    fun getRealmInstance(model: RealmModel): Realm {
        val configuration = RealmConfigStore.getConfig(model.javaClass)
        return if (configuration != null) Realm.getInstance(configuration) else Realm.getDefaultInstance()
    }


    @JvmStatic
    fun openRealm(configuration: RealmConfiguration): Realm = Realm.getInstance(configuration)

    /** Runs block in a write transaction on realm, then closes realm. */
    @JvmStatic
    fun transaction(realm: Realm, block: (Realm) -> Unit) {
        realm.use { it.executeTransaction { r -> block(r) } }
    }

    /** Detached copies of the rows of the model's class that condition keeps, sorted if field is given. */
    private fun <T : RealmModel> query(model: T, condition: ((RealmQuery<T>) -> Unit)?, field: String? = null, sort: Sort = Sort.ASCENDING): List<T> {
        getRealmInstance(model).use { realm ->
            var query = realm.where(model.javaClass)
            condition?.invoke(query)
            if (field != null) {
                query = query.sort(field, sort)
            }
            return realm.copyFromRealm(query.findAll())
        }
    }

    /** Detached copies of all rows of the model's class. */
    @JvmStatic
    fun <T : RealmModel> queryAll(model: T): List<T> = query(model, null)

    /** [queryAll], run when subscribed. */
    @JvmStatic
    fun <T : RealmModel> queryAllAsSingle(model: T): Single<List<T>> = Single.fromCallable { queryAll(model) }

    /** The rows condition keeps, queried when subscribed. */
    @JvmStatic
    fun <T : RealmModel> queryAsSingle(model: T, condition: (RealmQuery<T>) -> Unit): Single<List<T>> =
        Single.fromCallable { query(model, condition) }

    /** The rows condition keeps, sorted by field, queried when subscribed. */
    @JvmStatic
    fun <T : RealmModel> querySortedAsSingle(model: T, field: String, sort: Sort, condition: (RealmQuery<T>) -> Unit): Single<List<T>> =
        Single.fromCallable { query(model, condition, field, sort) }

    /** Deletes the rows of the model's class that condition keeps. */
    @JvmStatic
    fun <T : RealmModel> deleteWhere(model: T, condition: (RealmQuery<T>) -> Unit) {
        transaction(getRealmInstance(model)) { realm ->
            val query = realm.where(model.javaClass)
            condition(query)
            query.findAll().deleteAllFromRealm()
        }
    }

    /** Deletes all rows of the model's class. */
    @JvmStatic
    fun deleteAll(model: RealmModel) {
        transaction(getRealmInstance(model)) { realm -> realm.delete(model.javaClass) }
    }

    /** Stores the object, with what it links to, replacing a stored one with the same primary key. */
    @JvmStatic
    fun save(model: Any) {
        val realmModel = model as RealmModel
        transaction(getRealmInstance(realmModel)) { realm -> realm.copyToRealmOrUpdate(realmModel) }
    }

    // ---- executors ----

    /** The executor of background work; callers create it when null. */
    @JvmField
    var executorService: ExecutorService? = null

    /** The main-thread executor; callers create it when null. */
    @JvmField
    var mainThreadExecutor: MainThreadExecutor? = null

    /** The executor of background work ([executorService]), created on first use. */
    @JvmStatic
    fun backgroundExecutor(): Executor = executorService ?: Executors.newCachedThreadPool().also { executorService = it }

    // ---- misc ----

    /** Shows text in a short toast. */
    @JvmStatic
    fun toast(context: Context, text: CharSequence) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** Opens the url in the app that handles it; nothing happens when none does. */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Opens the promoted app: launches it when installed, else opens its url (with the referrer
     * as a query parameter) or, without a url, its store page.
     */
    @JvmStatic
    fun openApp(context: Context, packageName: String?, url: String?, referrer: String?) {
        if (!packageName.isNullOrEmpty()) {
            val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
            if (launchIntent != null) {
                if (context !is Activity) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(launchIntent)
                return
            }
        }
        var target = if (!url.isNullOrEmpty()) url else if (!packageName.isNullOrEmpty()) "market://details?id=$packageName" else return
        if (!referrer.isNullOrEmpty()) {
            target = Uri.parse(target).buildUpon().appendQueryParameter("referrer", referrer).build().toString()
        }
        openUrl(context, target)
    }

    /** The activity the context is or wraps. */
    @JvmStatic
    fun getActivity(context: Context): Activity {
        var current: Context = context
        while (current !is Activity) {
            current = (current as ContextWrapper).baseContext
        }
        return current
    }

    /** An AES key from the first 16 bytes of the text, zero-padded when shorter. */
    @JvmStatic
    fun aesKey(key: String): SecretKeySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8).copyOf(16), "AES")

    @JvmStatic
    fun base64Encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    @JvmStatic
    fun base64Decode(text: String): ByteArray = Base64.decode(text, Base64.DEFAULT)

    /** Notification text: the content without leading and trailing blanks and line breaks. */
    @JvmStatic
    fun notificationText(content: String): CharSequence = content.trim()
}
