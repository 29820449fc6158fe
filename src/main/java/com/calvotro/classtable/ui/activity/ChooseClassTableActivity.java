package com.calvotro.classtable.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.ktx.AppUtils;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rx.ViewIds;
import app.ui.base.BaseActivity;
import com.calvotro.classtable.data.entity.ClassTable;
import com.calvotro.classtable.mvp.contract.ChooseClassTableContract;
import com.calvotro.classtable.mvp.presenter.ChooseClassTablePresenter;
import app.classlist.ui.ChooseClassTableAdapter;
import app.widget.WidgetUpdater;
import app.ui.util.ItemClickListener;
import com.elletec.Timetable.R;

import kotlin.Metadata;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Metadata(d1 = "\0F\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\u0002\b\n\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0002\u0018\0 \"2\u00020\u00012\u00020\u0002:\u0001\"B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\u000f\u001a\u00020\u0010H\u0016J\b\u0010\u0011\u001a\u00020\u0012H\u0016J\b\u0010\u0013\u001a\u00020\u0010H\u0016J\b\u0010\u0014\u001a\u00020\u0010H\u0016J\b\u0010\u0015\u001a\u00020\u0010H\u0016J\u0010\u0010\u0016\u001a\u00020\u00102\u0006\u0010\u0017\u001a\u00020\bH\u0016J\u0010\u0010\u0018\u001a\u00020\u00102\u0006\u0010\u0019\u001a\u00020\u0012H\u0016J\u0010\u0010\u001a\u001a\u00020\u00102\u0006\u0010\u0019\u001a\u00020\u0012H\u0016J\u0012\u0010\u001b\u001a\u00020\u00102\b\u0010\u001c\u001a\u0004\u0018\u00010\u001dH\u0014J\u0016\u0010\u001e\u001a\u00020\u00102\f\u0010\u001f\u001a\b\u0012\u0004\u0012\u00020\b0\u0007H\u0016J\b\u0010 \u001a\u00020!H\u0016R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082.\u00a2\u0006\u0002\n\0R\u0014\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\b0\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\t\u001a\u00020\nX\u0096.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000e\u00a8\u0006#", d2 = {"Lcom/calvotro/classtable/ui/activity/ChooseClassTableActivity;",
        "Lcom/calvotro/classtable/base/BaseActivity;",
        "Lcom/calvotro/classtable/mvp/contract/ChooseClassTableContract$View;", "()V", "adapter",
        "Lcom/calvotro/classtable/ui/adapter/ChooseClassTableAdapter;", "list", "",
        "Lcom/calvotro/classtable/data/entity/ClassTable;", "presenter",
        "Lcom/calvotro/classtable/mvp/contract/ChooseClassTableContract$Presenter;", "getPresenter",
        "()Lcom/calvotro/classtable/mvp/contract/ChooseClassTableContract$Presenter;", "setPresenter",
        "(Lcom/calvotro/classtable/mvp/contract/ChooseClassTableContract$Presenter;)V", "finish", "", "getLayoutId", "",
        "initData", "initEvent", "initView", "onClassTableAdd", "classTable", "onClassTableDelete", "position",
        "onClassTableEdited", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "showClassTables",
        "classTableList", "swipeBackEnable", "", "Companion", "app_xiaomiRelease"}, mv = {1, 1, 16})
public final class ChooseClassTableActivity extends BaseActivity implements ChooseClassTableContract.View {
    public HashMap viewCache;
    public ChooseClassTableContract.Presenter presenter;
    public ChooseClassTableAdapter adapter;
    public List<ClassTable> classTables = new ArrayList<>();

