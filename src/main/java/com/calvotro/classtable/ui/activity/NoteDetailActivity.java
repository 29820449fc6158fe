package com.calvotro.classtable.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.rx.ViewIds;
import app.ui.base.BaseActivity;
import com.calvotro.classtable.mvp.contract.NoteDetailContract;
import com.calvotro.classtable.mvp.presenter.NoteDetailPresenter;
import com.elletec.Timetable.R;

import e.Metadata;

import java.util.HashMap;

@Metadata(d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\n\u001a\u00020\u000bH\u0016J\b\u0010\f\u001a\u00020\rH\u0016J\b\u0010\u000e\u001a\u00020\rH\u0016J\b\u0010\u000f\u001a\u00020\rH\u0016J\u0012\u0010\u0010\u001a\u00020\r2\b\u0010\u0011\u001a\u0004\u0018\u00010\u0012H\u0014R\u001a\u0010\u0004\u001a\u00020\u0005X\u0096.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\t\u00a8\u0006\u0013", d2 = {"Lcom/calvotro/classtable/ui/activity/NoteDetailActivity;", "Lcom/calvotro/classtable/base/BaseActivity;", "Lcom/calvotro/classtable/mvp/contract/NoteDetailContract$View;", "()V", "presenter", "Lcom/calvotro/classtable/mvp/contract/NoteDetailContract$Presenter;", "getPresenter", "()Lcom/calvotro/classtable/mvp/contract/NoteDetailContract$Presenter;", "setPresenter", "(Lcom/calvotro/classtable/mvp/contract/NoteDetailContract$Presenter;)V", "getLayoutId", "", "initData", "", "initEvent", "initView", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "app_xiaomiRelease"}, mv = {1, 1, 16})
public final class NoteDetailActivity extends BaseActivity implements NoteDetailContract.View {
    public HashMap _$_findViewCache;
    
    // The presenter is not stored.
    public void setPresenter(NoteDetailContract.Presenter presenter) {
    }
    
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View)_$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
    
    @java.lang.Override()
    public void onCreate(Bundle savedInstanceState) {
        setPresenter(new NoteDetailPresenter(this));
        super.onCreate(savedInstanceState);
    }
    
    public NoteDetailActivity() {
        super();
    }
    
    @java.lang.Override()
    public int getLayoutId() {
        return R.layout.activity_note_detail;
    }
    
    @java.lang.Override()
    public void initData() {
    }
    
    @java.lang.Override()
    public void initEvent() {
        ((ImageButton) _$_findCachedViewById(ViewIds.buttonLeft)).setOnClickListener(new View.OnClickListener() {
            @java.lang.Override()
            public final void onClick(View view) {
                NoteDetailActivity.this.finish();
            }
        });
        ((ImageButton) _$_findCachedViewById(ViewIds.buttonRight)).setOnClickListener(NoOpClickListener.INSTANCE);
    }
    
    @java.lang.Override()
    public void initView() {
        ((ImageButton) _$_findCachedViewById(ViewIds.buttonLeft)).setImageResource(R.drawable.ic_back);
        ((ImageButton) _$_findCachedViewById(ViewIds.buttonRight)).setImageResource(R.drawable.ic_share);
        TextView toolbarTitle = (TextView) _$_findCachedViewById(ViewIds.toolbarTitle);
        toolbarTitle.setText("\u7b14\u8bb0");
    }
    
    // Click handler of the share button; it does nothing.
    public static final class NoOpClickListener implements View.OnClickListener {
        public static final NoOpClickListener INSTANCE = new NoOpClickListener();
        
        @java.lang.Override()
        public final void onClick(View view) {
        }
    }
}
