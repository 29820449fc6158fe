/*
 * Backup-management screen with a title and back button that hosts a BackupFragment in the
 * container view. initData gets the shared helper from BackupHelper.Companion.getInstance and
 * hands it to the fragment before the transaction commits. The activity then forwards activity
 * results and permission results to that same helper, so results arriving here reach it. The back
 * button finishes the screen through FinishOnClickListener.
 */
package com.calvotro.classtable.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.backup.ui.BackupFragment;
import app.rx.ViewIds;
import app.ui.base.BaseActivity;
import app.alarm.BackupHelper;

import com.elletec.Timetable.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.HashMap;

import androidx.fragment.app.FragmentTransaction;
import app.util.AppUtils;

public final class BackupActivity extends BaseActivity {
    public HashMap _$_findViewCache;

    /**
     * Click callback for the back button: it rejects a null argument, finishes the activity and
     * returns Unit, as Function1 requires.
     */
    public static final class FinishOnClickListener extends Lambda implements Function1 {
        public final BackupActivity activity;

        public FinishOnClickListener(BackupActivity backupActivity) {
            super(1);
            this.activity = backupActivity;
        }

        @Override
        public Object invoke(Object o) {
            if (o == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(o, "it");
                throw null;
            }
            this.activity.finish();
            return Unit.INSTANCE;
        }
    }

    /**
     * Same per-id view cache as in AddTestActivity: each id is looked up once and its View is kept
     * in the lazily created map.
     */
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
        // A null helper throws before any fragment is created. The helper is set on the fragment's
        // field before commit, so it is in place by the time the fragment starts.
        app.backup.BackupHelper backupManager = BackupHelper.Companion.getInstance(this);
        if (backupManager == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        BackupFragment backupFragment = new BackupFragment();
        backupFragment.backupManager = backupManager;
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(beginTransaction, "supportFragmentManager.beginTransaction()");
        // The fragment is added under the tag FRAGMENT_BACKUP into R.id.container; commit()
        // schedules the transaction rather than running it at once.
        beginTransaction.add(R.id.container, backupFragment, "FRAGMENT_BACKUP");
        beginTransaction.commit();
    }

    @Override
    public void initEvent() {
        ImageButton imageButton = (ImageButton) _$_findCachedViewById(ViewIds.buttonLeft);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageButton, "buttonLeft");
        AppUtils.setSafeOnClickListener(imageButton, new FinishOnClickListener(this));
    }

    @Override
    public void initView() {
        ((ImageButton) _$_findCachedViewById(ViewIds.buttonLeft)).setImageResource(R.drawable.ic_back);
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.toolbarTitle);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "toolbarTitle");
        textView.setText(getString(R.string.settings_backup_manage));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the helper; if getInstance returns null, the result is
        // dropped.
        app.backup.BackupHelper backupManager = BackupHelper.Companion.getInstance(this);
        if (backupManager != null) {
            backupManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * Hands the storage permission answer to the helper, which then makes the backup it asked for.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BackupHelper.Companion.getInstance(this).onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
