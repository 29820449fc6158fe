/*
 * A ViewPager adapter that shows a list of news models as pages built from one layout, reusing
 * page views the pager has discarded. instantiateItem takes a view from recycledViews or inflates
 * a new one, attaches it, fills in the cover, title and content, and wires a click. destroyItem
 * detaches the view and returns it to the pool. The caller sets news and listener; the listener
 * receives page clicks and coordinates.
 */
package app.recycler;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.viewpager.widget.PagerAdapter;

import com.calvotro.clover_app.models.CSNewsModel;
import com.calvotro.clover_app.views.CSDynamicLineTextView;

import app.banner.ResourceIds;
import app.banner.ResourceLayouts;
import app.backup.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

public class NewsPagerAdapter extends PagerAdapter {

    /**
     * Null counts as zero pages.
     */
    public List<CSNewsModel> news;
    public Context context;
    /**
     * Pool of detached page views: destroyItem appends to it and instantiateItem takes from the
     * front.
     */
    public List<View> recycledViews;
    public OnNewsClickListener listener;
    /**
     * Read on every instantiateItem call, so a change affects only pages created afterwards.
     */
    public boolean showTitle = true;

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with a null parent because container.addView attaches it. A recycled view keeps
        // its old content until the steps below overwrite it.
        ViewGroup view = (ViewGroup) (recycledViews.isEmpty() ? LayoutInflater.from(context).inflate(ResourceLayouts.cs_idaily_content, null) : recycledViews.remove(0));
        container.addView(view);
        final ImageView cover = (ImageView) view.findViewById(ResourceIds.cs_image_cover);
        final TextView title = (TextView) view.findViewById(ResourceIds.cs_text_title);
        CSDynamicLineTextView content = (CSDynamicLineTextView) view.findViewById(ResourceIds.cs_text_content);
        TextView summary = (TextView) view.findViewById(ResourceIds.cs_text_summary);
        content.setDynamicLineEnabled(false);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
        final CSNewsModel newsModel = news.get(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The website link wins over the share link, and only the share link also
                    // passes the model. When both are null, a click does nothing.
                    if (newsModel.getLink_website() != null) {
                        listener.onPageClick(v, newsModel.getLink_website());
                    } else if (newsModel.getLink_share() != null) {
                        listener.onPageClick(v, newsModel.getLink_share(), newsModel);
                    }
                }
            }
        });
        //设置封面
        if (cover != null) {
            // Clears the image left over from the item this reused view showed before, and marks
            // the view with its item so a late cover of that earlier item is not set.
            cover.setImageDrawable(null);
            cover.setTag(newsModel);
            if (ImageLoader.instance != null) {
                ImageLoader.instance.load(newsModel.getCover_landscape(), new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {}
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (cover.getTag() != newsModel) {
                            return;
                        }
                        // Fades the cover in from transparent to opaque over 300 ms, slowing down
                        // toward the end.
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                        alphaAnimation.setDuration(300);
                        alphaAnimation.setInterpolator(new DecelerateInterpolator());
                        cover.startAnimation(alphaAnimation);
                        RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(context.getResources(), loadedImage);
                        // Rounds the corners by 2 dp, converted to pixels.
                        rounded.setCornerRadius(AppUtils.dpToPx(2.0F));
                        cover.setImageDrawable(rounded);
                    }
                });
            }
        }
        // A hidden title uses GONE, so the content moves up into its space.
        if (showTitle) {
            title.setVisibility(View.VISIBLE);
            title.setText(newsModel.getTitle());
        } else {
            title.setVisibility(View.GONE);
        }
        //设置文本
        content.setText(newsModel.getContent());
        //回传坐标并隐藏摘要
        if (summary != null) {
            if (listener != null) {
                // Coordinates are reported only when the layout has a summary view and a listener
                // is set.
                listener.calculateOffset(newsModel.getLatitude(), newsModel.getLongitude());
            }
            summary.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * news starts as null, so getCount returns 0 until the caller assigns a list.
     */
    public NewsPagerAdapter(Context context) {
        this.recycledViews = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.news != null ? this.news.size() : 0;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The detached view waits in the pool for the next instantiateItem call.
        this.recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object that instantiateItem returns.
        return view == object;
    }

    public interface OnNewsClickListener {
        void onPageClick(View view, String url);

        /**
         * Called only for share links, and carries the whole model as well as the URL.
         */
        void onPageClick(View view, String url, CSNewsModel newsModel);

        String calculateOffset(double latitude, double longitude);
    }
}
