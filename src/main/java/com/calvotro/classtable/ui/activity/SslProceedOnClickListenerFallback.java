/*
 * Dialog button listener tied to one SslErrorHandler, cancelling it on any click; WebViewActivity
 * puts it on the OK button of the certificate dialog when isIdaily is false.
 */
package com.calvotro.classtable.ui.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslProceedOnClickListenerFallback implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;
    
    @Override()
    public final void onClick(android.content.DialogInterface dialog, int which) {
        // never proceeds past a certificate error: the load stays cancelled
        handler.cancel();
    }
    
    public SslProceedOnClickListenerFallback(@org.jetbrains.annotations.NotNull()
    SslErrorHandler handler) {
        super();
        this.handler = handler;
    }
}
