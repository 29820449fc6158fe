package app.alarm;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calvotro.clover_common.CSShareHelper;
import com.elletec.Timetable.R;

import app.banner.Strings;

import java.text.MessageFormat;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(d1 = {"\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0006\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u00122\u00020\u0001:\u0001\u0012B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0014J\b\u0010\u0005\u001a\u00020\u0004H\u0014J\b\u0010\u0006\u001a\u00020\u0004H\u0014J\b\u0010\u0007\u001a\u00020\u0004H\u0014J\b\u0010\b\u001a\u00020\u0004H\u0014J\n\u0010\t\u001a\u0004\u0018\u00010\u0004H\u0014J\u0018\u0010\n\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u0004H\u0014J\u0012\u0010\u000f\u001a\u00020\u000b2\b\u0010\u0010\u001a\u0004\u0018\u00010\u0011H\u0016\u00a8\u0006\u0013"}, d2 = {"Lcom/calvotro/classtable/util/BackupHelper;", "Lcom/calvotro/clover_app/helpers/CSBaseBackUpHelper;", "()V", "getBackupDictionaryName", "", "getBackupFileSuffix", "getBackupHint", "getBackupJson", "getEncryptKey", "getMainItemName", "onLoadBackupData", "", "context", "Landroid/content/Context;", "jsonString", "shareBackup", "file", "Ljava/io/File;", "Companion", "app_xiaomiRelease"}, mv = {1, 1, 16})
public final class BackupHelper extends app.banner.backup.BackupHelper {
    @SuppressLint("StaticFieldLeak")
    public static volatile app.banner.backup.BackupHelper instance;
    public static final java.lang.Object lock = new java.lang.Object();
    public static final app.alarm.BackupHelper.Companion Companion = new app.alarm.BackupHelper.Companion(null);
    
    @java.lang.Override()
    public void shareFile(@org.jetbrains.annotations.Nullable()
    java.io.File file) {
        Context context = this.context;
        String title = context.getString(R.string.backup_mail_title, file != null ? file.getName() : null);
        String appName = context.getString(com.calvotro.clover_common.R.string.app_name);
        CSShareHelper.shareFile(context, title, MessageFormat.format(context.getString(Strings.cs_share_backup_text), appName),
                context.getString(R.string.share_bak_file_title), file, "com.calvotro.classtable.fileProvider");
    }
    
    public BackupHelper() {
        super();
    }
    
    public static final class Companion {
        
        public Companion(DefaultConstructorMarker marker) {
        }
        
        @org.jetbrains.annotations.NotNull()
        public final app.banner.backup.BackupHelper getInstance(@org.jetbrains.annotations.NotNull()
        android.content.Context context) {
            // double-checked locking: create and initialise the shared helper once
            if (instance == null) {
                synchronized (lock) {
                    if (instance == null) {
                        instance = new app.alarm.BackupHelper();
                        instance.init(context);
                    }
                }
            }
            return instance;
        }
    }
}
