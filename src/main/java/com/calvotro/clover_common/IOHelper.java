package com.calvotro.clover_common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmaps of views and file copies for sharing.
 */
public class IOHelper {

    /**
     * Draws the view at its current size. A view that has not been laid out (0 wide or high)
     * gives null.
     */
    public static Bitmap viewToBitmap(View view) {
        return viewToBitmap(view, view.getWidth(), view.getHeight());
    }

    /**
     * Draws the view into a width x height bitmap, from its top-left corner; anything past the
     * given size is cut off. A size of 0 gives null.
     */
    public static Bitmap viewToBitmap(View view, int width, int height) {
        if (view == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Copies src to dst, replacing dst.
     */
    public static void copyFile(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
