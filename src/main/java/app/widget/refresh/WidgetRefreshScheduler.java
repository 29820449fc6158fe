package app.widget.refresh;

import android.content.Context;
import android.os.Build;

import com.calvotro.classtable.worker.WidgetRefreshWorker;

import e.a0.c.i;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import k.b0.c;
import k.b0.f_2;
import k.b0.o_2;
import k.b0.w.j_2;
import k.b0.w.q.p_2;

/**
 * Holds a single periodic refresh request for the widget worker. It is built once when the class
 * loads and reused by every enqueue call.
 */
public final class WidgetRefreshScheduler {
    public static final WidgetRefreshScheduler INSTANCE = new WidgetRefreshScheduler();
    public static c constraints;
    public static final o_2 refreshRequest;

    static {
        c.a constraintsBuilder = new c.a();
        if (Build.VERSION.SDK_INT >= 23) {
            constraintsBuilder.b = false;
        }
        c builtConstraints = new c(constraintsBuilder);
        i.a((Object) builtConstraints, "builder.build()");
        constraints = builtConstraints;
        // 900000 ms is a repeat interval of 15 minutes.
        o_2.a requestBuilder = new o_2.a(WidgetRefreshWorker.class, 900000L, TimeUnit.MILLISECONDS);
        c currentConstraints = constraints;
        requestBuilder.c.j = currentConstraints;
        requestBuilder.a("TAG_REFRESH_WIDGET");
        // validate the request, then give the builder a fresh id and work spec
        if (requestBuilder.a && Build.VERSION.SDK_INT >= 23 && requestBuilder.c.j.c) {
            throw new IllegalArgumentException("Cannot set backoff criteria on an idle mode job");
        }
        p_2 workSpec = requestBuilder.c;
        if (workSpec.q && Build.VERSION.SDK_INT >= 23 && workSpec.j.c) {
            throw new IllegalArgumentException("Cannot run in foreground with an idle mode constraint");
        }
        o_2 request = new o_2(requestBuilder);
        requestBuilder.b = UUID.randomUUID();
        requestBuilder.c = new p_2(requestBuilder.c);
        requestBuilder.c.a_4 = requestBuilder.b.toString();
        i.a((Object) request, "PeriodicWorkRequest.Buil\u2026GET)\n            .build()");
        refreshRequest = request;
    }

    public final void enqueueRefresh(Context context) {
        if (context != null) {
            // The work is enqueued under a unique name with KEEP, so a request already queued
            // under that name stays as it is.
            j_2.a(context).a("TAG_REFRESH_WIDGET", f_2.KEEP, refreshRequest);
            return;
        }
        // A null context never gets scheduled; this path ends in an exception.
        i.a("context");
        throw null;
    }
}
