/*
 * Creates, lists, exports, imports and deletes encrypted timetable backups, stored as .ctabak
 * files in the public ClassTable directory. A backup is the Gson JSON of all class tables and
 * exams, AES-encrypted and Base64-encoded; import reverses these steps and, after the user
 * confirms, replaces the stored exams and class tables. Storage permission requests and
 * document-picker launches are tied to request codes, so callers must forward
 * onRequestPermissionsResult and onActivityResult here. The fields backupFile and uri carry the
 * pending file or URI from the launch to its result. withContext must run first, because content
 * resolution, dialog strings and several toasts use the stored application context.
 */
package app.backup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.format.DateFormat;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calvotro.classtable.data.entity.BackUp;
import com.calvotro.classtable.data.entity.ClassTable;
import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.data.entity.CourseClass;
import com.calvotro.classtable.data.entity.Exam;
import com.calvotro.classtable.extension.realm.RealmConfigStore;
import com.calvotro.classtable.extension.realm.RealmExtensionsKt;
import com.calvotro.clover_app.models.CSBackupListItem;
import com.calvotro.clover_common.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.banner.Strings;
import app.classtable.query.ClassTableDeleter;
import app.widget.WidgetUpdater;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import app.util.AppUtils;

import org.json.JSONObject;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public abstract class BackupHelper {

    /**
     * Application context set by withContext. It is read to resolve content URIs, build dialog
     * strings and show result toasts, and the import paths return early while it is null.
     */
    public Context context;
    /**
     * File chosen for export. launchCreateDocument sets it and request code 10301 reads it, so it
     * must be set before the create-document result arrives.
     */
    public File backupFile;

    /**
     * Notified by confirmDelete once the user has confirmed and the file delete has been
     * attempted.
     */
    public interface Callback {
        void onDeleted();
    }

    /**
     * Keeps the application context rather than the given one, so the helper holds no Activity;
     * returns this so calls can be chained.
     */
    public BackupHelper withContext(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    /**
     * Returns the .ctabak files in the ClassTable directory. When that directory is absent or
     * unreadable, listFiles returns null and the result is an empty list.
     */
    public List<CSBackupListItem> listBackups() {

        List<CSBackupListItem> list = new ArrayList<>();


        File searchLocation = Environment.getExternalStoragePublicDirectory("ClassTable");

        File[] fList = searchLocation.listFiles();
        if (fList != null && fList.length != 0) {
            // Comparing o2 with o1 sorts newest first: a file modified at 2000 ms comes before one
            // modified at 1000 ms.
            Arrays.sort(fList, (o1, o2) -> Long.compare(o2.lastModified(), o1.lastModified()));
            for (File file : fList) {
                if (file.getName().endsWith(".ctabak")) {
                    list.add(new CSBackupListItem(file.getName(), file.getPath()));
                }
            }
        }
        return list;
    }

    /**
     * Subclasses decide how a saved backup is offered to other apps; the share button of the save
     * dialog calls it.
     */
    public abstract void shareFile(File file);

    /**
     * Returns true only when a runtime request was launched, so the caller must stop and wait for
     * onRequestPermissionsResult with requestCode. Returns false when the permission is already
     * granted or the SDK is below M, where permissions are granted at install. The rationale toast
     * appears only when the system asks for one and a message is given.
     */
    public static boolean requestPermission(Activity context, String permission, String rationaleMsg, int requestCode) {
        boolean isRequestPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
        if (isRequestPermission) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission) && rationaleMsg != null) {
                Toast.makeText(context, rationaleMsg, Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
        } else return false;
        return true;
    }

    /**
     * Uses request code 10202; its result shows a toast only when the permission is denied.
     */
    public boolean requestEditPermission(Activity context) {
        return requestPermission(context, WRITE_EXTERNAL_STORAGE, context.getString(Strings.confirm_permission_to_edit_backup), 10202);
    }

    /**
     * Names the backup after the current local time with the pattern yyyy_MM_dd_HHmmss, so names
     * sort in time order and differ from second to second; alert is on, so the result toast and
     * share dialog follow.
     */
    public void createBackup(Activity context) {
        DateFormat dateFormat = new DateFormat();
        Calendar cal = Calendar.getInstance();
        String fileName = dateFormat.format("yyyy_MM_dd_HHmmss", cal.getTime()).toString();
        saveBackup(context, fileName + ".ctabak", true);
    }

    /**
     * Builds, encrypts and writes the backup, then optionally offers sharing or export. If a
     * permission request is launched, the method returns at once; for code 10201
     * onRequestPermissionsResult later calls createBackup, which saves under a fresh timestamp
     * name rather than this filename.
     */
    public void saveBackup(Activity context, String filename, boolean alert) {
        if (requestPermission(context, WRITE_EXTERNAL_STORAGE, context.getString(Strings.confirm_permission_to_backup), 10201)) {
            return;
        }
        File backupDir = Environment.getExternalStoragePublicDirectory("ClassTable");
        // The mkdirs result is ignored: an existing directory is fine, and a failure shows up as
        // an IOException when the file is created.
        backupDir.mkdirs();
        File savedFile = null;
        // mask 7: the first three properties keep their default values
        BackUp backUp = new BackUp(0L, 0, null, AppUtils.queryAll(new ClassTable()), AppUtils.queryAll(new Exam()), 7, null);
        // Only fields marked with @Expose are written.
        String json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(backUp);
        File newFile = new File(backupDir, filename);
        try {
            // Key derivation and transformation match importBackupReader; both must change
            // together or existing backups can no longer be decrypted.
            SecretKeySpec key = AppUtils.aesKey("BACKUP_KEY_PLACEHOLDER");
            byte[] bytes = json.getBytes();
            Cipher cipher = Cipher.getInstance("AES/ECB/ZeroBytePadding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // The ciphertext is Base64-encoded so the file holds text, which importBackupReader
            // reads back line by line.
            String encrypted = AppUtils.base64Encode(cipher.doFinal(bytes));
            newFile.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(newFile);
            OutputStreamWriter writer = new OutputStreamWriter(outputStream);
            writer.append(encrypted);
            // Closing the writer flushes its buffered characters into outputStream.
            writer.close();
            outputStream.flush();
            outputStream.close();
            if (alert) {
                Toast.makeText(context, context.getString(Strings.saved_to) + newFile.getPath(), Toast.LENGTH_SHORT).show();
            }
            // Set only after a complete write, so the dialog below appears only after a successful
            // save.
            savedFile = newFile;
        } catch (IOException e) {
            if (alert) {
                Toast.makeText(context, Strings.saved_failed, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (alert && savedFile != null) {
            String title = MessageFormat.format(this.context.getString(Strings.share_bak_file_alert_title), savedFile.getPath());
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            String appName = this.context.getString(R.string.app_name);
            String message = MessageFormat.format(this.context.getString(Strings.cs_bak_file_alert_text), ".ctabak", appName);
            builder.setMessage(message);
            // Effectively final copy, so the button lambdas can capture it.
            File fileToShare = savedFile;
            builder.setPositiveButton(this.context.getString(Strings.cs_share), (dialog, which) -> shareFile(fileToShare));
            String exportText = this.context.getString(Strings.export_file);
            // Export passes the saved file to launchCreateDocument, whose result is handled under
            // code 10301.
            DialogInterface.OnClickListener exportListener = (dialog, which) -> launchCreateDocument(context, fileToShare);
            builder.setNeutralButton(exportText, exportListener);
            builder.setNegativeButton(this.context.getString(Strings.confirm), (dialog, which) -> dialog.dismiss());
            builder.create().show();
        }
    }

    /**
     * The picked document comes back to onActivityResult under 10302, which passes it to
     * handleResultIntent.
     */
    public void launchOpenDocument(Activity context) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        context.startActivityForResult(intent, 10302);
    }

    public void launchCreateDocument(Activity context, File file) {
        this.backupFile = file;
        String fileName = backupFile.getName();
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_TITLE, fileName);
        context.startActivityForResult(intent, 10301);
    }

    /**
     * Routes document-picker results by request code; other codes are ignored.
     */
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 10301: // handle file create action
                if (resultCode == Activity.RESULT_OK) {

                    // Local copy of the file remembered by launchCreateDocument.
                    File backupFile = this.backupFile;

                    if (data != null && backupFile != null) {

                        Uri uri = data.getData();
                        if (uri != null) {
                            try {
                                FileInputStream inputStream = new FileInputStream(backupFile);
                                FileChannel inputChannel = inputStream.getChannel();

                                // Opens the user-chosen document for writing through the content
                                // resolver of the application context.
                                ParcelFileDescriptor parcelFileDescriptor = this.context.getContentResolver().openFileDescriptor(uri, "w");
                                FileDescriptor fileDescriptor = null;
                                fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                                FileOutputStream outputStream = new FileOutputStream(fileDescriptor);
                                FileChannel outputChannel = outputStream.getChannel();

                                // Copies the whole backup file, from position 0 for size bytes,
                                // into the chosen document.
                                inputChannel.transferTo(0, inputChannel.size(), outputChannel);

                                outputStream.close();
                                parcelFileDescriptor.close();
                                inputChannel.close();
                                outputChannel.close();

                                // On success this leaves the switch directly; failures are only
                                // logged and reach the outer break.
                                break;
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
                break;
            case 10302: // handle file open action
                if (resultCode == Activity.RESULT_OK) {
                    handleResultIntent(context, data);
                }
                break;
        }
    }

    /**
     * Continues the flow that launched a permission request, using the same codes as
     * requestPermission. An empty grant array, as after a cancelled request, does nothing, and a
     * denial shows the matching message through the application context.
     */
    public void onRequestPermissionsResult(Activity context, int requestCode, int[] grantResults) {
        int resId = 0;
        switch (requestCode) {
            case 10201: // export
                if (grantResults.length == 0) return;
                // Creates a fresh timestamped backup rather than retrying the name that was passed
                // to saveBackup.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) createBackup(context);
                else resId = Strings.confirm_permission_to_backup;

                break;
            case 10202: // edit
                if (grantResults.length == 0) return;
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else resId = Strings.confirm_permission_to_edit_backup;

                break;
            case 10203: // import
                if (grantResults.length == 0) return;
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // uri here is the field that importFromUri stored before it launched the
                    // request.
                    importFromUri(context, uri);
                } else resId = Strings.confirm_permission_to_import_backup;
                break;
        }
        if (resId != 0) {
            Toast.makeText(this.context, this.context.getString(resId), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Content URI waiting for storage permission; importFromUri sets it when it launches request
     * 10203.
     */
    public Uri uri;

    /**
     * Takes the picked URI from the intent data, or else from the first ClipData item, and imports
     * it. A null intent, context or URI ends without a message.
     */
    public void handleResultIntent(Activity context, Intent data) {
        if (data == null || this.context == null || context == null) return;
        Uri uri = null;
        if (data.getData() != null) {
            uri = data.getData();
        } else if (data.getClipData() != null && data.getClipData().getItemAt(0) != null) {
            uri = data.getClipData().getItemAt(0).getUri();
        }
        if (uri == null) return;
        importFromUri(context, uri);
    }

    /**
     * Copies the picked document into the ClassTable directory under its display name, unless a
     * file of that name already exists, then imports its content. If a permission request is
     * launched, the URI waits in the uri field and the import resumes from
     * onRequestPermissionsResult. Open or read failures end with a failure toast.
     */
    public final void importFromUri(Activity context, Uri uri) {
        if (uri == null || this.context == null || context == null) return;
        if (requestPermission(context, WRITE_EXTERNAL_STORAGE, context.getString(Strings.confirm_permission_to_backup), 10203)) {
            this.uri = uri;
            return;
        }
        try {
            ParcelFileDescriptor parcelFileDescriptor = this.context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            FileInputStream inputStream = new FileInputStream(fileDescriptor);
            FileChannel inputChannel = inputStream.getChannel();

            File searchLocation = Environment.getExternalStoragePublicDirectory("ClassTable");
            String filename = null;

            searchLocation.mkdirs();

            // The display name comes from the provider's OpenableColumns; a query with no row
            // leaves filename null.
            Cursor cursor = this.context.getContentResolver().query(uri, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                filename = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
            if (cursor != null) cursor.close();
            // getName keeps only the last path element, so a display name such as ../x.ctabak
            // becomes x.ctabak inside searchLocation. A null or empty name, or . or .., falls back
            // to default.ibtr.
            if (filename != null) filename = new File(filename).getName();
            if (filename == null || filename.isEmpty() || filename.equals(".") || filename.equals("..")) filename = "default.ibtr";

            File newFile = new File(searchLocation, filename);
            // An existing file with the same name is kept as it is and not overwritten.
            if (!newFile.exists()) {
                FileOutputStream outputStream = null;
                outputStream = new FileOutputStream(newFile);
                FileChannel outputChannel = outputStream.getChannel();
                inputChannel.transferTo(0, inputChannel.size(), outputChannel);
                outputStream.close();
            }

            // Reads the backup through the same descriptor that was opened for reading.
            FileReader fileReader = new FileReader(parcelFileDescriptor.getFileDescriptor());

            importBackupReader(context, fileReader);
            // Returns before the failure toast, which only the catch blocks reach.
            return;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Toast.makeText(this.context, Strings.backup_import_failed, Toast.LENGTH_SHORT).show();

    }

    /**
     * Imports a backup from a local file; if the file is missing, the error is only logged.
     */
    public void importFile(Activity context, File file) {
        try {
            importBackupReader(context, new FileReader(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole text, Base64-decodes and decrypts it, and reads mTimeStamp from the JSON;
     * any failure there shows the import-failed toast. Only a non-zero timestamp leads to the
     * confirmation dialog, so a backup whose timestamp is 0 is read and then dropped without a
     * message.
     */
    public void importBackupReader(Activity context, FileReader reader) {
        if (reader == null) return;
        StringBuilder content = new StringBuilder();
        try {
            BufferedReader bufferedReader = new BufferedReader(reader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // Line breaks are dropped, so Base64 text wrapped over several lines is joined
                // back into one string.
                content.append(line);
            }
            bufferedReader.close();
        } catch (IOException e) {
            Toast.makeText(context, Strings.backup_import_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        String json;
        long timeStamp;
        try {
            byte[] encrypted = AppUtils.base64Decode(content.toString());
            SecretKeySpec key = AppUtils.aesKey("BACKUP_KEY_PLACEHOLDER");
            Cipher cipher = Cipher.getInstance("AES/ECB/ZeroBytePadding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decrypted = cipher.doFinal(encrypted);
            json = new String(decrypted);
            // JSON without mTimeStamp makes getLong throw, which is handled as a failed import.
            timeStamp = new JSONObject(json).getLong("mTimeStamp");
        } catch (Exception e) {
            Toast.makeText(context, Strings.backup_import_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        if (timeStamp != 0L) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timeStamp);
            // Formats the backup time for the dialog message with the pattern yyyy_MM_dd_HH:mm.
            String date = DateFormat.format("yyyy_MM_dd_HH:mm", cal.getTime()).toString();
            String message = MessageFormat.format(context.getResources().getString(Strings.load_backup_title_short), date);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton(Strings.confirm, (dialog, which) -> {
                // The JSON is parsed only on confirm, with a plain Gson that reads every field
                // present in it.
                BackUp backUp = new Gson().fromJson(json, BackUp.class);

                // replace all exams with the ones from the backup
                AppUtils.deleteAll(new Exam());
                Collection<Exam> exams = backUp.getExams();
                if (exams != null && exams.size() > 0) {
                    // Uses the Realm configuration registered for Exam, or the default Realm when
                    // none is registered or it cannot be opened.
                    RealmConfiguration config = RealmConfigStore.INSTANCE.getConfig(Exam.class);
                    Realm realm;
                    if (config == null || (realm = AppUtils.openRealm(config)) == null) {
                        realm = Realm.getDefaultInstance();
                    }
                    AppUtils.transaction(realm, RealmExtensionsKt.saveAll(exams));
                }

                // replace all class tables with the ones from the backup
                for (ClassTable table : AppUtils.queryAll(new ClassTable())) {
                    // Each table is removed through ClassTableDeleter before the bulk delete
                    // below.
                    ClassTableDeleter.INSTANCE.deleteTable(table.getTableId());
                }
                AppUtils.deleteAll(new ClassTable());
                Collection<ClassTable> classTables = backUp.getClassTables();
                if (classTables != null) {
                    // restore the parent links that are not part of the JSON
                    for (ClassTable table : classTables) {
                        for (Course course : table.getCourses()) {
                            course.setClassTable(table);
                            for (CourseClass courseClass : course.getCourseClasses()) {
                                courseClass.setCourse(course);
                                for (ClassTime time : courseClass.getTimes()) {
                                    time.setCourseClass(courseClass);
                                }
                            }
                        }
                    }
                }
                // Saves the same collection that was relinked above, using the ClassTable Realm
                // configuration or else the default Realm.
                Collection<ClassTable> tablesToSave = backUp.getClassTables();
                if (tablesToSave != null && tablesToSave.size() > 0) {
                    RealmConfiguration config = RealmConfigStore.INSTANCE.getConfig(ClassTable.class);
                    Realm realm;
                    if (config == null || (realm = AppUtils.openRealm(config)) == null) {
                        realm = Realm.getDefaultInstance();
                    }
                    AppUtils.transaction(realm, RealmExtensionsKt.saveAll(tablesToSave));
                }

                // Refreshes widgets through WidgetUpdater, confirms with a toast, then broadcasts
                // MAIN_ACTION_REDRAW so that receivers can redraw.
                WidgetUpdater.notifyDataChanged();
                WidgetUpdater.updateWidgets();
                String success = context.getString(com.elletec.Timetable.R.string.backup_import_success);
                AppUtils.toast(context, success);
                context.sendBroadcast(new Intent("MAIN_ACTION_REDRAW"));
            });
            builder.setNegativeButton(Strings.cancel, (dialog, which) -> dialog.dismiss());
            builder.show();
        }
    }

    /**
     * Asks before deleting. On confirm the file is deleted and the callback, if not null, is
     * notified; cancel only closes the dialog.
     */
    public void confirmDelete(Activity context, File file, Callback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder
                .setTitle(Strings.delete_backup_title)
                .setPositiveButton(Strings.delete, (dialog, which) -> {
                    file.delete();
                    if (callback != null) {
                        callback.onDeleted();
                    }
                })
                .setNegativeButton(Strings.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

}
