package com.calvotro.classtable.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertController;

import app.rx.ViewIds;
import app.ui.base.BaseActivity;
import contract.ExamEditPresenter;
import contract.ExamEditView;
import app.presenter.AddTestPresenterImpl;
import app.ui.util.DateUtils;

import com.calvotro.classtable.data.entity.Exam;
import com.calvotro.classtable.ui.view.ListItemView;
import com.calvotro.classtable.ui.view.picker.DateAndTimePicker;
import com.elletec.Timetable.R;

import e.i;

import java.util.HashMap;

import k.b.k.k_2;
import app.util.y;

import o.b.a.g_2;

@i(d1 = "\0N\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\0 )2\u00020\u00012\u00020\u0002:\u0001)B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\u001a\u001a\u00020\u001bH\u0016J\b\u0010\u001c\u001a\u00020\u0013H\u0016J\b\u0010\u001d\u001a\u00020\u001bH\u0002J\b\u0010\u001e\u001a\u00020\u001bH\u0016J\b\u0010\u001f\u001a\u00020\u001bH\u0016J\b\u0010 \u001a\u00020\u001bH\u0016J\u0012\u0010!\u001a\u00020\u001b2\b\u0010\"\u001a\u0004\u0018\u00010#H\u0014J\u0010\u0010$\u001a\u00020\u001b2\u0006\u0010%\u001a\u00020\rH\u0002J\u0010\u0010&\u001a\u00020\u001b2\u0006\u0010'\u001a\u00020\u000bH\u0016J\b\u0010(\u001a\u00020\u001bH\u0016R\u001a\u0010\u0004\u001a\u00020\u0005X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\tR\u000e\u0010\n\u001a\u00020\u000bX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\rX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\u0011X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\u0013X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\u0014\u001a\u00020\u0015X\u0096.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0016\u0010\u0017\"\u0004\b\u0018\u0010\u0019\u00a8\u0006*", d2 = {"Lcom/calvotro/classtable/ui/activity/AddTestActivity;",
        "Lcom/calvotro/classtable/base/BaseActivity;", "Lcom/calvotro/classtable/mvp/contract/AddTestContract$View;", "()V",
        "adapter", "Lcom/calvotro/classtable/ui/adapter/ColorSelectAdapter;", "getAdapter",
        "()Lcom/calvotro/classtable/ui/adapter/ColorSelectAdapter;", "setAdapter",
        "(Lcom/calvotro/classtable/ui/adapter/ColorSelectAdapter;)V", "exam", "Lcom/calvotro/classtable/data/entity/Exam;",
        "examId", "", "isEdited", "", "mDate", "Lorg/threeten/bp/LocalDateTime;", "mode", "", "presenter",
        "Lcom/calvotro/classtable/mvp/contract/AddTestContract$Presenter;", "getPresenter",
        "()Lcom/calvotro/classtable/mvp/contract/AddTestContract$Presenter;", "setPresenter",
        "(Lcom/calvotro/classtable/mvp/contract/AddTestContract$Presenter;)V", "finish", "", "getLayoutId", "hidePickers",
        "initData", "initEvent", "initView", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "showAlert",
        "message", "showExam", "bean", "viewFinish", "Companion", "app_xiaomiRelease"}, mv = {1, 1, 16})
public final class AddTestActivity extends BaseActivity implements ExamEditView {
    public HashMap _$_findViewCache;
    public Exam exam;
    public String examId;
    public boolean isEdited;
    public g_2 mDate;
    public int mode;
    public ExamEditPresenter presenter;

    public static final void access$hidePickers(AddTestActivity addTestActivity) {
        ListItemView listItemView = (ListItemView) addTestActivity._$_findCachedViewById(ViewIds.itemName);
        e.a0.c.i.a((Object) listItemView, "itemName");
        y.a(listItemView);
        DateAndTimePicker dateAndTimePicker = (DateAndTimePicker) addTestActivity._$_findCachedViewById(ViewIds.dayPicker);
        e.a0.c.i.a((Object) dateAndTimePicker, "dayPicker");
        y.a(dateAndTimePicker, false, 0L, 3);
        ((ListItemView) addTestActivity._$_findCachedViewById(ViewIds.itemName)).setForceFocus(false);
        ((ListItemView) addTestActivity._$_findCachedViewById(ViewIds.itemLocation)).setForceFocus(false);
        ((ListItemView) addTestActivity._$_findCachedViewById(ViewIds.itemTime)).setForceFocus(false);
    }

