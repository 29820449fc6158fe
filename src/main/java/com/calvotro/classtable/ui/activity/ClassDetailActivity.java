package com.calvotro.classtable.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.util.AppUtils;
import androidx.viewpager2.widget.ViewPager2;

import app.rx.ViewIds;
import app.ui.base.BaseActivity;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.mvp.contract.ClassDetailContract;
import com.calvotro.classtable.mvp.presenter.ClassDetailPresenter;
import com.calvotro.classtable.ui.adapter.ClassDetailAdapter;
import app.alarm.ShareHelper;
import com.elletec.Timetable.R;

import kotlin.Pair;
import kotlin.Unit;

import java.util.HashMap;
import java.util.List;

public final class ClassDetailActivity extends BaseActivity implements ClassDetailContract.View {
    public String tableId;
    public List<? extends Course> list;
    public ClassDetailAdapter adapter;
    public HashMap _$_findViewCache;
    public ClassDetailContract.Presenter presenter;
    public String courseId;

    @Override
    public void addTest(String name) {
        Pair[] extras = new Pair[2];
        extras[0] = new Pair<>("MODE", 0);
        extras[1] = new Pair<>("NAME", name);
        Intent intent = new Intent(this, AddTestActivity.class);
        intent.putExtras(AppUtils.toBundle(extras));
        startActivityForResult(intent, 3001);
    }

    public void setPresenter(ClassDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void share(String text, View view) {
        ShareHelper.INSTANCE.shareCard(this, view, text);
    }

    @Override
    public void showClasses(List<? extends Course> list, int position) {
        this.list = list;
        adapter = new ClassDetailAdapter(this, list, getPresenter());
        ViewPager2 pager = (ViewPager2) _$_findCachedViewById(ViewIds.viewPager);
        pager.setAdapter(adapter);
        ((ViewPager2) _$_findCachedViewById(ViewIds.viewPager)).setCurrentItem(position, false);
    }

    public ClassDetailContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void viewFinish() {
        setResult(RESULT_OK);
        finish();
    }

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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            initData();
            setResult(RESULT_OK);
        }
        if (requestCode == 3001 && resultCode == RESULT_OK) {
            sendBroadcast(new Intent("MAIN_ACTION_REFRESH_CLASS"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setPresenter(new ClassDetailPresenter(this));
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_detail;
    }

    @Override
    public void initData() {
        String courseIdExtra = getIntent().getStringExtra("COURSE_ID");
        if (courseIdExtra == null) {
            throw new NullPointerException();
        }
        this.courseId = courseIdExtra;
        String tableIdExtra = getIntent().getStringExtra("TABLE_ID");
        if (tableIdExtra == null) {
            throw new NullPointerException();
        }
        tableId = tableIdExtra;
        ClassDetailContract.Presenter detailPresenter = getPresenter();
        ((ClassDetailPresenter) detailPresenter).loadCourses(tableId, courseId);
    }

    @Override
    public void initEvent() {
        ImageButton button = (ImageButton) _$_findCachedViewById(ViewIds.buttonLeft);
        AppUtils.setSafeOnClickListener(button, it -> {
            finish();
            return Unit.INSTANCE;
        });
        ImageButton rightButton = (ImageButton) _$_findCachedViewById(ViewIds.buttonRight);
        AppUtils.setSafeOnClickListener(rightButton, it -> {
            Pair[] extras = new Pair[3];
            extras[0] = new Pair<>("MODE", 1);
            extras[1] = new Pair<>("COURSE_ID", courseId);
            extras[2] = new Pair<>("CLASSTABLE_ID", tableId);
            Intent intent = new Intent(this, AddClassActivity.class);
            intent.putExtras(AppUtils.toBundle(extras));
            startActivityForResult(intent, 1003);
            return Unit.INSTANCE;
        });
        ((ViewPager2) _$_findCachedViewById(ViewIds.viewPager)).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                ClassDetailActivity activity = ClassDetailActivity.this;
                List<? extends Course> courses = activity.list;
                activity.courseId = courses.get(position).getCourseId();
            }
        });
    }

    @Override
    public void initView() {
        ((ImageButton) _$_findCachedViewById(ViewIds.buttonLeft)).setImageResource(R.drawable.ic_back);
        ((ImageButton) _$_findCachedViewById(ViewIds.buttonRight)).setImageResource(R.drawable.ic_edit);
        ((ImageView) _$_findCachedViewById(ViewIds.toolbarLogo)).setImageResource(R.drawable.ic_toolbar_title_class);
    }
}
