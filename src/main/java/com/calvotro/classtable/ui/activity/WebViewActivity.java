/*
 * Shows a web page in a WebView built in code, under a toolbar whose back button closes the screen
 * and whose share button is visible only when the PARAM_IS_IDAILY extra is true. initView reads
 * that flag, creates mWebView and installs one of two WebViewClients. initData then reads the URL
 * and share extras, starts the load and attaches mWebView to the container, so initView must run
 * before it. With isIdaily true, links are routed by whether they contain "inapp" and the share
 * button loads the share image through Picasso; otherwise the toolbar title follows page loading.
 * Both clients cancel on a certificate error, and onDestroy detaches and destroys the WebView.
 */
package com.calvotro.classtable.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.rx.ViewIds;
import app.ui.base.BaseActivity;
import app.picker.ShareImageTarget;

import com.squareup.picasso.Picasso;

import java.util.HashMap;

import app.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class WebViewActivity extends BaseActivity {
    /**
     * Created in initView rather than inflated, added to the container in initData and destroyed
     * in onDestroy; it is null until initView runs.
     */
    public android.webkit.WebView mWebView;
    public java.lang.String mUrl;
    public java.lang.String mShareContent;
    public java.lang.String mShareImageUrl;
    /**
     * Read from PARAM_IS_IDAILY in initView, false when absent; it picks the WebViewClient, the
     * share button's visibility and whether a share click does anything.
     */
    public boolean isIdaily;
    public final android.os.Handler uiHandler = new Handler();
    /**
     * Held here because Picasso keeps only a weak reference to its target.
     */
    public ShareImageTarget shareTarget;
    public static final com.calvotro.classtable.ui.activity.WebViewActivity.Companion Companion = new WebViewActivity.Companion(null);
    public java.util.HashMap _$_findViewCache;

    /**
     * Looks each id up once and keeps the view in a map created on first use; a null result is
     * stored too, but get returns null for it as well, so that lookup is simply repeated on the
     * next call.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
    
    @java.lang.Override()
    public void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @java.lang.Override()
    public void onDestroy() {
        super.onDestroy();
        ((FrameLayout) _$_findCachedViewById(ViewIds.webViewContainer)).removeAllViews();
        // The WebView has just been removed from its container, so it is no longer in the layout
        // when its children are cleared and it is destroyed.
        mWebView.removeAllViews();
        mWebView.destroy();
    }
    
    @java.lang.Override()
    public int getLayoutId() {
        return com.elletec.Timetable.R.layout.activity_webview;
    }
    
    @java.lang.Override()
    public void initData() {
        // Keys are the same literals that getParamUrl, getParamShareContent and
        // getParamShareImageUrl return; an absent extra leaves its field null, and mShareContent
        // is only stored.
        mUrl = getIntent().getStringExtra("PARAM_URL");
        mShareContent = getIntent().getStringExtra("PARAM_SHARE_CONTENT");
        mShareImageUrl = getIntent().getStringExtra("PARAM_SHARE_IMAGE_URL");
        // Needs mWebView from initView; the load starts before the view is added to the container.
        mWebView.loadUrl(mUrl);
        FrameLayout layout = (FrameLayout) _$_findCachedViewById(ViewIds.webViewContainer);
        layout.addView(mWebView);
    }
    
    @java.lang.Override()
    public void initEvent() {
        ImageButton button = (ImageButton) _$_findCachedViewById(ViewIds.buttonLeft);
        final class BackClickAction extends Lambda implements Function1 {
            @java.lang.Override()
            public Object invoke(Object o) {
                WebViewActivity.this.finish();
                return Unit.INSTANCE;
            }

            public BackClickAction() {
                super(1);
            }
        }
        AppUtils.setSafeOnClickListener(button, new BackClickAction());
        ImageButton shareButton = (ImageButton) _$_findCachedViewById(ViewIds.buttonRight);
        final class ShareClickAction extends Lambda implements Function1 {
            @java.lang.Override()
            public Object invoke(Object o) {
                // A share click does nothing unless isIdaily; each click makes a new target and
                // overwrites shareTarget, so only the latest load's target stays referenced.
                if (WebViewActivity.this.isIdaily) {
                    WebViewActivity.this.shareTarget = new ShareImageTarget(WebViewActivity.this);
                    Picasso.get().load(WebViewActivity.this.mShareImageUrl).into(WebViewActivity.this.shareTarget);
                }
                return Unit.INSTANCE;
            }

            public ShareClickAction() {
                super(1);
            }
        }
        AppUtils.setSafeOnClickListener(shareButton, new ShareClickAction());
    }
    
    @java.lang.Override()
    @android.annotation.SuppressLint(value = {"SetJavaScriptEnabled"})
    public void initView() {
        isIdaily = getIntent().getBooleanExtra("PARAM_IS_IDAILY", false);
        ((ImageButton) _$_findCachedViewById(ViewIds.buttonLeft)).setImageResource(com.elletec.Timetable.R.drawable.ic_back);
        ((ImageButton) _$_findCachedViewById(ViewIds.buttonRight)).setImageResource(com.elletec.Timetable.R.drawable.ic_share);
        // The share button is shown only for isIdaily pages, the same case that swaps the toolbar
        // logo; otherwise it is hidden.
        if (isIdaily) {
            ((ImageView) _$_findCachedViewById(ViewIds.toolbarLogo))
                    .setImageResource(com.elletec.Timetable.R.drawable.ic_idaily_title_white);
            ImageButton button = (ImageButton) _$_findCachedViewById(ViewIds.buttonRight);
            AppUtils.show(button, false, 0L, 3);
        } else {
            ImageButton button = (ImageButton) _$_findCachedViewById(ViewIds.buttonRight);
            AppUtils.hide(button, false, 0L, 3);
        }
        // Mask 14 is 2 | 4 | 8, so the constructor drops the null, 0 and 0 passed here and uses
        // null attrs, defStyleAttr 0 and defStyleRes 0.
        mWebView = new WebViewActivity.LolipopFixedWebView(this, null, 0, 0, 14);
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A secure page may not load insecure subresources, while JavaScript, DOM storage and file
        // access stay enabled for every page loaded here.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        WebViewClient client;
        // Exactly one client is installed: the isIdaily one routes link clicks and leaves the
        // title alone, the other only updates the toolbar title.
        if (isIdaily) {
            client = new WebViewClient() {
                @java.lang.Override()
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // No load proceeds past a certificate error: the user is told, either button cancels it
                    AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
                    builder.setMessage(com.elletec.Timetable.R.string.web_certificate_invalid);
                    // OK also cancels, through SslProceedOnClickListener, but keeps the activity
                    // open.
                    builder.setPositiveButton(android.R.string.ok, new SslProceedOnClickListener(handler));
                    builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                        @java.lang.Override()
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            // The handler is cancelled before finish, so the error is answered
                            // even though the screen closes.
                            handler.cancel();
                            WebViewActivity.this.finish();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }

                @java.lang.Override()
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Any URL containing "inapp" anywhere, for example in its query, loads in this
                    // WebView; every other URL goes to AppUtils.openUrl. Returning true means the
                    // WebView never follows the link itself.
                    String url = request.getUrl().toString();
                    if (url.contains("inapp")) {
                        WebViewActivity.this.mWebView.loadUrl(url);
                    } else {
                        Context baseContext = WebViewActivity.this.getBaseContext();
                        AppUtils.openUrl(baseContext, url);
                    }
                    return true;
                }

                @java.lang.Override()
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // String overload with the same routing; a null url skips the "inapp" check
                    // and goes to openUrl.
                    if (url != null && url.contains("inapp")) {
                        WebViewActivity.this.mWebView.loadUrl(url);
                    } else {
                        Context baseContext = WebViewActivity.this.getBaseContext();
                        AppUtils.openUrl(baseContext, url);
                    }
                    return true;
                }
            };
        } else {
            client = new WebViewClient() {
                @java.lang.Override()
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Replaces the loading text that onPageStarted set with the page's own title.
                    TextView title = (TextView) WebViewActivity.this._$_findCachedViewById(ViewIds.toolbarTitle);
                    title.setText(view.getTitle());
                }

                @java.lang.Override()
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    ((TextView) WebViewActivity.this._$_findCachedViewById(ViewIds.toolbarTitle))
                            .setText(com.elletec.Timetable.R.string.title_web_loading);
                }

                @java.lang.Override()
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // No load proceeds past a certificate error: the user is told, either button cancels it
                    AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
                    builder.setMessage(com.elletec.Timetable.R.string.web_certificate_invalid);
                    // Same dialog as in the isIdaily client, with
                    // SslProceedOnClickListenerFallback cancelling on OK.
                    builder.setPositiveButton(android.R.string.ok, new SslProceedOnClickListenerFallback(handler));
                    builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                        @java.lang.Override()
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            handler.cancel();
                            WebViewActivity.this.finish();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            };
        }
        mWebView.setWebViewClient(client);
    }
    
    public WebViewActivity() {
        super();
    }
    
    /**
     * These four keys name the intent extras that initData and initView read.
     */
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String getParamUrl() {
        return "PARAM_URL";
    }
    
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String getParamShareContent() {
        return "PARAM_SHARE_CONTENT";
    }
    
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String getParamShareImageUrl() {
        return "PARAM_SHARE_IMAGE_URL";
    }
    
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String getParamIsIdaily() {
        return "PARAM_IS_IDAILY";
    }
    
    public static final class LolipopFixedWebView extends android.webkit.WebView {
        
        // Bits 2, 4 and 8 of defaultsMask select the default for attrs, defStyleAttr and defStyleRes
        public LolipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int defaultsMask) {
            // WebView gets a context from createConfigurationContext with a new, unfilled
            // Configuration instead of the activity context itself.
            super(context.createConfigurationContext(new Configuration()),
                    (defaultsMask & 2) != 0 ? null : attrs,
                    (defaultsMask & 4) != 0 ? 0 : defStyleAttr,
                    (defaultsMask & 8) != 0 ? 0 : defStyleRes);
        }
    }
    
    /**
     * Each getter calls the matching static method, ignores its result and returns the same
     * literal, so both routes give identical keys.
     */
    public static final class Companion {
        
        @org.jetbrains.annotations.NotNull()
        public final java.lang.String getPARAM_URL() {
            WebViewActivity.getParamUrl();
            return "PARAM_URL";
        }
        
        @org.jetbrains.annotations.NotNull()
        public final java.lang.String getPARAM_SHARE_CONTENT() {
            WebViewActivity.getParamShareContent();
            return "PARAM_SHARE_CONTENT";
        }
        
        @org.jetbrains.annotations.NotNull()
        public final java.lang.String getPARAM_SHARE_IMAGE_URL() {
            WebViewActivity.getParamShareImageUrl();
            return "PARAM_SHARE_IMAGE_URL";
        }
        
        @org.jetbrains.annotations.NotNull()
        public final java.lang.String getPARAM_IS_IDAILY() {
            WebViewActivity.getParamIsIdaily();
            return "PARAM_IS_IDAILY";
        }
        
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
