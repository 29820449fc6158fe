/*
 * Swaps two child fragments, an ExamListFragment held as myTestFragment and a TestListFragment,
 * inside one container. initView creates or recovers both and shows myTestFragment. switchFragment
 * toggles between them, adding the test list under "FRAGMENT_TEST_LIST" the first time it is
 * shown. refreshData forces myTestFragment back and reloads it. currentFragment holds the visible
 * child and decides the direction of a toggle. onActivityResult reloads the added children
 * directly on request 3001, whereas ExamListFragment answers that code with a broadcast.
 */
package app.classtable.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.base.BaseFragment;

import com.elletec.Timetable.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ExamPageFragment extends BaseFragment
{
    /**
     * The child shown first; null until initView runs while attached.
     */
    public ExamListFragment myTestFragment;
    /**
     * Created in initView but only added to the container on its first display.
     */
    public TestListFragment testListFragment;
    /**
     * Last visible child; switchFragment tests it with instanceof to pick the direction.
     */
    public Fragment currentFragment;
    public HashMap _$_findViewCache;
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }
    
    @Override
    public void _$_clearFindViewByIdCache() {
        // The cache map may never have been created, so null is skipped.
        final HashMap _$_findViewCache = this._$_findViewCache;
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }
    
    @Override
    public int getLayoutId() {
        // The children are added into R.id.container, so this layout must contain a view with that
        // id.
        return R.layout.fragment_test;
    }
    
    @Override
    public void initData() {
    }
    
    @Override
    public void initEvent() {
    }
    
    @Override
    public void initView() {
        // Returning here leaves both children null. A later switchFragment, refreshData or
        // onActivityResult made while attached then throws UninitializedPropertyAccessException.
        if (!this.isAdded()) {
            return;
        }
        // After a recreation the fragment manager has restored the children: they are taken
        // again, not added a second time, and the exam list shows.
        final Fragment restoredMyTest = this.getChildFragmentManager().findFragmentByTag("FRAGMENT_MY_TEST");
        final Fragment restoredTestList = this.getChildFragmentManager().findFragmentByTag("FRAGMENT_TEST_LIST");
        // The casts throw ClassCastException if a tag holds a fragment of another type.
        this.myTestFragment = restoredMyTest != null ? (ExamListFragment) restoredMyTest : new ExamListFragment();
        this.testListFragment = restoredTestList != null ? (TestListFragment) restoredTestList : new TestListFragment();
        final FragmentTransaction beginTransaction = this.getChildFragmentManager().beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(beginTransaction, "childFragmentManager.beginTransaction()");
        final ExamListFragment myTestFragment = this.myTestFragment;
        if (myTestFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myTestFragment");
            throw null;
        }
        // Adding a fragment that is already added throws IllegalStateException, so a restored one
        // is skipped.
        if (restoredMyTest == null) {
            beginTransaction.add(R.id.container, myTestFragment, "FRAGMENT_MY_TEST");
        }
        final TestListFragment testListFragment = this.testListFragment;
        if (testListFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("testListFragment");
            throw null;
        }
        // The test list is not added yet (unless restored); this only hides it.
        beginTransaction.hide(testListFragment);
        final ExamListFragment myTestFragment2 = this.myTestFragment;
        if (myTestFragment2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myTestFragment");
            throw null;
        }
        // A restored myTestFragment may come back hidden; this show makes it visible.
        beginTransaction.show(myTestFragment2).commit();
        final ExamListFragment myTestFragment3 = this.myTestFragment;
        if (myTestFragment3 != null) {
            // Recording myTestFragment makes the first switchFragment(false) show the test list.
            this.currentFragment = myTestFragment3;
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("myTestFragment");
        throw null;
    }
    
    // Shows the test list unless forceExamList is set or the list is current; else shows my tests.
    public final void switchFragment(final boolean forceExamList) {
        // While detached nothing changes and currentFragment keeps its old value.
        if (!this.isAdded()) {
            return;
        }
        // Committed only on branches that change visibility. With forceExamList set and the test
        // list never added, it is dropped uncommitted.
        final FragmentTransaction beginTransaction = this.getChildFragmentManager().beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(beginTransaction, "childFragmentManager.beginTransaction()");
        BaseFragment fragment;
        // Without forceExamList, calls toggle between the two children. With it, the exam list is
        // always shown.
        if (!forceExamList && !(this.currentFragment instanceof TestListFragment)) {
            final TestListFragment testListFragment = this.testListFragment;
            if (testListFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("testListFragment");
                throw null;
            }
            // First display: myTestFragment is hidden and the test list is added under
            // "FRAGMENT_TEST_LIST", the tag initView looks up after recreation. Unlike the else
            // branch, no initData call is made here.
            if (!testListFragment.isAdded()) {
                final ExamListFragment myTestFragment = this.myTestFragment;
                if (myTestFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("myTestFragment");
                    throw null;
                }
                beginTransaction.hide(myTestFragment);
                final TestListFragment testListFragment2 = this.testListFragment;
                if (testListFragment2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("testListFragment");
                    throw null;
                }
                beginTransaction.add(R.id.container, testListFragment2, "FRAGMENT_TEST_LIST");
                final TestListFragment testListFragment3 = this.testListFragment;
                if (testListFragment3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("testListFragment");
                    throw null;
                }
                beginTransaction.show(testListFragment3).commit();
            }
            else {
                // The test list is already added, so it is made visible again and reloaded with
                // initData.
                final ExamListFragment myTestFragment2 = this.myTestFragment;
                if (myTestFragment2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("myTestFragment");
                    throw null;
                }
                beginTransaction.hide(myTestFragment2);
                final TestListFragment testListFragment4 = this.testListFragment;
                if (testListFragment4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("testListFragment");
                    throw null;
                }
                beginTransaction.show(testListFragment4).commit();
                final TestListFragment testListFragment5 = this.testListFragment;
                if (testListFragment5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("testListFragment");
                    throw null;
                }
                testListFragment5.initData();
            }
            final TestListFragment testListFragment6 = this.testListFragment;
            if (testListFragment6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("testListFragment");
                throw null;
            }
            fragment = testListFragment6;
        }
        else {
            // Reached when forced or when the test list is current.
            final TestListFragment testListFragment7 = this.testListFragment;
            if (testListFragment7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("testListFragment");
                throw null;
            }
            // The test list is hidden only if it was ever added; otherwise myTestFragment is the
            // only child and nothing is committed.
            if (testListFragment7.isAdded()) {
                final TestListFragment testListFragment8 = this.testListFragment;
                if (testListFragment8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("testListFragment");
                    throw null;
                }
                beginTransaction.hide(testListFragment8);
                final ExamListFragment myTestFragment3 = this.myTestFragment;
                if (myTestFragment3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("myTestFragment");
                    throw null;
                }
                beginTransaction.show(myTestFragment3).commit();
            }
            // Returning from the test list reloads myTestFragment. A forced call while it is
            // already current does nothing more here, unlike ClassFragment, which scrolls its
            // table.
            if (this.currentFragment instanceof TestListFragment) {
                final ExamListFragment myTestFragment4 = this.myTestFragment;
                if (myTestFragment4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("myTestFragment");
                    throw null;
                }
                if (myTestFragment4.isAdded()) {
                    final ExamListFragment myTestFragment5 = this.myTestFragment;
                    if (myTestFragment5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("myTestFragment");
                        throw null;
                    }
                    myTestFragment5.initData();
                }
            }
            final ExamListFragment myTestFragment6 = this.myTestFragment;
            if (myTestFragment6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("myTestFragment");
                throw null;
            }
            fragment = myTestFragment6;
        }
        // Set on every branch past the isAdded check, so the next call sees the new state.
        this.currentFragment = fragment;
    }
    
    /**
     * Forces the exam list into view and reloads it. Unlike ClassFragment.refreshData, the other child is never
     * reloaded here.
     */
    public final void refreshData() {
        // Example: with the test list current, switchFragment(true) already runs
        // myTestFragment.initData, so the call below makes it run a second time.
        if (this.isAdded()) {
            this.switchFragment(true);
            final ExamListFragment myTestFragment = this.myTestFragment;
            if (myTestFragment != null) {
                myTestFragment.initData();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("myTestFragment");
            throw null;
        }
    }
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // On request 3001 with RESULT_OK, both children are reloaded directly. Each one is
        // skipped while it is not added.
        if (requestCode == 3001 && resultCode == Activity.RESULT_OK) {
            // Both fields are read without checking that initView ran, so a result arriving while
            // they are null throws UninitializedPropertyAccessException.
            final ExamListFragment myTestFragment = this.myTestFragment;
            if (myTestFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("myTestFragment");
                throw null;
            }
            if (myTestFragment.isAdded()) {
                final ExamListFragment myTestFragment2 = this.myTestFragment;
                if (myTestFragment2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("myTestFragment");
                    throw null;
                }
                myTestFragment2.initData();
            }
            final TestListFragment testListFragment = this.testListFragment;
            if (testListFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("testListFragment");
                throw null;
            }
            if (testListFragment.isAdded()) {
                final TestListFragment testListFragment2 = this.testListFragment;
                if (testListFragment2 != null) {
                    testListFragment2.initData();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("testListFragment");
                throw null;
            }
        }
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }
}
