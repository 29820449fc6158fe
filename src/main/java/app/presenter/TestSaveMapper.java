package app.presenter;

import com.calvotro.classtable.data.entity.Test;
import com.calvotro.classtable.extension.realm.RealmConfigStore;
import com.calvotro.classtable.extension.realm.RealmExtensionsKt$saveAll$1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import app.util.AppUtils;

import l.a.v;
import l.a.z;

public final class TestSaveMapper<T, R> implements io.reactivex.functions.e_2<T, R> {
    public static final TestSaveMapper INSTANCE = new TestSaveMapper<>();

    @Override
    public Object a(Object input) {
        List list = (List) input;
        if (list == null) {
            e.a0.c.i.a("it");
            throw null;
        }
        // An empty response skips opening Realm and the write transaction.
        if (list.size() > 0) {
            z configuration = RealmConfigStore.INSTANCE.getConfig(Test.class);
            v realm;
            // Falls back to the default Realm when no config is registered for Test or opening it
            // yields null.
            if (configuration == null || (realm = AppUtils.openRealm(configuration)) == null) {
                realm = v.p();
                e.a0.c.i.a(realm, "Realm.getDefaultInstance()");
            }
            AppUtils.transaction(realm, new RealmExtensionsKt$saveAll$1(list));
        }
        // Keep only tests that are still ahead
        Collection upcoming = new ArrayList<>();
        // Every fetched test is saved, past ones included, but only those dated after now are
        // returned.
        for (Object next : list) {
            if (((Test) next).getDate().compareTo(new Date()) > 0) {
                upcoming.add(next);
            }
        }
        return e.w.f_2.a(upcoming);
    }
}
