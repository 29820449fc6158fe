/*
 * Saves a fetched list of tests into Realm and returns only those dated after the current moment,
 * as a new mutable list.
 */
package app.presenter;

import com.calvotro.classtable.data.entity.Test;
import com.calvotro.classtable.extension.realm.RealmConfigStore;
import com.calvotro.classtable.extension.realm.RealmExtensionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import app.util.AppUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TestSaveMapper<T, R> implements io.reactivex.functions.Function<T, R> {
    public static final TestSaveMapper INSTANCE = new TestSaveMapper<>();

    @Override
    public R apply(T input) {
        List list = (List) input;
        if (list == null) {
            Intrinsics.checkNotNullParameter(list, "it");
            throw null;
        }
        // An empty list skips Realm entirely and yields an empty result.
        if (list.size() > 0) {
            RealmConfiguration configuration = RealmConfigStore.INSTANCE.getConfig(Test.class);
            Realm realm;
            // The Realm configured for Test is used when it exists and opens; otherwise the
            // default instance is used.
            if (configuration == null || (realm = AppUtils.openRealm(configuration)) == null) {
                realm = Realm.getDefaultInstance();
            }
            AppUtils.transaction(realm, RealmExtensionsKt.saveAll(list));
        }
        // Keep only tests that are still ahead
        Collection upcoming = new ArrayList<>();
        for (Object next : list) {
            // The current time is read for each element and only strictly later dates pass, so a
            // test dated exactly now is dropped.
            if (((Test) next).getDate().compareTo(new Date()) > 0) {
                upcoming.add(next);
            }
        }
        return (R) CollectionsKt.toMutableList(upcoming);
    }
}
