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

import e.Metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Metadata(d1 = "\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\u000f\u001a\u00020\u0010H\u0016J\b\u0010\u0011\u001a\u00020\u0012H\u0016J\b\u0010\u0013\u001a\u00020\u0012H\u0016J\b\u0010\u0014\u001a\u00020\u0012H\u0016J\u0012\u0010\u0015\u001a\u00020\u00122\b\u0010\u0016\u001a\u0004\u0018\u00010\u0017H\u0014R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082.\u00a2\u0006\u0002\n\0R\u0014\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\b0\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\t\u001a\u00020\nX\u0096.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000e\u00a8\u0006\u0018", d2 = {"Lcom/calvotro/classtable/ui/activity/NoteSectionActivity;", "Lcom/calvotro/classtable/base/BaseActivity;", "Lcom/calvotro/classtable/mvp/contract/NoteSectionContract$View;", "()V", "adapter", "Lcom/calvotro/classtable/ui/adapter/NoteSectionAdapter;", "list", "", "Lcom/calvotro/classtable/data/entity/Note;", "presenter", "Lcom/calvotro/classtable/mvp/contract/NoteSectionContract$Presenter;", "getPresenter", "()Lcom/calvotro/classtable/mvp/contract/NoteSectionContract$Presenter;", "setPresenter", "(Lcom/calvotro/classtable/mvp/contract/NoteSectionContract$Presenter;)V", "getLayoutId", "", "initData", "", "initEvent", "initView", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "app_xiaomiRelease"}, mv = {1, 1, 16})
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
        noteSectionList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.adapter = new NoteSectionAdapter(getPresenter(), list);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.rvNoteSectionList);
        NoteSectionAdapter adapter = this.adapter;
        recyclerView.setAdapter(adapter);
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
