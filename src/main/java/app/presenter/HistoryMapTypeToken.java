/*
 * Gson type token for HistoryJsonParser: a HashMap from date strings to History lists.
 */
package app.presenter;

import com.calvotro.classtable.data.entity.History;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public final class HistoryMapTypeToken extends TypeToken<HashMap<String, List<? extends History>>> {
}
