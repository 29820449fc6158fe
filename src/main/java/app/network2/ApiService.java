package app.network2;

import java.util.Map;

import m.h0;

import p.o0.l_2;
import p.o0.r;
import p.o0.u;

/**
 * Callers pass a URL built from a UrlType together with the map from commonParams().
 */
public interface ApiService {
    @p.o0.e_2
    p.d<h0> get(@u String URL, @r Map<String, String> headers);

    @p.o0.d
    @l_2
    p.d<h0> post(@u String URL,
                 @p.o0.c Map<String, String> params,
                 @r Map<String, String> headers);
}
