/*
 * Vertical layout that renders a HonoredModel of promoted apps. setModel posts the work to the
 * view's queue, and setData clears the children and walks each grid: an optional gray title, then
 * a section chosen by type (0 one big app card, 1 a two-column grid of small cards, 2 a full-width
 * banner, 3 a left/right image pair). App cards come from createAppView, which resolves apps by
 * hnd_id through findAppById and loads icons through ImageLoader.instance. Banner and pair images
 * go through the imageLoader field, and their listener classes bind the taps once the bitmaps
 * arrive.
 */
package app.banner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotro.clover_app.models.HonoredModel;

import app.backup.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import app.util.AppUtils;

public class HonoredView extends LinearLayout {
    /**
     * Taken from ImageLoader.instance on the first setData only and used for the type 2 and type 3
     * images; while null, those images do not load.
     */
    public ImageLoader imageLoader;
    /**
     * Replaced from the model on each setData; grid entries refer to apps by hnd_id and are
     * resolved against apps.
     */
    public List<HonoredModel.GridsEntity> grids;
    public List<HonoredModel.AppsEntity> apps;

    /**
     * Left, right and bottom image views are appended on every setData and are never cleared in
     * this class, even though removeAllViews takes them out of the layout.
     */
    public List<ImageView> leftImages = new ArrayList<>();

    public List<ImageView> rightImages = new ArrayList<>();

    public List<ImageView> bottomImages = new ArrayList<>();

    /**
     * Field initialisers run after the super constructor, so this holds the context given to the
     * constructor.
     */
    public Context context = getContext();

    /**
     * Passed to AppUtils.openApp by app cards that are not installed and by type 2 banners; it
     * stays null unless it is set from outside.
     */
    public String referrer;

