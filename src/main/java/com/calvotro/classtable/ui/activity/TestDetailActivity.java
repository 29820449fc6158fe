package com.calvotro.classtable.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import app.rx.ViewIds;
import app.ui.base.BaseActivity;
import com.calvotro.classtable.data.entity.Exam;
import com.calvotro.classtable.data.entity.Test;
import contract.ExamPresenter;
import contract.ExamView;
import app.presenter.TestPresenterImpl;
import com.calvotro.classtable.ui.adapter.ExamDetailAdapter;
import com.calvotro.classtable.ui.adapter.TestDetailAdapter;
import app.alarm.ShareHelper;
import com.elletec.Timetable.R;

import app.util.y;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

@Metadata(d1 = {"\u0000d\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u0000 .2\u00020\u00012\u00020\u0002:\u0001.B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\u0017\u001a\u00020\u0018H\u0016J\b\u0010\u0019\u001a\u00020\u0018H\u0016J\b\u0010\u001a\u001a\u00020\nH\u0016J\b\u0010\u001b\u001a\u00020\u0018H\u0016J\b\u0010\u001c\u001a\u00020\u0018H\u0016J\b\u0010\u001d\u001a\u00020\u0018H\u0016J\"\u0010\u001e\u001a\u00020\u00182\u0006\u0010\u001f\u001a\u00020\n2\u0006\u0010 \u001a\u00020\n2\b\u0010!\u001a\u0004\u0018\u00010\"H\u0014J\u0012\u0010#\u001a\u00020\u00182\b\u0010$\u001a\u0004\u0018\u00010%H\u0014J\u0018\u0010&\u001a\u00020\u00182\u0006\u0010\'\u001a\u00020(2\u0006\u0010)\u001a\u00020*H\u0016J\u0016\u0010+\u001a\u00020\u00182\f\u0010,\u001a\b\u0012\u0004\u0012\u00020\b0\u0007H\u0016J\u0016\u0010-\u001a\u00020\u00182\f\u0010,\u001a\b\u0012\u0004\u0012\u00020\u00150\u0007H\u0016R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082.\u00a2\u0006\u0002\n\u0000R\u0014\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\b0\u0007X\u0082.\u00a2\u0006\u0002\n\u0000R\u000e\u0010\t\u001a\u00020\nX\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u000e\u0010\u000b\u001a\u00020\nX\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u001a\u0010\f\u001a\u00020\rX\u0096.\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u000e\u0010\u000f\"\u0004\b\u0010\u0010\u0011R\u000e\u0010\u0012\u001a\u00020\u0013X\u0082.\u00a2\u0006\u0002\n\u0000R\u0014\u0010\u0014\u001a\b\u0012\u0004\u0012\u00020\u00150\u0007X\u0082.\u00a2\u0006\u0002\n\u0000R\u000e\u0010\u0016\u001a\u00020\nX\u0082\u000e\u00a2\u0006\u0002\n\u0000\u00a8\u0006/"}, d2 = {"Lcom/calvotro/classtable/ui/activity/TestDetailActivity;", "Lcom/calvotro/classtable/base/BaseActivity;", "Lcom/calvotro/classtable/mvp/contract/TestDetailContract$View;", "()V", "examAdapter", "Lcom/calvotro/classtable/ui/adapter/ExamDetailAdapter;", "examList", "", "Lcom/calvotro/classtable/data/entity/Exam;", "examPosition", "", "mode", "presenter", "Lcom/calvotro/classtable/mvp/contract/TestDetailContract$Presenter;", "getPresenter", "()Lcom/calvotro/classtable/mvp/contract/TestDetailContract$Presenter;", "setPresenter", "(Lcom/calvotro/classtable/mvp/contract/TestDetailContract$Presenter;)V", "testAdapter", "Lcom/calvotro/classtable/ui/adapter/TestDetailAdapter;", "testList", "Lcom/calvotro/classtable/data/entity/Test;", "testPosition", "addedToMyList", "", "examDeleted", "getLayoutId", "initData", "initEvent", "initView", "onActivityResult", "requestCode", "resultCode", "data", "Landroid/content/Intent;", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "share", "text", "", "view", "Landroid/view/View;", "showExam", "list", "showTest", "Companion", "app_xiaomiRelease"}, mv = {1, 1, 16})
public final class TestDetailActivity extends BaseActivity implements ExamView {
    public HashMap _$_findViewCache;
    public ExamDetailAdapter examAdapter;
    public List<? extends Exam> examList;
    public int examPosition;
    public int mode;
    public ExamPresenter presenter;
    public TestDetailAdapter testAdapter;
    public List<? extends Test> testList;
    public int testPosition;

    public ExamPresenter getPresenter()
    {
        ExamPresenter current = this.presenter;
        if(current == null) {
            Intrinsics.b("presenter");
            throw null;
        }

        return current;
    }

    public void setPresenter(ExamPresenter presenter) {
        if(presenter == null) {
            Intrinsics.a("<set-?>");
            throw null;
        } else {
            this.presenter = presenter;
        }
    }

