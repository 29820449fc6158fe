package com.calvotro.classtable.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.lib.common.backup.BackupManager;
import app.lib.common.ui.backup.BackupFragment;
import app.rx.ViewIds;
import app.ui.base.BaseActivity;
import app.lib.main.data.BackupHelper;

import com.elletec.Timetable.R;

import e.a0.b.l_2;
import e.a0.c.j_2;
import e.i;
import e.t;

import java.util.HashMap;

import k.m.a.s;
import app.util.y;

@i(d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u000e2\u00020\u0001:\u0001\u000eB\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0016J\b\u0010\u0005\u001a\u00020\u0006H\u0016J\b\u0010\u0007\u001a\u00020\u0006H\u0016J\b\u0010\b\u001a\u00020\u0006H\u0016J\"\u0010\t\u001a\u00020\u00062\u0006\u0010\n\u001a\u00020\u00042\u0006\u0010\u000b\u001a\u00020\u00042\b\u0010\f\u001a\u0004\u0018\u00010\rH\u0014\u00a8\u0006\u000f", d2 = {"Lcom/calvotro/classtable/ui/activity/BackupActivity;",
        "Lcom/calvotro/classtable/base/BaseActivity;", "()V", "getLayoutId", "", "initData", "", "initEvent", "initView",
        "onActivityResult", "requestCode", "resultCode", "data", "Landroid/content/Intent;", "Companion",
        "app_xiaomiRelease"}, mv = {1, 1, 16})
public final class BackupActivity extends BaseActivity {
    public HashMap _$_findViewCache;

    public static final class FinishOnClickListener extends j_2 implements l_2 {
        public final BackupActivity activity;

        public FinishOnClickListener(BackupActivity backupActivity) {
            super(1);
            this.activity = backupActivity;
        }

        @Override
        public Object a(Object o) {
            if (o == null) {
                e.a0.c.i.a("it");
                throw null;
            }
            this.activity.finish();
            return t.a;
        }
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
    public int getLayoutId() {
        return R.layout.activity_backup;
    }

    @Override
    public void initData() {
        BackupManager backupManager = BackupHelper.Companion.getBackupHelper(this);
        if (backupManager == null) {
            e.a0.c.i.a();
            throw null;
        }
        BackupFragment backupFragment = new BackupFragment();
        backupFragment.backupManager = backupManager;
        s beginTransaction = j().a();
        e.a0.c.i.a((Object) beginTransaction, "supportFragmentManager.beginTransaction()");
        beginTransaction.a(R.id.container, backupFragment, "FRAGMENT_BACKUP", 1);
        beginTransaction.a();
    }

    @Override
    public void initEvent() {
        ImageButton imageButton = (ImageButton) _$_findCachedViewById(ViewIds.buttonLeft);
        e.a0.c.i.a((Object) imageButton, "buttonLeft");
        y.a(imageButton, new FinishOnClickListener(this));
    }

    @Override
    public void initView() {
        ((ImageButton) _$_findCachedViewById(ViewIds.buttonLeft)).setImageResource(R.drawable.ic_back);
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.toolbarTitle);
        e.a0.c.i.a((Object) textView, "toolbarTitle");
        textView.setText(getString(R.string.settings_backup_manage));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BackupManager backupManager = BackupHelper.Companion.getBackupHelper(this);
        if (backupManager != null) {
            backupManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
