package app.classtable.query;

import com.calvotro.classtable.data.entity.ClassTime;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Sort keys for class times: begin hour or begin minute.
public final class KeySelector extends Lambda implements Function1 {
    /**
     * Kind 0 reads the begin hour and kind 1 the begin minute.
     */
    public static final KeySelector BEGIN_AT_HOUR = new KeySelector(0);
    public static final KeySelector BEGIN_AT_MINUTE = new KeySelector(1);
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        if (kind != 0) {
            if (kind != 1) {
                // Any other kind throws NullPointerException when invoked.
                throw null;
            }
            ClassTime classTime = (ClassTime) obj;
            return classTime.getBeginAtMinute();
        }
        ClassTime classTime = (ClassTime) obj;
        return classTime.getBeginAtHour();
    }

    public KeySelector(int kind) {
        super(1);
        this.kind = kind;
    }
}
