/*
 * Clickable text span that, once its host is non-null, opens WebViewActivity on the user-agreement
 * URL from the NetController's AppUpdateManager. It draws its text in cs_text_blue without an
 * underline.
 */
package app.backup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calvotro.classtable.ui.activity.WebViewActivity;

import app.alarm.NetController;
import app.banner.R;
import app.network2.AppUpdateManager;

import app.util.AppUtils;

public final class AgreementLinkSpan extends ClickableSpan {

    public final LinkHost host;
    public final Activity activity;

    public AgreementLinkSpan(final LinkHost host, final Activity activity) {
        super();
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onClick(final View widget) {
        // A null host makes the click do nothing; the page opens from the activity.
        if (host != null) {

            Context context = activity;
            WebViewActivity.Companion.getPARAM_URL();
            // If getInstance returns null, the PARAM_URL extra is still added but holds null.
            AppUpdateManager manager = NetController.Companion
                    .getInstance(activity.getApplicationContext());
            kotlin.Pair[] pairs = {
                    new kotlin.Pair<>("PARAM_URL",
                            manager != null ? manager.getUserAgentUrl() : null)
            };
            Intent intent = new Intent(context, WebViewActivity.class);
            // Android requires NEW_TASK when starting from a non-Activity context; here context is
            // the Activity field, so the flag is not added.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtras(AppUtils.toBundle(pairs));
            context.startActivity(intent);
        }
    }

    @Override
    public void updateDrawState(final TextPaint ds) {
        // Runs on every redraw and reads the colour through the activity, so the activity must be
        // non-null even when host is null.
        ds.setColor(activity.getResources().getColor(R.color.cs_text_blue));
        ds.setUnderlineText(false);
    }

}
