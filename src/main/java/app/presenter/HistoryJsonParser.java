/*
 * Turns the server's history response into the list the today screen shows. The JSON body is read
 * as a map from date string to History entries. Every entry of every date gets an id and date and
 * is saved through AppUtils.save. Only the list whose key equals today's date (yyyy-MM-dd) becomes
 * year/content maps. TodayPresenter uses it as the map step of the network request, so parsing and
 * saving run on the io scheduler.
 */
package app.presenter;

import android.text.format.DateFormat;

import com.calvotro.classtable.data.entity.History;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppUtils;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import okhttp3.ResponseBody;

public final class HistoryJsonParser<T, R> implements Function<T, R> {
    public static final HistoryJsonParser instance = new HistoryJsonParser<>();

    public R apply(T value) throws Exception {
        ResponseBody it = (ResponseBody) value;
        // The type token makes Gson build History objects as the list values. The body can be
        // consumed only once.
        Object fromJson = new Gson().fromJson(it.string(), new HistoryMapTypeToken().getType());
        Map<String, List<History>> historyByDate = (Map<String, List<History>>) fromJson;
        List<History> todayHistory = null;
        for (Map.Entry<String, List<History>> entry : historyByDate.entrySet()) {
            String key = entry.getKey();
            int index = 0;
            List<History> dayHistory = historyByDate.get(key);
            // Give each entry an id from its date and position, then store it locally
            if (dayHistory != null) {
                for (History next : dayHistory) {
                    // The id is the date key followed by the position, so a key K with three
                    // entries yields K0, K1 and K2.
                    next.setId(key + index);
                    next.setDate(key);
                    AppUtils.save(next);
                    index++;
                }
            }
            // Today is computed again for each key. Map keys are unique, so at most one list can
            // match.
            CharSequence format = DateFormat.format("yyyy-MM-dd", Calendar.getInstance());
            if (Intrinsics.areEqual(format.toString(), key)) {
                todayHistory = historyByDate.get(key);
            }
        }
        ArrayList historyItems = new ArrayList();
        // For an empty today list, the indices run from 0 to -1. The check below then fails and an
        // empty list is returned.
        IntRange indices = todayHistory != null ? CollectionsKt.getIndices(todayHistory) : null;
        // If no key equals today's date, today's history is empty. Entries for all dates have
        // already been saved by then.
        if (indices == null) {
            return (R) historyItems;
        }
        int i = indices.getFirst();
        int last = indices.getLast();
        if (i <= last) {
            while (true) {
                // Each item holds the year and content under the History field names. A null
                // History gives null values rather than being skipped.
                Map<String, String> historyMap = new HashMap<>();
                String fieldName = History.Companion.getFIELD_YEAR();
                String str = null;
                History history = todayHistory != null ? (History) todayHistory.get(i) : null;
                if (history != null) {
                    str = history.getYear();
                }
                historyMap.put(fieldName, str);
                fieldName = History.Companion.getFIELD_CONTENT();
                str = null;
                history = todayHistory != null ? (History) todayHistory.get(i) : null;
                if (history != null) {
                    str = history.getContent();
                }
                historyMap.put(fieldName, str);
                historyItems.add(historyMap);
                if (i == last) {
                    break;
                }
                i++;
            }
        }
        return (R) historyItems;
    }
}
