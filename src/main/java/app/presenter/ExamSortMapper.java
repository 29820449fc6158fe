package app.presenter;

import com.calvotro.classtable.AppApplication;
import com.calvotro.classtable.data.entity.Exam;

import java.util.Iterator;
import java.util.List;

import app.util.AppUtils;

public final class ExamSortMapper<T, R> implements io.reactivex.functions.e_2 {
    public static final ExamSortMapper INSTANCE = new ExamSortMapper<>();

    @Override
    public Object a(Object input) {
        List list = (List) input;
        Object found = null;
        if (list == null) {
            e.a0.c.i.a("list");
            throw null;
        }
        Iterator iterator = list.iterator();
        // Only the first exam flagged top-most is used; any later flagged exams are ignored.
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (((Exam) next).getTopMost()) {
                found = next;
                break;
            }
        }
        Exam topMost = (Exam) found;
        // Without a top-most exam, auto-pinning falls back to the first one
        Exam pinned = AppUtils.defaultSharedPreferences(AppApplication.Companion.getHttpClient())
                .getBoolean("SETTINGS_AUTO_PIN_RECENT_TEST", true) && topMost == null
                ? (Exam) e.w.f_2.b(list) : topMost;
        // The list goes on unsorted and unchanged; pinned stays null when auto-pinning is off and
        // nothing is top-most.
        return io.reactivex.q.a(new e.l_2(list, pinned));
    }
}
