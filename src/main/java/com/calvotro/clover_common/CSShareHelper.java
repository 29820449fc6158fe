package com.calvotro.clover_common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shares text with an image or a file through the system chooser (Intent.ACTION_SEND). The
 * content is first written or copied under cacheDir/share/, which the FileProvider of the given
 * authority serves (res/xml/file_paths.xml), and the receiver gets read access to its URI.
 */
public class CSShareHelper {

    /**
     * Writes the bitmap as share/share_image.png and offers it with the text.
     */
    public static void shareTextImage(Context context, String chooserTitle, String text, String subject,
                                      Bitmap bitmap, String authority) {
        File file = new File(shareDir(context), "share_image.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, authority, file);
        send(context, chooserTitle, subject, text, uri, "image/png");
    }

    /**
     * Copies the file (a backup outside the app's folders) into share/ under its own name and
     * offers the copy with the text. A missing file shares nothing.
     */
    public static void shareFile(Context context, String subject, String text, String chooserTitle,
                                 File file, String authority) {
        if (file == null || !file.exists()) {
            return;
        }
        File copy = new File(shareDir(context), file.getName());
        try {
            IOHelper.copyFile(file, copy);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, authority, copy);
        send(context, chooserTitle, subject, text, uri, "application/octet-stream");
    }

    static File shareDir(Context context) {
        File dir = new File(context.getCacheDir(), "share");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    static void send(Context context, String chooserTitle, String subject, String text, Uri uri, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, chooserTitle);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