    public HonoredView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Inflates an app card: type 1 is the small card with the name and subtitle apart, and type 0
     * is the big card with both on one line. Any other type, or a null app, gives null. Apps whose
     * schemes resolve to an installed package get an Open label that launches them; the others
     * show the price and open through AppUtils.openApp.
     */
    public final ViewGroup createAppView(HonoredModel.AppsEntity honoredApp, int type) {
        if (honoredApp == null) {
            return null;
        }

        ViewGroup appView;
        TextView textSubname;
        TextView textName;
        if (type == 1) {
            appView = (ViewGroup) LayoutInflater.from(context.getApplicationContext()).inflate(ResourceLayouts.cs_include_honored_app_small, null, false);
            //副标题
            textSubname = appView.findViewById(ResourceIds.text_subname);
            //名字
            textName = appView.findViewById(ResourceIds.text_name);
            textSubname.setText(honoredApp.getDesc_grid());
            textName.setText(honoredApp.getName_grid());
        } else if (type == 0) {
            appView = (ViewGroup) LayoutInflater.from(context.getApplicationContext()).inflate(ResourceLayouts.cs_include_honored_app_big, null, false);
            textName = appView.findViewById(ResourceIds.text_name);
            textName.setText(honoredApp.getName_grid() + " " + honoredApp.getDesc_grid());
        } else {
            return null;
        }
        //App图标
        ImageView imageApp = appView.findViewById(ResourceIds.image_icon);
        //小标签
        ImageView imageTag = appView.findViewById(ResourceIds.image_tag);
        //文字说明
        TextView textHint = appView.findViewById(ResourceIds.text_hint);
        //下载按钮
        TextView textDownload = appView.findViewById(ResourceIds.text_download);
        // The flags are checked in the order new, promote, limit-free, so when several are 1 the
        // last one wins; for example, new plus free shows the free tag.
        if (honoredApp.getIs_new() == 1)
            imageTag.setImageResource(ResourceDrawables.honored_tag_new);
        if (honoredApp.getIs_promote() == 1)
            imageTag.setImageResource(ResourceDrawables.honored_tag_support);
        if (honoredApp.getIs_limit_free() == 1)
            imageTag.setImageResource(ResourceDrawables.honored_tag_free);
        // The 2x grid icon is used first, and the 2x icon only when that is null.
        String url = honoredApp.getIcon_grid_2x();
        //优先加载2倍大小格子尺寸图标
        if (url == null)
            url = honoredApp.getIcon_2x();
        // Nothing loads while no shared loader exists.
        ImageLoader sharedLoader = ImageLoader.instance;
        // Icons use the shared instance at call time, not the imageLoader field.
        if (sharedLoader != null) {
            sharedLoader.load(url, new ImageLoader.ImageLoadListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    imageApp.setImageBitmap(loadedImage);
                }
            });
        }
        //设置应用介绍
        textHint.setText(honoredApp.getDesc());

        // schemes is treated as a package name: getApplicationInfo throws NameNotFoundException
        // when no such package is installed, which leaves installed false.
        final String schemes = honoredApp.getSchemes();
        //检测应用是否存在,如果存在则显示打开按钮
        if (null != schemes) {
            PackageManager pm = getContext().getPackageManager();
            boolean installed = false;
            try {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(schemes, 0);
                if (applicationInfo != null) {
                    installed = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            if (installed) {
                textDownload.setText(getContext().getString(ResourceStrings.cs_open));
                //整个View设置点击监听,有可能用户点击的时候App因为某些原因已被卸载,所以需要每次都检测应用是否存在
                appView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = getContext();
                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(schemes);
                        if (launchIntent != null) {
                            context.startActivity(launchIntent);//null pointer check in case package name was not found
                        }
                    }
                });

                // Installed apps return here, so the price text and the openApp listener below
                // apply only to apps that were not found.
                return appView;
            }
        }
        //设置按钮上的文字
        if (honoredApp.getPrice() != null) {
            // With no price, the button keeps whatever text the layout gives it.
            textDownload.setText(honoredApp.getPrice());
        }
        //整个View设置点击监听
        appView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // schemes and url are read from the model object at click time, together with this
                // view's current referrer.
                AppUtils.openApp(getContext(), honoredApp.getSchemes(), honoredApp.getUrl(), referrer);
            }
        });
        return appView;
    }

    /**
     * Rebuilds all children from data. Views are removed first, so a null model or null grids
     * leaves the view empty; a grid of an unknown type adds only its title.
     */
    public void setData(HonoredModel data) {
        // The loader is looked up once; later calls keep the first non-null value.
        if (imageLoader == null) {
            imageLoader = ImageLoader.instance;
        }
        removeAllViews();
        if (data == null) {
            return;
        }

        //列表
        grids = data.getGrids();
        //应用数据
        apps = data.getApps();
        //格子
        if (grids == null) {
            return;
        }
        for (HonoredModel.GridsEntity grid : grids) {
            //标题
            if (grid.getTitle() != null) {
                // The title is 13sp gray text with 8dp left and top padding and 4dp bottom
                // padding, converted by AppUtils.dpToPx.
                TextView textView = new TextView(getContext());
                textView.setText(grid.getTitle());
                textView.setTextSize(13);
                textView.setTextColor(Color.GRAY);
                textView.setPadding(AppUtils.dpToPx(8.0F), AppUtils.dpToPx(8.0F), 0, AppUtils.dpToPx(4.0F));
                addView(textView);
            }
            //大应用
            if (grid.getType() == 0) {
                HonoredModel.AppsEntity bigApp;
                // With shuffle on, one of the grid's app ids is picked at random; for example, 3
                // ids give index 0, 1 or 2. Otherwise the first id is used.
                if (grid.isIs_shuffle() == 1) {
                    int length = grid.getApps().size();
                    Random r = new Random();
                    bigApp = findAppById(apps, grid.getApps().get(r.nextInt(length)));
                } else {
                    bigApp = findAppById(apps, grid.getApps().get(0));
                }
                // An id with no matching app makes createAppView return null, and the big slot is
                // left out.
                ViewGroup v = createAppView(bigApp, 0);
                if (v != null) {
                    addView(v);
                }
            }
            //横向两个应用
            if (grid.getType() == 1) {
                // Entry i goes to row i / 2 and column i % 2, so entry 3 lands in row 1, column 1.
                GridLayout columnsLayout = new GridLayout(getContext());
                columnsLayout.setColumnCount(2);
                columnsLayout.setOrientation(VERTICAL);
                // The width of this view when setData runs; each card is sized to half of it minus
                // the 6dp margin.
                int measuredWidth = getWidth();
                final int margin = AppUtils.dpToPx(6.0F);
                LayoutParams gridParam = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                );
                gridParam.leftMargin = margin;
                gridParam.rightMargin = margin;
                columnsLayout.setLayoutParams(gridParam);
                GridLayout.LayoutParams lastChildParams = null;
                for (int i = 0; i < grid.getApps().size(); i++) {
                    GridLayout.LayoutParams childParam;
                    // On API 23 and up, the column spec has weight 1 and width 0, so the two
                    // columns split the width; older versions get a fixed width of half the view
                    // minus the margin.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        childParam = new GridLayout.LayoutParams(
                                GridLayout.spec(i / 2),
                                GridLayout.spec(i % 2, 1.0f)
                        );
                        childParam.width = 0;
                    } else {
                        childParam = new GridLayout.LayoutParams(
                                GridLayout.spec(i / 2),
                                GridLayout.spec(i % 2)
                        );
                        childParam.width = measuredWidth / 2 - margin;
                    }
                    childParam.setGravity(Gravity.FILL_VERTICAL);

                    //如果数据更新后应用数据异常,丢弃本格子
                    ViewGroup v = createAppView(findAppById(apps, grid.getApps().get(i)), 1);
                    if (v != null) {
                        // Each card is measured at the column width with unbounded height, so its
                        // natural height can be stored in its params before it is added.
                        v.measure(MeasureSpec.makeMeasureSpec(measuredWidth / 2 - margin, MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        Log.d("appsView", "height: " + v.getMeasuredHeight());
                        childParam.height = v.getMeasuredHeight();
                        v.setLayoutParams(childParam);

                        // An even entry opens a row and keeps its params; the odd entry then gives
                        // both cards the taller height, so 120 px and 150 px both become 150 px.
                        if (i % 2 == 0) {
                            lastChildParams = childParam;
                        } else {
                            if (lastChildParams != null) {
                                final int maxHeight = Math.max(lastChildParams.height, childParam.height);
                                lastChildParams.height = maxHeight;
                                childParam.height = maxHeight;
                            }
                        }
                        columnsLayout.addView(v);
                    } else {
                        // An app missing from apps is removed from the grid's id list and i steps
                        // back, so the id that moved into index i is not skipped. Later entries
                        // shift left to fill the gap.
                        grid.getApps().remove(i);
                        i--;
                    }
                }
                addView(columnsLayout);
            }
            //底部大的广告图
            if (grid.getType() == 2) {
                // pos picks the goodie. With shuffle, nextInt(length) is already below length, so
                // the modulo by length + 1 leaves it unchanged; 4 goodies give 0 to 3.
                int pos = 0;
                if (grid.isIs_shuffle() == 1) {
                    int length = grid.getGoodies().size();
                    pos = new Random().nextInt(length) % (length - 0 + 1) + 0;
                }
                String url = grid.getGoodies().get(pos).getPic_2x();
                String clickUrl = grid.getGoodies().get(pos).getUrl();
                String packageName = grid.getGoodies().get(pos).getSchemes();
                ImageLoader loader = getImageLoader();
                // The view is inflated with this as parent but not attached, so its params are
                // LinearLayout params that can be cast and resized.
                ImageView bottomImageView = (ImageView) LayoutInflater
                        .from(context.getApplicationContext())
                        .inflate(ResourceLayouts.cs_include_honored_bottom, this, false);
                LayoutParams imgParams = (LayoutParams) bottomImageView.getLayoutParams();
                // The banner is 32% as tall as the parent's measured width, or the screen width
                // when there is no parent; 1080 px gives 345 px.
                int width = getParent() != null ? ((ViewGroup) getParent()).getMeasuredWidth() : AppUtils.getScreenWidth(context);
                imgParams.height = (int) (width * 0.32);
                bottomImageView.setLayoutParams(imgParams);
                bottomImages.add(bottomImageView);
                // Nothing loads while no shared loader exists.
                if (loader != null) {
                    // ActionImageListener hides the view until the bitmap arrives and then binds
                    // the tap to the goodie's package and URL.
                    loader.load(url, new ActionImageListener(this, bottomImageView, packageName, clickUrl));
                }
                addView(bottomImageView);
            }
            //左右两张图
            if (grid.getType() == 3) {
                // Two consecutive goodies are used: 0 and 1 by default, or with shuffle a random
                // leftpos below length - 1 and the one after it; 5 goodies give a left index of 0
                // to 3.
                int leftpos = 0;
                int rightPos = 1;
                if (grid.isIs_shuffle() == 1) {
                    int length = grid.getGoodies().size();
                    leftpos = new Random().nextInt(length - 1);
                    rightPos = leftpos + 1;
                }
                String leftUrl = grid.getGoodies().get(leftpos).getPic_2x();
                String leftClickUrl = grid.getGoodies().get(leftpos).getUrl();

                String rightUrl = grid.getGoodies().get(rightPos).getPic_2x();
                String rightClickUrl = grid.getGoodies().get(rightPos).getUrl();
                ImageLoader loader = getImageLoader();
                View v = LayoutInflater
                        .from(context.getApplicationContext())
                        .inflate(ResourceLayouts.cs_include_honored_leftright, this, false);

                ImageView leftImageView = v.findViewById(ResourceIds.image_left);
                ImageView rightImageView = v.findViewById(ResourceIds.image_right);
                // Both runnables go onto the image views' queues, so they run after this pass that
                // adds the views below.
                leftImageView.post(new ImageHalfHeightRunnable(this, leftImageView));
                rightImageView.post(new ImageHalfHeightUpdater(this, rightImageView));
                leftImages.add(leftImageView);
                rightImages.add(rightImageView);
                loadImagePair(loader, leftUrl, leftClickUrl, rightUrl, rightClickUrl, leftImageView, rightImageView);
                addView(v);
            }
        }
    }

    /**
     * 从APP列表里找出指定ID的应用
     */
    public final HonoredModel.AppsEntity findAppById(List<HonoredModel.AppsEntity> apps, int hnd_id) {
        // A linear search that returns the first app whose hnd_id matches, or null; apps must not
        // be null.
        for (HonoredModel.AppsEntity app : apps) {
            if (app.getHnd_id() == hnd_id) {
                return app;
            }
        }
        return null;
    }

    /**
     * Removes only the child views; the model lists and image-view lists are kept.
     */
    public void clear() {
        removeAllViews();
    }

    /**
     * View.post queues the work on the UI thread, so callers on other threads can hand over a
     * model. Null clears the view; a model makes it visible and rebuilds it.
     */
    public void setModel(HonoredModel model) {
        if (model == null) {
            post(this::clear);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.VISIBLE);
                    setData(model);
                }
            });
        }
    }

    /**
     * The left image gets ImageClickBindCallback and the right one UrlImageListener, each with
     * this view and its click URL.
     */
    public final void loadImagePair(ImageLoader loader, String leftUrl, String leftClickUrl, String rightUrl, String rightClickUrl, ImageView leftImageView, ImageView rightImageView) {
        // Nothing loads while no shared loader exists.
        if (loader == null) {
            return;
        }
        loader.load(leftUrl, new ImageClickBindCallback(this, leftImageView, leftClickUrl));
        loader.load(rightUrl, new UrlImageListener(this, rightImageView, rightClickUrl));
    }

    /**
     * Returns the field, which is null until setData finds ImageLoader.instance.
     */
    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
