package com.calvotro.classtable.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.util.AppUtils;

import app.rx.ViewIds;
import app.ui.base.BaseActivity;
import com.elletec.Timetable.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WidgetGuideActivity extends BaseActivity {
    public HashMap _$_findViewCache;

    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_widget_guide;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        ImageButton buttonLeft = (ImageButton) _$_findCachedViewById(ViewIds.buttonLeft);
        AppUtils.setSafeOnClickListener(buttonLeft, (Function1<View, Unit>) it -> {
            finish();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void initView() {
        ((ImageButton) _$_findCachedViewById(ViewIds.buttonLeft)).setImageResource(R.drawable.ic_back);
        TextView toolbarTitle = (TextView) _$_findCachedViewById(ViewIds.toolbarTitle);
        toolbarTitle.setText(getString(R.string.title_widget_guide));
    }
}
