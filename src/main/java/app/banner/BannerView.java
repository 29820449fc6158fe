/*
 * Builds and shows promotional banner alerts for other apps. On each call, showBannerAlerts walks
 * the model's alerts and shows at most one. It skips an alert whose id is already a stored key,
 * whose app is installed, whose alert_times does not divide the open counter, or whose delay since
 * the last shown alert has not passed. The chosen alert becomes a BannerView that inflates one of
 * two layouts by style: style 2 is a centred FadingPopupWindow, and any other style is added to
 * the group below the status bar and slides up when closed. Click listeners hide the banner
 * through dismissBanner or closeBanner, and only dismissBanner stores the alert id.
 */
package app.banner;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.backup.AlertPreferences;
import app.backup.ImageLoader;

import com.calvotro.clover_app.models.HonoredModel;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import app.util.AppUtils;

public class BannerView extends FrameLayout {
    /**
     * The constructor's context cast to Activity, so any other kind of context throws
     * ClassCastException there.
     */
    public Activity activity;
    public HonoredModel.BannerAlertEntity bannerAlert;
    public String bundleId;
    public String cardPicUrl;
    public String cardUrl;
    public Button confirmButton;
    public FrameLayout container;
    public ImageButton closeButton;
    public ValueAnimator animator;
    public LayoutInflater inflater;
    public String iconUrl;
    public ImageView logoView;
    public FadingPopupWindow popup;
    public String sourceTag;
    /**
     * A value of 2 selects the popup card. Any other value, including the 0 left when there is no
     * alert, selects the slide-in banner.
     */
    public int style;
    public TextView subTitleView;
    public TextView titleView;
    public String url;
    /**
     * The key that dismissBanner writes as true to AlertPreferences' preferences.
     */
    public String alertId;
    public OnClickListener onConfirmClickListener;

    public BannerView(Context context, HonoredModel.BannerAlertEntity bannerAlert, String source) {
        super(context);
        this.activity = (Activity) context;
        this.bannerAlert = bannerAlert;
        this.sourceTag = source;
        this.inflater = LayoutInflater.from(getContext());
        // With a null alert nothing is inflated: style stays 0 and there is no popup or animator,
        // so dismissBanner and closeBanner then do nothing.
        if (this.bannerAlert != null) {
            this.style = this.bannerAlert.getStyle();
            this.url = this.bannerAlert.getUrl();
            this.cardUrl = this.bannerAlert.getCard_url();
            this.iconUrl = this.bannerAlert.getIcon_3x();
            this.cardPicUrl = this.bannerAlert.getCard_pic();
            this.bundleId = this.bannerAlert.getBundle_id();
            this.alertId = this.bannerAlert.getAlert_id();
            if (this.style == 2) {
                this.container = (FrameLayout) this.inflater.inflate(R.layout.cs_view_recommend_big, null);
                this.titleView = this.container.findViewById(R.id.text_title);
                this.subTitleView = this.container.findViewById(R.id.text_sub_title);
                TextView confirm = this.container.findViewById(R.id.text_confirm);
                this.closeButton = this.container.findViewById(R.id.button_close);
                this.logoView = this.container.findViewById(R.id.image_logo);
                this.titleView.setText(this.bannerAlert.getCard_title());
                this.subTitleView.setText(this.bannerAlert.getCard_desc());
                confirm.setText(this.bannerAlert.getCard_confirm());
                confirm.setOnClickListener(new BannerCardConfirmClickListener(this));
                this.closeButton.setOnClickListener(new BannerCloseClickListener(this));
                // The picture loads only when a card_pic url exists and a loader instance is set.
                // The picture click handler is attached whenever the url exists, even with no
                // loader.
                if (this.cardPicUrl != null) {
                    ImageLoader loader = ImageLoader.instance;
                    if (loader != null) {
                        loader.load(this.cardPicUrl, new BannerImageCallback(this));
                    }
                    this.logoView.setOnClickListener(new BannerLinkClickListener(this));
                }
                // The popup's content is this view itself; the inflated container is added to it
                // at the end of the constructor.
                this.popup = new FadingPopupWindow(this.activity);
                this.popup.setContentView(this);
                Activity activity = AppUtils.getActivity(getContext());
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The popup takes 85 percent of the screen width; for example, a 1080-pixel-wide
                // display gives 918 pixels.
                int width = (int) (dm.widthPixels * 0.85);
                this.popup.setWidth(width);
                this.popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                this.popup.setTouchable(true);
                // The popup is neither focusable nor outside-touchable, so touches outside it do
                // not dismiss it; only its own buttons hide it.
                this.popup.setFocusable(false);
                this.popup.setOutsideTouchable(false);
            } else {
                // Every style other than 2 uses the small slide-in layout, filled from name, desc
                // and alert_confirm instead of the card fields.
                this.container = (FrameLayout) this.inflater.inflate(R.layout.cs_view_recommend, null);
                this.titleView = this.container.findViewById(R.id.text_title);
                this.subTitleView = this.container.findViewById(R.id.text_sub_title);
                this.confirmButton = this.container.findViewById(R.id.button_confirm);
                this.closeButton = this.container.findViewById(R.id.button_close);
                this.logoView = this.container.findViewById(R.id.image_logo);
                this.titleView.setText(this.bannerAlert.getName());
                this.subTitleView.setText(this.bannerAlert.getDesc());
                this.confirmButton.setText(this.bannerAlert.getAlert_confirm());
                if (this.iconUrl != null) {
                    ImageLoader loader = ImageLoader.instance;
                    if (loader != null) {
                        loader.load(this.iconUrl, new BannerIconLoadCallback(this));
                    }
                }
                // The animator runs from 0 to 1 over 500 ms. BannerSlideUpdateListener moves the
                // view up by that fraction of its height, and BannerRemoveAnimatorListener removes
                // the view when it ends, so starting it both hides and detaches the banner.
                this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                this.animator.setDuration(500);
                this.animator.addUpdateListener(new BannerSlideUpdateListener(this));
                this.animator.addListener(new BannerRemoveAnimatorListener(this));
                this.confirmButton.setOnClickListener(new BannerDetailClickListener(this));
                this.container.setOnClickListener(new BannerCardClickListener(this));
                this.closeButton.setOnClickListener(new BannerSlideCloseClickListener(this));
            }
            this.addView(this.container);
        }
    }

