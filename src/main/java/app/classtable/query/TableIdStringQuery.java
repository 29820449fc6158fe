/*
 * Narrows a Realm query to rows whose "tableId" equals one fixed id, as a Kotlin one-argument
 * lambda returning Unit.
 */
package app.classtable.query;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Query condition on "tableId" with the id captured at construction.
 */
public final class TableIdStringQuery extends Lambda implements Function1 {

    public TableIdStringQuery(String tableId) {
        super(1);
        this.tableId = tableId;
    }

    public final String tableId;

    @Override
    public Object invoke(Object obj) {
        RealmQuery receiver = (RealmQuery) obj;
        // The condition lands on the receiver itself; Unit is returned.
        receiver.equalTo("tableId", this.tableId);
        return Unit.INSTANCE;
    }
}
