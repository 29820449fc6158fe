/*
 * Supplies one process-wide backup helper whose sharing step passes a backup file to
 * CSShareHelper.shareFile. It adds a localized title built from the file name, body text naming
 * the app, a chooser title and a file-provider authority. Companion.getInstance creates the helper
 * lazily under a lock and binds it to a context through withContext. The static getInstance only
 * delegates to it, so both routes return the same object.
 */
package app.alarm;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calvotro.clover_common.CSShareHelper;
import com.elletec.Timetable.R;

import app.banner.Strings;

import java.text.MessageFormat;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BackupHelper extends app.backup.BackupHelper {
    /**
     * The lint suppression is for a static field whose object carries a context, which shareFile
     * reads back.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile app.backup.BackupHelper instance;
    /**
     * Guards creation only; reads outside the lock rely on the field being volatile.
     */
    public static final java.lang.Object lock = new java.lang.Object();
    public static final app.alarm.BackupHelper.Companion Companion = new app.alarm.BackupHelper.Companion(null);
    
    @java.lang.Override()
    public void shareFile(@org.jetbrains.annotations.Nullable()
    java.io.File file) {
        Context context = this.context;
        // Context.getString formats through String.format, so a null file puts the text "null"
        // into the title.
        String title = context.getString(R.string.backup_mail_title, file != null ? file.getName() : null);
        String appName = context.getString(com.calvotro.clover_common.R.string.app_name);
        // MessageFormat fills {0} with the app name, so a body "Backup of {0}" with app name "X"
        // becomes "Backup of X". Single quotes in that text are MessageFormat escapes.
        CSShareHelper.shareFile(context, title, MessageFormat.format(context.getString(Strings.cs_share_backup_text), appName),
                context.getString(R.string.share_bak_file_title), file, "com.calvotro.classtable.fileProvider");
    }
    
    public BackupHelper() {
        super();
    }

    /**
     * The shared helper, for Kotlin callers (same as Companion.getInstance).
     */
    @org.jetbrains.annotations.NotNull()
    public static app.backup.BackupHelper getInstance(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        return Companion.getInstance(context);
    }
    
    public static final class Companion {
        
        public Companion(DefaultConstructorMarker marker) {
        }
        
        @org.jetbrains.annotations.NotNull()
        public final app.backup.BackupHelper getInstance(@org.jetbrains.annotations.NotNull()
        android.content.Context context) {
            // double-checked locking: create and initialise the shared helper once
            if (instance == null) {
                synchronized (lock) {
                    if (instance == null) {
                        // The object returned by withContext is what gets stored and handed out.
                        instance = new app.alarm.BackupHelper().withContext(context);
                    }
                }
            }
            return instance;
        }
    }
}