    @Override
    public void initEvent() {
        ImageButton button = (ImageButton)this._$_findCachedViewById(ViewIds.buttonLeft);
        Intrinsics.a(button, "buttonLeft");
        y.a(button, new ButtonClickHandler(0, this));
        button = (ImageButton)this._$_findCachedViewById(ViewIds.buttonRight);
        Intrinsics.a(button, "buttonRight");
        y.a(button, new ButtonClickHandler(1, this));
        ((ViewPager2)this._$_findCachedViewById(ViewIds.viewPager)).a(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void b(int position) {
                if(TestDetailActivity.this.mode == 0) {
                    TestDetailActivity.this.examPosition = position;
                } else {
                    TestDetailActivity.this.testPosition = position;
                }

            }
        });
    }

    @Override
    public void initData() {
        if(this.mode == 0) {
            this.examPosition = this.getIntent().getIntExtra("EXAM_POSITION", 0);
            ((TestPresenterImpl)this.getPresenter()).loadExams();
        } else if(this.mode == 1) {
            this.testPosition = this.getIntent().getIntExtra("TEST_POSITION", 0);
            ((TestPresenterImpl)this.getPresenter()).loadTests();
        }

    }

    @Override
    public void initView() {
        this.mode = this.getIntent().getIntExtra("MODE", 0);
        ((ImageButton)this._$_findCachedViewById(ViewIds.buttonLeft)).setImageResource(R.drawable.ic_back);
        TextView title = (TextView)this._$_findCachedViewById(ViewIds.toolbarTitle);
        Intrinsics.a(title, "toolbarTitle");
        title.setText(this.getString(R.string.test_detail_title));
        ImageButton rightButton;
        int iconRes;
        if(this.mode == 0) {
            rightButton = (ImageButton)this._$_findCachedViewById(ViewIds.buttonRight);
            iconRes = R.drawable.ic_edit;
        } else {
            if(this.mode != 1) {
                return;
            }

            rightButton = (ImageButton)this._$_findCachedViewById(ViewIds.buttonRight);
            iconRes = R.drawable.ic_share;
        }

        rightButton.setImageResource(iconRes);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1001 && resultCode == -1) {
            ((TestPresenterImpl)this.getPresenter()).loadExams();
            this.setResult(-1);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setPresenter(new TestPresenterImpl(this));
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_detail;
    }

    @Override
    public void showTests(List<? extends Test> list) {
        if(list == null) {
            Intrinsics.a("list");
            throw null;
        } else {
            this.testList = list;
            List<? extends Test> tests = this.testList;
            if(tests == null) {
                Intrinsics.b("testList");
                throw null;
            }

            this.testAdapter = new TestDetailAdapter(this, tests, this.getPresenter());
            ViewPager2 viewPager = (ViewPager2)this._$_findCachedViewById(ViewIds.viewPager);
            Intrinsics.a(viewPager, "viewPager");
            TestDetailAdapter adapter = this.testAdapter;
            if(adapter == null) {
                Intrinsics.b("testAdapter");
                throw null;
            }

            viewPager.setAdapter(adapter);
            ((ViewPager2)this._$_findCachedViewById(ViewIds.viewPager)).setCurrentItem(this.testPosition, false);
            Collection<? extends Test> current = this.testList;
            if(current == null) {
                Intrinsics.b("testList");
                throw null;
            }

            if((current == null) || current.isEmpty()) {
                this.finish();
            }

        }
    }

    @Override
    public void showExams(List<? extends Exam> list) {
        if(list == null) {
            Intrinsics.a("list");
            throw null;
        } else {
            this.examList = list;
            List<? extends Exam> exams = this.examList;
            if(exams == null) {
                Intrinsics.b("examList");
                throw null;
            }

            this.examAdapter = new ExamDetailAdapter(this, exams, this.getPresenter());
            ViewPager2 viewPager = (ViewPager2)this._$_findCachedViewById(ViewIds.viewPager);
            Intrinsics.a(viewPager, "viewPager");
            ExamDetailAdapter adapter = this.examAdapter;
            if(adapter == null) {
                Intrinsics.b("examAdapter");
                throw null;
            }

            viewPager.setAdapter(adapter);
            ((ViewPager2)this._$_findCachedViewById(ViewIds.viewPager)).setCurrentItem(this.examPosition, false);
            Collection<? extends Exam> current = this.examList;
            if(current == null) {
                Intrinsics.b("examList");
                throw null;
            }

            if((current == null) || current.isEmpty()) {
                this.finish();
            }

        }
    }

    @Override
    public void showExamDetail(String text, View view) {
        if(text == null) {
            Intrinsics.a("text");
            throw null;
        } else if(view == null) {
            Intrinsics.a("view");
            throw null;
        } else {
            ShareHelper.INSTANCE.shareCard(this, view, text);
        }
    }

    public View _$_findCachedViewById(int id) {
        if(this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    public static final int access$getMode$p(TestDetailActivity activity) {
        return activity.mode;
    }

    @Override
    public void addedToMyList() {
        this.setResult(-1);
        Toast.makeText(this, R.string.toast_added_to_mylist, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void examDeleted() {
        this.setResult(-1);
        this.initData();
    }
}
