/*
 * Handles a toolbar click for a TestDetailActivity, choosing what to do from the action number
 * fixed at construction. Action 0 finishes the activity. Action 1 reads the activity's mode,
 * current exam index and current test page. It then either starts AddTestActivity with request
 * code 1001, which the activity's onActivityResult matches, or shares the visible card through
 * ShareHelper.
 */
package com.calvotro.classtable.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.rx.ViewIds;
import com.calvotro.classtable.data.entity.Exam;
import app.alarm.ShareHelper;
import com.elletec.Timetable.R;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.FragmentActivity;
import app.util.AppUtils;

import java.util.List;

/**
 * Click handler for the toolbar buttons: action 0 closes the screen,
 * action 1 edits the current exam or shares the current test card.
 */
public final class ButtonClickHandler extends Lambda implements Function1 {
    public final int action;
    /**
     * Every branch casts this to TestDetailActivity, so only that activity may be passed in.
     */
    public final Object receiver;

    @Override
    public final Object invoke(Object clicked) {
        int action = this.action;
        if(action != 0) {
            // Any action value other than 0 or 1 ends in an exception here.
            if(action != 1) {
                throw null;
            }
            // A null clicked view throws before any work is done; the action 0 path checks the
            // same thing.
            if(clicked == null) {
                Intrinsics.checkNotNullParameter(clicked, "it");
                throw null;
            }
            // Mode 0 is the exam pager, so the button edits; every other mode falls through to
            // sharing the current card.
            if(TestDetailActivity.getMode((TestDetailActivity) this.receiver) == 0) {
                FragmentActivity host = (TestDetailActivity) this.receiver;
                Pair[] extras = new Pair[2];
                // MODE 1 and the current exam's ID travel to AddTestActivity as extras, and 1001
                // is the request code that onActivityResult checks before reloading exams.
                extras[0] = new Pair<>("MODE", 1);
                TestDetailActivity activity = (TestDetailActivity) this.receiver;
                List exams = activity.examList;
                if(exams == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("examList");
                    throw null;
                }

                // examPosition follows the page callback, so after swiping to the third page it is
                // 2 and the third exam's ID is sent.
                String examID = ((Exam) exams.get(activity.examPosition)).getExamID();
                extras[1] = new Pair<>("ID", examID);
                Intent intent = new Intent(host, AddTestActivity.class);
                intent.putExtras(AppUtils.toBundle(extras));
                host.startActivityForResult(intent, 1001);
            } else {
                ShareHelper shareHelper = ShareHelper.INSTANCE;
                TestDetailActivity activity = (TestDetailActivity) this.receiver;
                ViewGroup viewPager = (ViewPager2) activity._$_findCachedViewById(ViewIds.viewPager);
                Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");
                View child = null;
                // If the lookup throws IllegalArgumentException, child stays null and the
                // missing-card branch below is taken.
                try {
                    // The pager's first child is its RecyclerView; the card is the current page's.
                    child = ((RecyclerView) viewPager.getChildAt(0)).getLayoutManager().findViewByPosition(activity.testPosition);
                } catch(IllegalArgumentException ignored) {
                }
                // The card to share is looked up inside the current page
                View card;
                if(child != null) {
                    card = child.findViewById(R.id.viewCard);
                } else {
                    card = null;
                }
                // When the page has no view yet or has no viewCard, a NullPointerException is
                // thrown instead of sharing.
                if(card == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                String text = ((TestDetailActivity) this.receiver).getString(R.string.share_from_text);
                Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.share_from_text)");
                shareHelper.shareCard(activity, card, text);
            }
            return Unit.INSTANCE;
        }
        if(clicked == null) {
            Intrinsics.checkNotNullParameter(clicked, "it");
            throw null;
        }
        ((TestDetailActivity) this.receiver).finish();
        return Unit.INSTANCE;
    }

    /**
     * An arity of 1 matches invoke's single clicked-view argument.
     */
    public ButtonClickHandler(int action, Object receiver) {
        super(1);
        this.action = action;
        this.receiver = receiver;
    }
}
