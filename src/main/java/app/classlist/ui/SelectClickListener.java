/*
 * Click callback for one row of a ClassSelectAdapter: choosing a row that is not already selected
 * tells the adapter's presenter about the item, stores the row's position as the selection and
 * refreshes the adapter.
 */
package app.classlist.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SelectClickListener extends Lambda implements Function1 {
    public final ClassSelectAdapter.Item item;
    public final int position;
    public final ClassSelectAdapter owner;

    public SelectClickListener(ClassSelectAdapter adapter, int position, ClassSelectAdapter.Item item) {
        super(1);
        this.owner = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public Object invoke(Object view) {
        // Clicking the row that is already selected does nothing, so the presenter is not told
        // twice about one item.
        if (this.owner.selectedPosition != this.position) {
            this.owner.presenter.select(this.item);
            ClassSelectAdapter classSelectAdapter = this.owner;
            classSelectAdapter.selectedPosition = this.position;
            classSelectAdapter.refresh();
        }
        return Unit.INSTANCE;
    }
}