    public static final g_2 access$getMDate$p(AddTestActivity addTestActivity) {
        g_2 localDateTime = addTestActivity.mDate;
        if (localDateTime != null) {
            return localDateTime;
        }
        e.a0.c.i.b("mDate");
        throw null;
    }

    // Leaves the screen without asking to save the changes.
    public static final void finishActivity(AddTestActivity addTestActivity) {
        addTestActivity.superFinish();
    }

    public ExamEditPresenter getPresenter() {
        ExamEditPresenter examEditPresenter = this.presenter;
        if (examEditPresenter != null) {
            return examEditPresenter;
        }
        e.a0.c.i.b("presenter");
        throw null;
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void viewFinish() {
        setResult(-1);
        super.finish();
    }

    @Override
    public void finish() {
        if (this.isEdited) {
            k_2.a builder = new k_2.a(this);
            builder.a(R.string.add_class_alert_save_message);
            builder.b(R.string.add_class_alert_save, new AlertButtonListener(0, this));
            builder.a(R.string.add_class_alert_dismiss, new AlertButtonListener(1, this));
            builder.b();
            return;
        }
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_test;
    }

    @Override
    public void initData() {
        g_2 now = g_2.k();
        e.a0.c.i.a((Object) now, "LocalDateTime.now()");
        this.mDate = now;
        DateAndTimePicker dateAndTimePicker = (DateAndTimePicker) _$_findCachedViewById(ViewIds.dayPicker);
        g_2 localDateTime = this.mDate;
        if (localDateTime == null) {
            e.a0.c.i.b("mDate");
            throw null;
        }
        dateAndTimePicker.setDate(localDateTime);
        if (getIntent().hasExtra("NAME")) {
            ((ListItemView) _$_findCachedViewById(ViewIds.itemName)).setText(getIntent().getStringExtra("NAME"));
            ((DateAndTimePicker) _$_findCachedViewById(ViewIds.dayPicker)).postDelayed(new ResetEditedFlag(0, this), 300L);
            return;
        }
        int currentMode = this.mode;
        if (currentMode != 0) {
            if (currentMode == 1) {
                String stringExtra = getIntent().getStringExtra("ID");
                if (stringExtra == null) {
                    e.a0.c.i.a();
                    throw null;
                }
                this.examId = stringExtra;
                ExamEditPresenter examEditPresenter = getPresenter();
                String id = this.examId;
                if (id == null) {
                    e.a0.c.i.b("examId");
                    throw null;
                }
                ((AddTestPresenterImpl) examEditPresenter).loadExam(id);
            }
            return;
        }
        ((DateAndTimePicker) _$_findCachedViewById(ViewIds.dayPicker)).postDelayed(new ResetEditedFlag(1, this), 300L);
    }

    @Override
    public void initEvent() {
        ((DateAndTimePicker) _$_findCachedViewById(ViewIds.dayPicker)).addOnDateChangedListener(new DateAndTimePicker.OnDateChangedListener() {});
        ImageButton imageButton = (ImageButton) _$_findCachedViewById(ViewIds.buttonLeft);
        e.a0.c.i.a((Object) imageButton, "buttonLeft");
        y.a(imageButton, new ItemClickHandler(0, this));
        ImageButton imageButton2 = (ImageButton) _$_findCachedViewById(ViewIds.buttonRight);
        e.a0.c.i.a((Object) imageButton2, "buttonRight");
        y.a(imageButton2, new ItemClickHandler(1, this));
        ((ListItemView) _$_findCachedViewById(ViewIds.itemTopMost)).setOnSwitchChangeListener(new ListItemView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean z) {
                AddTestActivity.this.logContentSelected("addclass.notify");
                if (z) {
                    ((ListItemView) AddTestActivity.this._$_findCachedViewById(ViewIds.itemTopMost)).setText(AddTestActivity.this.getString(R.string.add_test_top_on));
                } else {
                    ((ListItemView) AddTestActivity.this._$_findCachedViewById(ViewIds.itemTopMost)).setText(AddTestActivity.this.getString(R.string.add_test_top_off));
                }
                AddTestActivity.this.isEdited = true;
            }
        });
        ListItemView listItemView = (ListItemView) _$_findCachedViewById(ViewIds.itemTopMost);
        e.a0.c.i.a((Object) listItemView, "itemTopMost");
        y.a(listItemView, new ItemClickHandler(2, this));
        ListItemView listItemView2 = (ListItemView) _$_findCachedViewById(ViewIds.itemTime);
        e.a0.c.i.a((Object) listItemView2, "itemTime");
        y.a(listItemView2, new ItemClickHandler(3, this));
        ListItemView listItemView3 = (ListItemView) _$_findCachedViewById(ViewIds.itemName);
        e.a0.c.i.a((Object) listItemView3, "itemName");
        y.a(listItemView3, new ItemClickHandler(4, this));
        ListItemView listItemView4 = (ListItemView) _$_findCachedViewById(ViewIds.itemLocation);
        e.a0.c.i.a((Object) listItemView4, "itemLocation");
        y.a(listItemView4, new ItemClickHandler(5, this));
        ((ListItemView) _$_findCachedViewById(ViewIds.itemName)).setOnTextChangeListener(new ListItemView.OnTextChangeListener() {
            @Override
            public void onTextChanged(Editable editable) {
                AddTestActivity.this.isEdited = true;
            }
        });
        ((ListItemView) _$_findCachedViewById(ViewIds.itemLocation)).setOnTextChangeListener(new ListItemView.OnTextChangeListener() {
            @Override
            public void onTextChanged(Editable editable) {
                AddTestActivity.this.isEdited = true;
            }
        });
        ((ListItemView) _$_findCachedViewById(ViewIds.itemName)).setOnNextClickListener(new ListItemView.OnNextClickListener() {
            @Override
            public void onNextClick() {
                ((ListItemView) AddTestActivity.this._$_findCachedViewById(ViewIds.itemTime)).performClick();
            }
        });
    }

    @Override
    public void initView() {
        this.mode = getIntent().getIntExtra("MODE", 0);
        ((ImageButton) _$_findCachedViewById(ViewIds.buttonLeft)).setImageResource(R.drawable.ic_back);
        ((ImageButton) _$_findCachedViewById(ViewIds.buttonRight)).setImageResource(R.drawable.ic_done);
        if (this.mode == 0) {
            ((ImageView) _$_findCachedViewById(ViewIds.toolbarLogo)).setImageResource(R.drawable.ic_toolbar_title_addnewtest);
        } else {
            ((ImageView) _$_findCachedViewById(ViewIds.toolbarLogo)).setImageResource(R.drawable.ic_toolbar_title_edit_test);
        }
        ((ListItemView) _$_findCachedViewById(ViewIds.itemTopMost)).setChecked(false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        setPresenter(new AddTestPresenterImpl(this));
        super.onCreate(bundle);
    }

    public void setPresenter(ExamEditPresenter examEditPresenter) {
        if (examEditPresenter != null) {
            this.presenter = examEditPresenter;
        } else {
            e.a0.c.i.a("<set-?>");
            throw null;
        }
    }

    public final void showAlert(String message) {
        k_2.a builder = new k_2.a(this);
        String title = getString(R.string.add_class_alert_title);
        AlertController.b params = builder.a;
        params.f = title;
        params.h = message;
        builder.b(R.string.add_class_alert_ok, DismissOnClickListener.INSTANCE);
        builder.b();
    }

    @Override
    public void showExam(Exam bean) {
        if (bean == null) {
            e.a0.c.i.a("bean");
            throw null;
        }
        this.exam = bean;
        ((ListItemView) _$_findCachedViewById(ViewIds.itemName)).setText(bean.getName());
        ((ListItemView) _$_findCachedViewById(ViewIds.itemTime)).setText(DateUtils.reformatDateTime(bean.getLocalDateTime()));
        ((ListItemView) _$_findCachedViewById(ViewIds.itemLocation)).setText(bean.getPlace());
        ((ListItemView) _$_findCachedViewById(ViewIds.itemTopMost)).setChecked(bean.getTopMost());
        this.mDate = bean.getLocalDateTime();
        DateAndTimePicker dateAndTimePicker = (DateAndTimePicker) _$_findCachedViewById(ViewIds.dayPicker);
        g_2 localDateTime = this.mDate;
        if (localDateTime == null) {
            e.a0.c.i.b("mDate");
            throw null;
        }
        dateAndTimePicker.setDate(localDateTime);
        this.isEdited = false;
    }

    private void superFinish() {
        super.finish();
    }
}
