package com.calvotro.classtable.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.ktx.AppUtils;
import androidx.viewpager2.widget.ViewPager2;

import app.rx.ViewIds;
import app.ui.base.BaseActivity;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.mvp.contract.ClassDetailContract;
import com.calvotro.classtable.mvp.presenter.ClassDetailPresenter;
import com.calvotro.classtable.ui.adapter.ClassDetailAdapter;
import app.alarm.ShareHelper;
import com.elletec.Timetable.R;

import kotlin.Metadata;
import kotlin.Pair;
import kotlin.Unit;

import java.util.HashMap;
import java.util.List;

@Metadata(d1 = "\0V\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\0 )2\u00020\u00012\u00020\u0002:\u0001)B\u0005\u00a2\u0006\u0002\u0010\u0003J\u0010\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u0007H\u0016J\b\u0010\u0015\u001a\u00020\u0016H\u0016J\b\u0010\u0017\u001a\u00020\u0013H\u0016J\b\u0010\u0018\u001a\u00020\u0013H\u0016J\b\u0010\u0019\u001a\u00020\u0013H\u0016J\"\u0010\u001a\u001a\u00020\u00132\u0006\u0010\u001b\u001a\u00020\u00162\u0006\u0010\u001c\u001a\u00020\u00162\b\u0010\u001d\u001a\u0004\u0018\u00010\u001eH\u0014J\u0012\u0010\u001f\u001a\u00020\u00132\b\u0010 \u001a\u0004\u0018\u00010!H\u0014J\u0018\u0010\"\u001a\u00020\u00132\u0006\u0010#\u001a\u00020\u00072\u0006\u0010$\u001a\u00020%H\u0016J\u001e\u0010&\u001a\u00020\u00132\f\u0010\b\u001a\b\u0012\u0004\u0012\u00020\n0\t2\u0006\u0010'\u001a\u00020\u0016H\u0016J\b\u0010(\u001a\u00020\u0013H\u0016R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082.\u00a2\u0006\u0002\n\0R\u0014\u0010\b\u001a\b\u0012\u0004\u0012\u00020\n0\tX\u0082.\u00a2\u0006\u0002\n\0R\u001a\u0010\u000b\u001a\u00020\fX\u0096.\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010R\u000e\u0010\u0011\u001a\u00020\u0007X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006*", d2 = {"Lcom/calvotro/classtable/ui/activity/ClassDetailActivity;",
        "Lcom/calvotro/classtable/base/BaseActivity;", "Lcom/calvotro/classtable/mvp/contract/ClassDetailContract$View;",
        "()V", "adapter", "Lcom/calvotro/classtable/ui/adapter/ClassDetailAdapter;", "courseId", "", "list", "",
        "Lcom/calvotro/classtable/data/entity/Course;", "presenter",
        "Lcom/calvotro/classtable/mvp/contract/ClassDetailContract$Presenter;", "getPresenter",
        "()Lcom/calvotro/classtable/mvp/contract/ClassDetailContract$Presenter;", "setPresenter",
        "(Lcom/calvotro/classtable/mvp/contract/ClassDetailContract$Presenter;)V", "tableId", "addTest", "", "name",
        "getLayoutId", "", "initData", "initEvent", "initView", "onActivityResult", "requestCode", "resultCode", "data",
        "Landroid/content/Intent;", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "share", "text", "view",
        "Landroid/view/View;", "showClasses", "position", "viewFinish", "Companion", "app_xiaomiRelease"}, mv = {1, 1,
        16})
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
        Integer mode = 0;
        extras[0] = new Pair<>("MODE", mode);
        extras[1] = new Pair<>("NAME", name);
        Intent intent = new Intent(this, AddTestActivity.class);
        intent.putExtras(AppUtils.bundleOf(extras));
        startActivityForResult(intent, 3001);
    }

    public void setPresenter(ClassDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void share(String text, View view) {
        ShareHelper.INSTANCE.share(this, view, text);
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
        setResult(-1);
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
        if (requestCode == 1003 && resultCode == -1) {
            initData();
            setResult(-1);
        }
        if (requestCode == 3001 && resultCode == -1) {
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
        AppUtils.onClick(button, it -> {
            finish();
            return Unit.INSTANCE;
        });
        ImageButton button1 = (ImageButton) _$_findCachedViewById(ViewIds.buttonRight);
        AppUtils.onClick(button1, it -> {
            Pair[] extras = new Pair[3];
            Integer mode = 1;
            extras[0] = new Pair<>("MODE", mode);
            extras[1] = new Pair<>("COURSE_ID", courseId);
            extras[2] = new Pair<>("CLASSTABLE_ID", tableId);
            Intent intent = new Intent(this, AddClassActivity.class);
            intent.putExtras(AppUtils.bundleOf(extras));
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
