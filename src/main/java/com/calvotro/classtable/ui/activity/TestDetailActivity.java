/*
 * Shows either exams or tests, one per page in a ViewPager2, and lets the user go back, edit the
 * current exam or share the current test card. The MODE extra read in initView picks the content:
 * 0 loads exams and 1 loads tests through TestPresenterImpl. The ExamView callbacks showExams and
 * showTests then build the matching adapter. A page callback keeps examPosition or testPosition
 * equal to the page in view, and ButtonClickHandler reads those fields when the right button is
 * pressed. After a successful edit or an exam deletion, exams are reloaded and RESULT_OK is set
 * for the caller.
 */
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

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class TestDetailActivity extends BaseActivity implements ExamView {
    /**
     * Created lazily by _$_findCachedViewById; it maps view ids to the views found for them.
     */
    public HashMap _$_findViewCache;
    public ExamDetailAdapter examAdapter;
    public List<? extends Exam> examList;
    public int examPosition;
    /**
     * 0 for exams and 1 for tests; set from the MODE extra in initView.
     */
    public int mode;
    public ExamPresenter presenter;
    public TestDetailAdapter testAdapter;
    public List<? extends Test> testList;
    /**
     * Seeded from TEST_POSITION, then overwritten by the page callback as the user swipes.
     */
    public int testPosition;

    public ExamPresenter getPresenter()
    {
        ExamPresenter current = this.presenter;
        // Reading before setPresenter throws, which is why onCreate assigns the presenter first.
        if(current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }

        return current;
    }

    public void setPresenter(ExamPresenter presenter) {
        if(presenter == null) {
            Intrinsics.checkNotNullParameter(presenter, "<set-?>");
            throw null;
        } else {
            this.presenter = presenter;
        }
    }

    @Override
    public void initEvent() {
        ImageButton button = (ImageButton)this._$_findCachedViewById(ViewIds.buttonLeft);
        Intrinsics.checkNotNullExpressionValue(button, "buttonLeft");
        // Both handlers hold this activity and read its fields at click time, so they see the
        // latest mode and positions.
        AppUtils.setSafeOnClickListener(button, new ButtonClickHandler(0, this));
        button = (ImageButton)this._$_findCachedViewById(ViewIds.buttonRight);
        Intrinsics.checkNotNullExpressionValue(button, "buttonRight");
        AppUtils.setSafeOnClickListener(button, new ButtonClickHandler(1, this));
        ((ViewPager2)this._$_findCachedViewById(ViewIds.viewPager)).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Only the index for the current mode changes; the other keeps its launch value.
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
        // Any other mode value loads nothing.
        if(this.mode == 0) {
            // Without the extra, the pager starts on the first item.
            this.examPosition = this.getIntent().getIntExtra("EXAM_POSITION", 0);
            ((TestPresenterImpl)this.getPresenter()).loadExams();
        } else if(this.mode == 1) {
            this.testPosition = this.getIntent().getIntExtra("TEST_POSITION", 0);
            ((TestPresenterImpl)this.getPresenter()).loadTests();
        }

    }

    @Override
    public void initView() {
        // initData, the page callback and getMode all branch on this value.
        this.mode = this.getIntent().getIntExtra("MODE", 0);
        ((ImageButton)this._$_findCachedViewById(ViewIds.buttonLeft)).setImageResource(R.drawable.ic_back);
        TextView title = (TextView)this._$_findCachedViewById(ViewIds.toolbarTitle);
        Intrinsics.checkNotNullExpressionValue(title, "toolbarTitle");
        title.setText(this.getString(R.string.test_detail_title));
        ImageButton rightButton;
        int iconRes;
        if(this.mode == 0) {
            rightButton = (ImageButton)this._$_findCachedViewById(ViewIds.buttonRight);
            iconRes = R.drawable.ic_edit;
        } else {
            // For any other mode, the right button keeps the icon it has in the layout.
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
        // Only a successful edit started by ButtonClickHandler reloads exams and passes RESULT_OK
        // on to this screen's caller.
        if(requestCode == 1001 && resultCode == RESULT_OK) {
            ((TestPresenterImpl)this.getPresenter()).loadExams();
            this.setResult(RESULT_OK);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is assigned before super.onCreate, so it is already set if base-class
        // setup calls getPresenter.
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
            Intrinsics.checkNotNullParameter(list, "list");
            throw null;
        } else {
            this.testList = list;
            List<? extends Test> tests = this.testList;
            if(tests == null) {
                Intrinsics.throwUninitializedPropertyAccessException("testList");
                throw null;
            }

            // Each call builds a new adapter, which replaces any previous one on the pager.
            this.testAdapter = new TestDetailAdapter(this, tests, this.getPresenter());
            ViewPager2 viewPager = (ViewPager2)this._$_findCachedViewById(ViewIds.viewPager);
            Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");
            TestDetailAdapter adapter = this.testAdapter;
            if(adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("testAdapter");
                throw null;
            }

            viewPager.setAdapter(adapter);
            ((ViewPager2)this._$_findCachedViewById(ViewIds.viewPager)).setCurrentItem(this.testPosition, false);
            Collection<? extends Test> current = this.testList;
            if(current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("testList");
                throw null;
            }

            // An empty list leaves nothing to page through, so the activity finishes.
            if((current == null) || current.isEmpty()) {
                this.finish();
            }

        }
    }

    @Override
    public void showExams(List<? extends Exam> list) {
        if(list == null) {
            Intrinsics.checkNotNullParameter(list, "list");
            throw null;
        } else {
            this.examList = list;
            List<? extends Exam> exams = this.examList;
            if(exams == null) {
                Intrinsics.throwUninitializedPropertyAccessException("examList");
                throw null;
            }

            this.examAdapter = new ExamDetailAdapter(this, exams, this.getPresenter());
            ViewPager2 viewPager = (ViewPager2)this._$_findCachedViewById(ViewIds.viewPager);
            Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");
            ExamDetailAdapter adapter = this.examAdapter;
            if(adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("examAdapter");
                throw null;
            }

            viewPager.setAdapter(adapter);
            ((ViewPager2)this._$_findCachedViewById(ViewIds.viewPager)).setCurrentItem(this.examPosition, false);
            Collection<? extends Exam> current = this.examList;
            if(current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("examList");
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
            Intrinsics.checkNotNullParameter(text, "text");
            throw null;
        } else if(view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        } else {
            // Both are handed to ShareHelper.shareCard, the same call the share button makes in
            // ButtonClickHandler.
            ShareHelper.INSTANCE.shareCard(this, view, text);
        }
    }

    public View _$_findCachedViewById(int id) {
        // The map is created on the first lookup.
        if(this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
        // A missing id stores null, so a later call for that id searches again.
        if(view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    /**
     * Static accessor that ButtonClickHandler uses to read mode.
     */
    public static final int getMode(TestDetailActivity activity) {
        return activity.mode;
    }

    @Override
    public void addedToMyList() {
        // Marks the result RESULT_OK for the caller and confirms the action with a short toast.
        this.setResult(RESULT_OK);
        Toast.makeText(this, R.string.toast_added_to_mylist, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void examDeleted() {
        // The result is set before reloading, so the caller still gets RESULT_OK if the reload
        // finishes the activity on an empty list.
        this.setResult(RESULT_OK);
        // reloads at the page in view, not the launch position
        ((TestPresenterImpl)this.getPresenter()).loadExams();
    }
}
