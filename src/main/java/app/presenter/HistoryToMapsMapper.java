/*
 * Converts History entries read from the local database into the same list of year/content maps
 * that HistoryJsonParser builds, so one adapter can show either source. Each entry becomes one
 * HashMap, in the input order. An empty list yields an empty ArrayList.
 */
package app.presenter;

import com.calvotro.classtable.data.entity.History;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Function;

public final class HistoryToMapsMapper<T, R> implements Function<T, R> {
    public static final HistoryToMapsMapper instance = new HistoryToMapsMapper<>();

    public R apply(T value) {
        List<History> list = (List<History>) value;
        ArrayList historyItems = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            History history = (History) it.next();
            Map<String, String> map = new HashMap<>();
            map.put(History.Companion.getFIELD_YEAR(), history.getYear());
            map.put(History.Companion.getFIELD_CONTENT(), history.getContent());
            historyItems.add(map);
        }
        return (R) historyItems;
    }
}
