package com.calvotro.classtable.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rx.ViewIds;
import app.ui.base.BaseActivity;
import com.calvotro.classtable.data.entity.Note;
import com.calvotro.classtable.mvp.contract.NoteSectionContract;
import com.calvotro.classtable.mvp.presenter.NoteSectionPresenter;
import app.classlist.ui.NoteSectionAdapter;
import com.elletec.Timetable.R;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class NoteSectionActivity extends BaseActivity implements NoteSectionContract.View {
    public HashMap _$_findViewCache;
    public NoteSectionContract.Presenter presenter;
    public NoteSectionAdapter adapter;
    public List<Note> list = new ArrayList<>();
    
    public void setPresenter(NoteSectionContract.Presenter presenter) {
        this.presenter = presenter;
    }
    
    public NoteSectionContract.Presenter getPresenter() {
        return presenter;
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
        setPresenter(new NoteSectionPresenter(this));
        super.onCreate(savedInstanceState);
    }
    
    @java.lang.Override()
    public int getLayoutId() {
        return R.layout.activity_note_section;
    }
    
    @java.lang.Override()
    public void initData() {
    }
    
    @java.lang.Override()
    public void initEvent() {
        ((ImageButton) _$_findCachedViewById(ViewIds.buttonLeft)).setOnClickListener(new View.OnClickListener() {
            @java.lang.Override()
            public final void onClick(View view) {
                NoteSectionActivity.this.finish();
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
        RecyclerView noteSectionList = (RecyclerView) _$_findCachedViewById(ViewIds.rvNoteSectionList);
        noteSectionList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.adapter = new NoteSectionAdapter(getPresenter(), list);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.rvNoteSectionList);
        recyclerView.setAdapter(this.adapter);
    }
    
    public NoteSectionActivity() {
        super();
    }
    
    // Click handler of the share button; it does nothing.
    public static final class NoOpClickListener implements View.OnClickListener {
        public static final NoOpClickListener INSTANCE = new NoOpClickListener();
        
        @java.lang.Override()
        public final void onClick(View view) {
        }
    }
}
