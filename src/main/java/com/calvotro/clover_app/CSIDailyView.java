/*
 * Shows a paged news carousel: a ViewPager inside a vertical LinearLayout with a circle indicator
 * below it. Every constructor runs initView, which inflates the layout, creates the
 * NewsPagerAdapter and styles the indicator before adding the inflated tree as the only child.
 * setDataList stores the news, pushes it into the adapter, attaches the adapter to the pager and
 * only then binds the indicator. Title visibility and the page click listener are not held by the
 * view; they are read from and written to fields on the adapter.
 */
package com.calvotro.clover_app;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.banner.ResourceIds;
import app.banner.ResourceLayouts;
import app.recycler.NewsPagerAdapter;

import com.calvotro.clover_app.models.CSNewsModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import app.util.AppUtils;

public class CSIDailyView extends LinearLayout {
    public ViewPager viewPager;
    public NewsPagerAdapter adapter;
    public CirclePageIndicator indicator;
    public List<CSNewsModel> dataList;

    public CSIDailyView(Context context) {
        super(context);
        initView(context);
    }

    public CSIDailyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CSIDailyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The method is final, so a subclass cannot override this method that runs during
     * construction.
     */
    public final void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // The layout is inflated with no parent, so it gets no parent's layout params; addView
        // below gives it default ones.
        final ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(ResourceLayouts.cs_idaily_view, null);
        viewPager = viewGroup.findViewById(ResourceIds.view_pager);
        adapter = new NewsPagerAdapter(context);
        indicator = viewGroup.findViewById(ResourceIds.cs_indicator);
        // The current page's dot is filled mid grey, the other dots light grey, and the stroke is
        // fully transparent.
        indicator.setFillColor(Color.parseColor("#8D8D8D"));
        indicator.setPageColor(Color.parseColor("#E0E0E0"));
        indicator.setStrokeColor(Color.parseColor("#00000000"));
        // The dot radius is 3dp, converted to pixels for the current screen density.
        indicator.setRadius(AppUtils.dpToPx(3F));
        addView(viewGroup);
    }

    public CSIDailyView setDataList(List<CSNewsModel> dataList) {
        this.dataList = dataList;
        // Lists longer than ten entries are cut to their first ten, and lists of ten or fewer
        // pass through unchanged. The cut list is a view backed by the caller's list.
        if (this.dataList != null && this.dataList.size() > 10) {
            this.dataList = this.dataList.subList(0, 10);
        }
        if (adapter != null) {
            // The adapter receives the same list reference, which may be the truncated subList
            // view or null.
            adapter.news = this.dataList;
            adapter.notifyDataSetChanged();
            viewPager.setAdapter(adapter);
        }
        if (indicator != null) {
            // CirclePageIndicator rejects a pager that has no adapter, so this binding must come
            // after setAdapter above.
            indicator.setViewPager(viewPager);
        }
        // The method returns the view itself so calls can be chained.
        return this;
    }

    public List<CSNewsModel> getDataList() {
        return dataList;
    }

    public boolean getContentTitleVisible() {
        if (adapter != null) {
            return adapter.showTitle;
        }
        return false;
    }

    public void setContentTitleVisible(boolean visible) {
        if (adapter != null) {
            adapter.showTitle = visible;
        }
    }

    /**
     * The listener replaces any earlier one stored on the adapter.
     */
    public void setOnPageClickListener(NewsPagerAdapter.OnNewsClickListener listener) {
        if (adapter != null) {
            adapter.listener = listener;
        }
    }

}
