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


import java.util.HashMap;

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
