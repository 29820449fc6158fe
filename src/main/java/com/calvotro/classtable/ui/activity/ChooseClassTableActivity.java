package com.calvotro.classtable.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import app.util.AppUtils;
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

import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
        String tableId = AppUtils.defaultSharedPreferences(this).getString("SP_CLASSTABLE_ID", "default");
        if (tableId == null) {
            throw new NullPointerException();
        }
        adapter.setSelectedTableId(tableId);
        setResult(RESULT_OK);
    }

    @Override
    public void onClassTableEdited(int position) {
        setResult(RESULT_OK);
    }

    @Override
    public void showClassTables(List<ClassTable> classTableList) {
        classTables = classTableList;
        String tableId = AppUtils.defaultSharedPreferences(this).getString("SP_CLASSTABLE_ID", "default");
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
                    SharedPreferences.Editor editor = AppUtils.defaultSharedPreferences(ChooseClassTableActivity.this).edit();
                    editor.putString("SP_CLASSTABLE_ID", tableId);
                    editor.putString("SP_CLASSTABLE_NAME", tableName);
                    editor.apply();
                    adapter.setSelectedTableId(tableId);
                    WidgetUpdater.instance.updateTodayClassWidget();
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        View toolbarItem = _$_findCachedViewById(ViewIds.toolbarItemClassTable);
        AppUtils.setSafeOnClickListener(toolbarItem, it -> {
            finish();
            return Unit.INSTANCE;
        });
        ImageButton button = (ImageButton) _$_findCachedViewById(ViewIds.buttonBack);
        AppUtils.setSafeOnClickListener(button, it -> {
            trackEvent("chooseclasstable.back");
            finish();
            return Unit.INSTANCE;
        });
        ImageButton buttonEdit = (ImageButton) _$_findCachedViewById(ViewIds.buttonEdit);
        AppUtils.setSafeOnClickListener(buttonEdit, it -> {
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
        view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((RecyclerView) _$_findCachedViewById(ViewIds.rvClassTable)).addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        this.adapter = new ChooseClassTableAdapter(getPresenter(), classTables, "default", false);
        view.setAdapter(adapter);
    }

    @Override
    public boolean swipeBackEnable() {
        return false;
    }
}
