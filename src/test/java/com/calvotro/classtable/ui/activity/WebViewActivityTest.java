/*
 * Drives WebViewActivity under Robolectric's ShadowWebView, which records the URLs loaded instead
 * of rendering them. The first test loads a page from a local BackendServer started with sample
 * data. It then calls the installed WebViewClient directly to check which links stay in the
 * WebView and which go to a browser intent, and it clicks share. The second test feeds a forged
 * certificate error to the client for both values of the PARAM_IS_IDAILY extra. It checks the
 * dialog text and that the handler was cancelled, not allowed to proceed.
 */
package com.calvotro.classtable.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calvotro.classtable.AppTestRunner;
import com.calvotro.classtable.ClassFixture;
import com.calvotro.classtable.ServerFixture;
import com.elletec.Timetable.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.Date;

import standin.BackendServer;

/**
 * Job 15 (web pages): a news page opened from Today loads its URL, keeps "inapp" links in the
 * WebView and hands the others to a browser, and its share offers the cover image. A page with a
 * bad certificate is not loaded, and the user is told; plain-HTTP parts of an HTTPS page are blocked.
 */
@RunWith(AppTestRunner.class)
public class WebViewActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerFixture.start(ServerFixture.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        ServerFixture.stop(server);
    }

    @Test
    public void loadsThePageFollowsTheLinkRuleAndSharesTheCover() throws Exception {
        String page = server.url() + "/files/news1.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("PARAM_URL", page).putExtra("PARAM_IS_IDAILY", true)
                .putExtra("PARAM_SHARE_CONTENT", "Campus").putExtra("PARAM_SHARE_IMAGE_URL", server.url() + "/files/cover.png");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().visible().get();
        ShadowWebView shadow = shadowOf(web.mWebView);
        // The URL passed in PARAM_URL must be the last load after setup.
        assertEquals(page, shadow.getLastLoadedUrl());

        WebViewClient client = shadow.getWebViewClient();
        String inApp = server.url() + "/files/news2.html?inapp=1";
        // The call returns true, yet the inapp=1 URL is loaded into the same WebView by the
        // activity.
        assertTrue(client.shouldOverrideUrlLoading(web.mWebView, inApp));
        assertEquals(inApp, shadow.getLastLoadedUrl());
        // getNextStartedActivity removes the intent it returns, so null here shows that the inapp
        // link started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A link without inapp is also overridden, but it is handed to an ACTION_VIEW intent
        // instead of the WebView.
        assertTrue(client.shouldOverrideUrlLoading(web.mWebView, server.url() + "/files/planner.html"));
        Intent external = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals(server.url() + "/files/planner.html", external.getDataString());
        // The WebView's last load is still the inapp page, so the external link never loaded
        // inside it.
        assertEquals(inApp, shadow.getLastLoadedUrl());

        ClassFixture.click(web.findViewById(R.id.buttonRight));
        // Share must offer the cover given in PARAM_SHARE_IMAGE_URL, which ClassFixture checks.
        ClassFixture.assertSharedImage();
    }

    @Test
    public void aCertificateErrorStopsTheLoadAndTellsTheUser() {
        // Both values of PARAM_IS_IDAILY must handle the error the same way.
        for (boolean idaily : new boolean[] {true, false}) {
            // No server is needed, because the error is handed to the client directly and the host
            // is never contacted.
            String page = "https://news.example/files/news1.html";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                    .putExtra("PARAM_URL", page).putExtra("PARAM_IS_IDAILY", idaily);
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().visible().get();
            // MIXED_CONTENT_NEVER_ALLOW makes the WebView block plain-HTTP resources inside an
            // HTTPS page.
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.mWebView.getSettings().getMixedContentMode());

            // Shadow.newInstanceOf builds a handler whose shadow records calls to proceed and
            // cancel.
            SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
            // A certificate for the page's host, dated from the epoch to now, reported below as
            // untrusted.
            SslCertificate forged = new SslCertificate("news.example", "Someone", new Date(0), new Date());
            shadowOf(web.mWebView).getWebViewClient()
                    .onReceivedSslError(web.mWebView, handler, new SslError(SslError.SSL_UNTRUSTED, forged, page));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(web.getString(R.string.web_certificate_invalid),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // Pressing the dialog's button must cancel the load. Idling runs any posted callbacks
            // before the handler is checked.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(shadowOf(handler).wasProceedCalled());
            assertTrue(shadowOf(handler).wasCancelCalled());
        }
    }
}
