package app.network2;

import m.h0;

import p.g0;

/**
 * Discards both outcomes. The manager argument is not kept.
 */
public class NoOpCallback implements p.f_2<h0> {
    public NoOpCallback(AppUpdateManager manager) {

    }

    @Override
    public void a(final p.d<h0> call, final Throwable t) {

    }

    @Override
    public void a(final p.d<h0> call, final g0<h0> response) {

    }
}
