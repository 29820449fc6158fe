package app.banner;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.calvotro.clover_app.models.UpdateInfoModel;

public final class UpdateOpenClickListener implements DialogInterface.OnClickListener {
    public final UpdateInfoModel updateInfo;
    public final Context context;
    public final String packageName;

    public UpdateOpenClickListener(UpdateInfoModel updateInfo, Context context, String packageName) {
        this.updateInfo = updateInfo;
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // An explicit update URL takes priority. Otherwise the store page for packageName is
        // opened.
        if (this.updateInfo.getUrl() != null) {
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.updateInfo.getUrl())));
            return;
        }
        // Only the store fallback swallows exceptions, such as when no app handles market links.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + this.packageName));
            this.context.startActivity(intent);
        } catch (Exception exc) {
        }
    }
}
