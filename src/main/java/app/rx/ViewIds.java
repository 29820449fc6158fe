/*
 * Copies resource ids from com.calvotro.classtable.R into static ints in app.rx, so code in this
 * package can look up views and menu items through ViewIds without importing that R class. Each
 * field holds exactly the int of the R.id field with the same name, and nothing here computes or
 * checks an id. Because each initializer names its R.id field directly, removing or renaming an id
 * in the resources makes this class fail to compile instead of failing at run time.
 */
package app.rx;

import com.calvotro.classtable.R;

/**
 * The R.id entries this part uses, under the name its callers import.
 */
public final class ViewIds {

    /**
     * Private so the class is never instantiated; it exists only for its static fields.
     */
    private ViewIds() {
    }

    /**
     * Each name matches its R.id name one for one, so a new id is added as one more line with the
     * same name on both sides. The values come from the generated R class and can change between
     * builds, so they should not be stored or compared across builds.
     */
    public static final int buttonAdd = R.id.buttonAdd;
    public static final int buttonBack = R.id.buttonBack;
    public static final int buttonDel = R.id.buttonDel;
    public static final int buttonEdit = R.id.buttonEdit;
    public static final int buttonLeft = R.id.buttonLeft;
    public static final int buttonReload = R.id.buttonReload;
    public static final int buttonRight = R.id.buttonRight;
    public static final int dayPicker = R.id.dayPicker;
    public static final int history_title = R.id.history_title;
    public static final int history_year = R.id.history_year;
    public static final int hvScrollView = R.id.hvScrollView;
    public static final int iDailyView = R.id.iDailyView;
    public static final int imageDel = R.id.imageDel;
    public static final int imageSelect = R.id.imageSelect;
    public static final int itemFrequency = R.id.itemFrequency;
    public static final int itemLocation = R.id.itemLocation;
    public static final int itemName = R.id.itemName;
    public static final int itemTime = R.id.itemTime;
    public static final int itemTopMost = R.id.itemTopMost;
    public static final int menuAboutUs = R.id.menuAboutUs;
    public static final int menuAutoBackup = R.id.menuAutoBackup;
    public static final int menuAutoPin = R.id.menuAutoPin;
    public static final int menuBackup = R.id.menuBackup;
    public static final int menuClassNotify = R.id.menuClassNotify;
    public static final int menuClassNotifyTime = R.id.menuClassNotifyTime;
    public static final int menuFeedback = R.id.menuFeedback;
    public static final int menuNotifySetting = R.id.menuNotifySetting;
    public static final int menuPrivacy = R.id.menuPrivacy;
    public static final int menuShowFinishedClass = R.id.menuShowFinishedClass;
    public static final int menuTestNotify = R.id.menuTestNotify;
    public static final int menuTestNotifyTime = R.id.menuTestNotifyTime;
    public static final int menuTestTimeRange = R.id.menuTestTimeRange;
    public static final int menuToS = R.id.menuToS;
    public static final int menuTomorrowClassNotifyTime = R.id.menuTomorrowClassNotifyTime;
    public static final int menuVersion = R.id.menuVersion;
    public static final int menuWidgetConfig = R.id.menuWidgetConfig;
    public static final int menuWidgetGuide = R.id.menuWidgetGuide;
    public static final int rvClassTable = R.id.rvClassTable;
    public static final int rvHistory = R.id.rvHistory;
    public static final int rvMyList = R.id.rvMyList;
    public static final int rvNoteSectionList = R.id.rvNoteSectionList;
    public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
    public static final int textClassCount = R.id.textClassCount;
    public static final int textFrequency = R.id.textFrequency;
    public static final int textLocation = R.id.textLocation;
    public static final int textTableName = R.id.textTableName;
    public static final int textTime = R.id.textTime;
    public static final int textTimeCount = R.id.textTimeCount;
    public static final int textTitle = R.id.textTitle;
    public static final int toolbarItemClassTable = R.id.toolbarItemClassTable;
    public static final int toolbarLogo = R.id.toolbarLogo;
    public static final int toolbarTitle = R.id.toolbarTitle;
    public static final int viewPager = R.id.viewPager;
    public static final int webViewContainer = R.id.webViewContainer;
    /**
     * The fields are kept in ASCII order of their names, which makes a missing entry easy to spot.
     * A duplicate is already rejected by Java at compile time.
     */
    public static final int weekView = R.id.weekView;
}
