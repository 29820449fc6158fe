/*
 * Same condition as TableIdFilterQuery: invoke restricts the given RealmQuery to rows whose
 * tableId equals the stored id and returns Unit.
 */
package app.classtable.query;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TableIdQuery extends Lambda implements Function1 {
    public final String tableId;

    @Override
    public final Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery) obj;
        realmQuery.equalTo("tableId", this.tableId);
        return Unit.INSTANCE;
    }

    public TableIdQuery(String str) {
        super(1);
        this.tableId = str;
    }
}