    /**
     * Hides the banner, by dismissing the popup for style 2 or otherwise by running the slide-out
     * once, and then stores the alert id as true.
     */
    public static void dismissBanner(BannerView banner) {
        if (banner.style == 2) {
            if (banner.popup != null) {
                banner.popup.dismiss();
            }
        } else if (banner.animator != null) {
            banner.animator.start();
            // Clearing the field makes any later close or dismiss skip the slide, so a second
            // click cannot start it again; the running animation is unaffected.
            banner.animator = null;
        }
        if (banner.alertId != null) {
            AlertPreferences.getPreferences(banner.getContext()).edit().putBoolean(banner.alertId, true).apply();
        }
    }

    /**
     * Hides the banner exactly as dismissBanner does, but stores nothing.
     */
    public static void closeBanner(BannerView banner) {
        if (banner.style == 2) {
            if (banner.popup != null) {
                banner.popup.dismiss();
            }
        } else if (banner.animator != null) {
            banner.animator.start();
            banner.animator = null;
        }
    }

    public static void showBannerAlerts(Activity activity, HonoredModel honored, ViewGroup group, String sourceTag) {
        if (group == null) {
            return;
        }
        // A null model, a null or empty alert list, or a null first entry returns without touching
        // the open counter.
        if (honored != null && honored.getBanner_alert() != null && honored.getBanner_alert().size() > 0 && honored.getBanner_alert().get(0) != null) {
            // Any key in this preference file that equals an alert's id marks that alert as
            // already shown, and it is skipped.
            SharedPreferences prefs = group.getContext().getApplicationContext().getSharedPreferences("PREFERENCE_Name_ALERT", Context.MODE_PRIVATE);
            Map<String, ?> appNumMap = prefs.getAll();
            Context groupContext = group.getContext();
            // AlertPreferences loads its static state lazily. openTime is read once here and used
            // for every alert in this call.
            if (!AlertPreferences.initialized) {
                AlertPreferences.loadPreferences(groupContext);
            }
            int openTime = AlertPreferences.openTime;
            for (HonoredModel.BannerAlertEntity bannerAlert : honored.getBanner_alert()) {
                boolean exists = false;
                // Scans the stored keys for one equal to the alert id; a null id never matches.
                Iterator it = appNumMap.keySet().iterator();
                while (true) {
                    if (it.hasNext()) {
                        String key = (String) it.next();
                        if (key != null && key.equals(bannerAlert.getAlert_id())) {
                            exists = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (!exists) {
                    // alert_times acts as a modulus: 3 means the alert can show only when openTime
                    // is 3, 6, 9 and so on. A value of 0 or less counts as 1, the default: any open.
                    int mod = Math.max(1, bannerAlert.getAlert_times());
                    Context context = group.getContext();
                    String bundleId = bannerAlert.getBundle_id();
                    // An alert is skipped when its bundle id names an installed package.
                    // NameNotFoundException means the app is not installed, so the flag stays
                    // false.
                    PackageManager packageManager = context.getPackageManager();
                    boolean isInstall = false;
                    try {
                        if (packageManager.getApplicationInfo(bundleId, 0) != null) {
                            isInstall = true;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    // Example: with alert_times 3 and openTime 4, 4 % 3 is 1, so this alert is
                    // passed over on this call.
                    if (!isInstall && openTime % mod == 0) {
                        Context alertContext = group.getContext();
                        if (!AlertPreferences.initialized) {
                            AlertPreferences.loadPreferences(alertContext);
                        }
                        long lastAlertTime = AlertPreferences.lastAlertTime;
                        long currTime = Calendar.getInstance().getTimeInMillis();
                        // alert_delay is in seconds. A delay of 1 second or less, including 0 or a
                        // negative value, becomes a 60-second minimum gap. Example: a delay of 30
                        // gives 30000 ms, so an alert shown 20 seconds earlier blocks this one.
                        long interval = ((long) bannerAlert.getAlert_delay()) * 1000;
                        if (interval <= 1000) {
                            interval = 60000;
                        }
                        if (currTime - lastAlertTime >= interval) {
                            Context saveContext = group.getContext();
                            // The show time is saved in memory and in the
                            // PREFERENCE_Name_ALERT_DEFAULE file before the banner is built, so it
                            // counts even if the show later fails.
                            AlertPreferences.lastAlertTime = currTime;
                            saveContext.getApplicationContext().getSharedPreferences("PREFERENCE_Name_ALERT_DEFAULE", Context.MODE_PRIVATE).edit()
                                    .putLong("PREFERENCE_Key_LAST_ALERT_TIME", currTime).apply();
                            BannerView banner = new BannerView(activity, bannerAlert, sourceTag);
                            // The alert is non-null here, so the alert's style and banner.style
                            // agree. Style 2 posts the popup show to the group; any other style
                            // attaches the view directly.
                            if (bannerAlert.getStyle() == 2) {
                                if (banner.style == 2) {
                                    group.post(new BannerPopupShowRunnable(banner, group));
                                }
                            } else if (banner.style != 2) {
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                Rect rect = new Rect();
                                group.getWindowVisibleDisplayFrame(rect);
                                // The visible frame's top is used as the status bar height. A top
                                // of 0 or less falls back to 70 pixels of padding.
                                int top = rect.top;
                                int statusBarHeight = top;
                                if (top <= 0) {
                                    statusBarHeight = 70;
                                }
                                banner.setPadding(0, statusBarHeight, 0, 0);
                                banner.setLayoutParams(layoutParams);
                                group.addView(banner);
                            }
                            // Showing one alert ends the call: the counter advances, and the
                            // remaining alerts wait for later calls.
                            AlertPreferences.setOpenTime(group.getContext(), openTime + 1);
                            return;
                        }
                    }
                }
            }
            // When no alert is shown, the counter still advances. At 2147483547 or above it is
            // reset to 1 and stored as 2, so openTime + 1 cannot overflow.
            if (openTime >= 2147483547) {
                openTime = 1;
            }
            AlertPreferences.setOpenTime(group.getContext(), openTime + 1);
        }
    }

    public Activity getActivity() {
        return this.activity;
    }

    public OnClickListener getOnConfirmClickListener() {
        return this.onConfirmClickListener;
    }

    public FrameLayout getContainer() {
        return this.container;
    }

    public void setOnConfirmClickListener(OnClickListener clickListener) {
        this.onConfirmClickListener = clickListener;
    }
}