    @Override
    public void onClassTableAdd(ClassTable classTable) {
        adapter.data.add(classTable);
        int size = adapter.data.size();
        adapter.notifyItemInserted(size);
        ((ImageButton) _$_findCachedViewById(ViewIds.buttonEdit)).setImageResource(R.drawable.ic_done);
        adapter.editMode = true;
        adapter.focusNewItem = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClassTableDelete(int position) {
        // Adapter position 0 is the header row
        adapter.data.remove(position - 1);
        adapter.notifyItemRemoved(position);
        String tableId = AppUtils.defaultPreferences(this).getString("SP_CLASSTABLE_ID", "default");
        if (tableId == null) {
            throw new NullPointerException();
        }
        adapter.setSelectedTableId(tableId);
        setResult(-1);
    }

    @Override
    public void showClassTables(List<ClassTable> classTableList) {
        classTables = classTableList;
        String tableId = AppUtils.defaultPreferences(this).getString("SP_CLASSTABLE_ID", "default");
        if (tableId == null) {
            throw new NullPointerException();
        }
        adapter.data = classTables;
        adapter.notifyDataSetChanged();
        adapter.setSelectedTableId(tableId);
    }

    public void setPresenter(ChooseClassTableContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public ChooseClassTableContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void finish() {
        RecyclerView view = (RecyclerView) _$_findCachedViewById(ViewIds.rvClassTable);
        AppUtils.hideKeyboard(view);
        super.finish();
    }

    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setPresenter(new ChooseClassTablePresenter(this));
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_classtable;
    }

    @Override
    public void initData() {
        ((ChooseClassTablePresenter) getPresenter()).loadClassTables();
    }

    @Override
    public void initEvent() {
        RecyclerView view = (RecyclerView) _$_findCachedViewById(ViewIds.rvClassTable);
        AppUtils.setOnItemClickListener(view, new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (position != 0 && !adapter.editMode) {
                    trackEvent("chooseclasstable.item");
                    List<ClassTable> list = classTables;
                    int index = position - 1;
                    String tableId = list.get(index).getTableId();
                    String tableName = classTables.get(index).getTableName();
                    SharedPreferences.Editor editor = AppUtils.defaultPreferences(ChooseClassTableActivity.this).edit();
                    editor.putString("SP_CLASSTABLE_ID", tableId);
                    editor.putString("SP_CLASSTABLE_NAME", tableName);
                    editor.apply();
                    adapter.setSelectedTableId(tableId);
                    WidgetUpdater.INSTANCE.update();
                    setResult(-1);
                    finish();
                }
            }
        });
        View view1 = _$_findCachedViewById(ViewIds.toolbarItemClassTable);
        AppUtils.onClick(view1, it -> {
            finish();
            return Unit.INSTANCE;
        });
        ImageButton button = (ImageButton) _$_findCachedViewById(ViewIds.buttonBack);
        AppUtils.onClick(button, it -> {
            trackEvent("chooseclasstable.back");
            finish();
            return Unit.INSTANCE;
        });
        ImageButton button1 = (ImageButton) _$_findCachedViewById(ViewIds.buttonEdit);
        AppUtils.onClick(button1, it -> {
            if (adapter.editMode) {
                trackEvent("chooseclasstable.save");
                ((ImageButton) _$_findCachedViewById(ViewIds.buttonEdit)).setImageResource(R.drawable.ic_edit);
                ImageButton editButton = (ImageButton) _$_findCachedViewById(ViewIds.buttonEdit);
                AppUtils.hideKeyboard(editButton);
            } else {
                trackEvent("chooseclasstable.edit");
                ((ImageButton) _$_findCachedViewById(ViewIds.buttonEdit)).setImageResource(R.drawable.ic_done);
            }
            adapter.setEditMode(!adapter.editMode, false);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void initView() {
        RecyclerView view = (RecyclerView) _$_findCachedViewById(ViewIds.rvClassTable);
        view.setLayoutManager(new LinearLayoutManager(this, 1, false));
        ((RecyclerView) _$_findCachedViewById(ViewIds.rvClassTable)).addItemDecoration(new DividerItemDecoration(this, 1));
        this.adapter = new ChooseClassTableAdapter(getPresenter(), classTables, "default", false);
        RecyclerView view1 = (RecyclerView) _$_findCachedViewById(ViewIds.rvClassTable);
        view1.setAdapter(adapter);
    }

    @Override
    public boolean swipeBackEnable() {
        return false;
    }
}
