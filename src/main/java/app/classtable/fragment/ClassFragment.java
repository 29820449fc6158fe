/*
 * Hosts a timetable child and a class list child in one container and swaps which one is visible.
 * initView creates or recovers both from the child fragment manager and shows the table.
 * switchFragment hides one child and shows the other, adding the list the first time it is shown.
 * refreshData forces the table back, reloads it, and reloads the list once the list has been
 * added. currentFragment records the visible child and decides which way a plain switch goes. A
 * successful result for request 4001 is answered with a broadcast rather than a reload.
 */
package app.classtable.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.base.BaseFragment;

import com.elletec.Timetable.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ClassFragment extends BaseFragment {
    /**
     * The timetable child, created or recovered in initView. It is added to the container at once
     * and is the child shown first.
     */
    public TimetableFragment classTableFragment;
    /**
     * The class list child. It is created in initView but only enters the container on the first
     * switch to it, so its isAdded is false until then.
     */
    public ClassListFragment classListFragment;
    /**
     * The visible child as last recorded by initView or switchFragment. switchFragment tests its
     * type with instanceof, so it must be updated after every change of visibility.
     */
    public Fragment currentFragment;
    public HashMap _$_findViewCache;

    public ClassFragment() {
        super();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // The cache map may never have been created, so clearing is skipped on null rather than
        // failing.
        final HashMap _$_findViewCache = this._$_findViewCache;
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public int getLayoutId() {
        // The children are added into R.id.container, so this layout must contain a view with that
        // id.
        return R.layout.fragment_class;
    }

    @Override
    public void initView() {
        // The child fragment manager can only be used while this fragment is attached. If it is
        // not, the fields stay null, and a later refreshData or switchFragment would throw
        // UninitializedPropertyAccessException.
        if (this.isAdded()) {
            // After a recreation the fragment manager has restored the children: they are taken
            // again, not added a second time, and the table shows.
            final Fragment restoredTable = this.getChildFragmentManager().findFragmentByTag("FRAGMENT_TABLE");
            final Fragment restoredList = this.getChildFragmentManager().findFragmentByTag("FRAGMENT_LIST");
            // The casts assume each tag only ever holds its own type; any other fragment found
            // under the tag throws ClassCastException.
            this.classTableFragment = restoredTable != null ? (TimetableFragment) restoredTable : new TimetableFragment();
            this.classListFragment = restoredList != null ? (ClassListFragment) restoredList : new ClassListFragment();
            // A single transaction carries the add, hide and show, so the table appears in one
            // commit.
            final FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            Intrinsics.checkExpressionValueIsNotNull(transaction, "childFragmentManager.beginTransaction()");
            final TimetableFragment classTableFragment = this.classTableFragment;
            if (classTableFragment != null) {
                // Adding a fragment that is already added throws IllegalStateException, which is
                // why the restored instance is checked first.
                if (restoredTable == null) {
                    transaction.add(R.id.container, classTableFragment, "FRAGMENT_TABLE");
                }
                final ClassListFragment classListFragment = this.classListFragment;
                if (classListFragment != null) {
                    // The class list is not added here (unless restored). It is added under
                    // "FRAGMENT_LIST" on the first switch to it.
                    transaction.hide(classListFragment);
                    final TimetableFragment classTableFragment2 = this.classTableFragment;
                    if (classTableFragment2 != null) {
                        // On a fresh add this show changes nothing, but a restored table may come
                        // back hidden and is made visible here.
                        transaction.show(classTableFragment2);
                        transaction.commit();
                        final TimetableFragment classTableFragment3 = this.classTableFragment;
                        if (classTableFragment3 != null) {
                            // Recording the table makes the first switchFragment(false) take the
                            // branch that shows the list.
                            this.currentFragment = classTableFragment3;
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("classTableFragment");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("classTableFragment");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("classListFragment");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("classTableFragment");
            throw null;
        }
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }

    /**
     * Forces the table into view, then reloads the table, and also the list if it has been added.
     * When the list was current, switchFragment(true) has already run the table's initData, so it
     * runs twice. When the table was current, the forced switch scrolls it to the week first.
     */
    public final void refreshData() {
        // A detached fragment does nothing here, so no field is read.
        if (this.isAdded()) {
            switchFragment(true);
            final TimetableFragment classTableFragment = this.classTableFragment;
            if (classTableFragment != null) {
                classTableFragment.initData();
                final ClassListFragment classListFragment = this.classListFragment;
                if (classListFragment != null) {
                    // The list is not reloaded before its first display, since until then it is
                    // not in the container.
                    if (classListFragment.isAdded()) {
                        final ClassListFragment classListFragment2 = this.classListFragment;
                        if (classListFragment2 != null) {
                            classListFragment2.initData();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("classListFragment");
                        throw null;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("classListFragment");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("classTableFragment");
            throw null;
        }
    }

    /**
     * Toggles between the table and the class list.
     */
    public final void switchFragment() {
        switchFragment(false);
    }

    // Shows the class list unless forceTable is set or the list is current; else shows the table.
    public final void switchFragment(final boolean forceTable) {
        // While detached nothing changes and currentFragment keeps its old value.
        if (!this.isAdded()) {
            return;
        }
        // Only branches that change visibility commit this transaction. With forceTable set and
        // the list never added, it is dropped uncommitted.
        final FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(transaction, "childFragmentManager.beginTransaction()");
        BaseFragment fragment;
        // Without forceTable, repeated calls toggle. The first call shows the list, and the next falls
        // through to the else branch and brings the table back.
        if (!forceTable && !(this.currentFragment instanceof ClassListFragment)) {
            final ClassListFragment classListFragment = this.classListFragment;
            if (classListFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("classListFragment");
                throw null;
            }
            // First display: the table is hidden and the list is added under "FRAGMENT_LIST", the
            // tag initView looks up after recreation. Unlike the else branch, no initData call is
            // made on this path.
            if (!classListFragment.isAdded()) {
                final TimetableFragment classTableFragment = this.classTableFragment;
                if (classTableFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("classTableFragment");
                    throw null;
                }
                transaction.hide(classTableFragment);
                final ClassListFragment classListFragment2 = this.classListFragment;
                if (classListFragment2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("classListFragment");
                    throw null;
                }
                transaction.add(R.id.container, classListFragment2, "FRAGMENT_LIST");
                final ClassListFragment classListFragment3 = this.classListFragment;
                if (classListFragment3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("classListFragment");
                    throw null;
                }
                transaction.show(classListFragment3);
                transaction.commit();
            }
            else {
                // The list is already in the container, so it is only made visible again and
                // reloaded with initData, giving fresh data on each return.
                final TimetableFragment classTableFragment = this.classTableFragment;
                if (classTableFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("classTableFragment");
                    throw null;
                }
                transaction.hide(classTableFragment);
                final ClassListFragment classListFragment2 = this.classListFragment;
                if (classListFragment2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("classListFragment");
                    throw null;
                }
                transaction.show(classListFragment2);
                transaction.commit();
                final ClassListFragment classListFragment3 = this.classListFragment;
                if (classListFragment3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("classListFragment");
                    throw null;
                }
                classListFragment3.initData();
            }
            final ClassListFragment classListFragment4 = this.classListFragment;
            if (classListFragment4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("classListFragment");
                throw null;
            }
            fragment = classListFragment4;
        }
        else {
            // Reached when forceTable is set or the list is current, including the second of two
            // plain calls.
            final ClassListFragment classListFragment = this.classListFragment;
            if (classListFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("classListFragment");
                throw null;
            }
            // The list is hidden only if it was ever added; otherwise the table is the only child
            // and nothing is committed.
            if (classListFragment.isAdded()) {
                final ClassListFragment classListFragment2 = this.classListFragment;
                if (classListFragment2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("classListFragment");
                    throw null;
                }
                transaction.hide(classListFragment2);
                final TimetableFragment classTableFragment = this.classTableFragment;
                if (classTableFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("classTableFragment");
                    throw null;
                }
                transaction.show(classTableFragment);
                transaction.commit();
            }
            // Example: after a switch to the list, refreshData lands here and reloads the table
            // with initData. If the table was already current, the else branch calls
            // scrollToWeek(true) instead.
            if (this.currentFragment instanceof ClassListFragment) {
                final TimetableFragment classTableFragment = this.classTableFragment;
                if (classTableFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("classTableFragment");
                    throw null;
                }
                // Both actions on the table are skipped while it is not added.
                if (classTableFragment.isAdded()) {
                    final TimetableFragment classTableFragment2 = this.classTableFragment;
                    if (classTableFragment2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("classTableFragment");
                        throw null;
                    }
                    classTableFragment2.initData();
                }
            }
            else {
                final TimetableFragment classTableFragment = this.classTableFragment;
                if (classTableFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("classTableFragment");
                    throw null;
                }
                if (classTableFragment.isAdded()) {
                    final TimetableFragment classTableFragment2 = this.classTableFragment;
                    if (classTableFragment2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("classTableFragment");
                        throw null;
                    }
                    classTableFragment2.scrollToWeek(true);
                }
            }
            final TimetableFragment classTableFragment3 = this.classTableFragment;
            if (classTableFragment3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("classTableFragment");
                throw null;
            }
            fragment = classTableFragment3;
        }
        // Set on every branch that passes the isAdded check, so the next call sees the new state.
        this.currentFragment = fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after super.onDestroyView, so no view from the destroyed layout is
        // handed out if the view is created again.
        this._$_clearFindViewByIdCache();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Only request 4001 with RESULT_OK does anything. The refresh goes out as a
        // "MAIN_ACTION_REFRESH_CLASS" broadcast rather than a direct reload.
        if (requestCode == 4001 && resultCode == Activity.RESULT_OK) {
            // getContext returns null while detached, in which case the broadcast is not sent. A
            // cancelled result or any other request code does nothing at all.
            final Context context = this.getContext();
            if (context != null) {
                context.sendBroadcast(new Intent("MAIN_ACTION_REFRESH_CLASS"));
            }
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }
}
