/*
 * Picks the exam to pin from a loaded exam list and emits the list together with that choice as a
 * Single, for use with flatMap.
 */
package app.presenter;

import com.calvotro.classtable.AppApplication;
import com.calvotro.classtable.data.entity.Exam;

import java.util.Iterator;
import java.util.List;

import app.util.AppUtils;

import io.reactivex.Single;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PinnedExamMapper<T, R> implements io.reactivex.functions.Function {
    public static final PinnedExamMapper INSTANCE = new PinnedExamMapper<>();

    @Override
    public Object apply(Object input) {
        List list = (List) input;
        Object found = null;
        if (list == null) {
            Intrinsics.checkNotNullParameter(list, "list");
            throw null;
        }
        // Only the first exam flagged top-most is taken, and any later flagged ones are ignored.
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (((Exam) next).getTopMost()) {
                found = next;
                break;
            }
        }
        Exam topMost = (Exam) found;
        // Without a top-most exam, auto-pinning falls back to the first one
        Exam pinned = AppUtils.defaultSharedPreferences(AppApplication.Companion.getContext())
                .getBoolean("SETTINGS_AUTO_PIN_RECENT_TEST", true) && topMost == null
                ? (Exam) CollectionsKt.firstOrNull(list) : topMost;
        return Single.just(new Pair(list, pinned));
    }
}
