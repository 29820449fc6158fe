/*
 * Posts an alarm-category notification as a pair that shares one group key. One entry is a child
 * keyed by the title's hash. The other is a group summary under the caller's id that also carries
 * the full text in a big-text style. Both use the same channel, icon, colour, high priority,
 * auto-cancel and content intent.
 */
package app.alarm;

import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.elletec.Timetable.R;

import app.util.AppUtils;

public final class NotificationHelper {
   public static final NotificationHelper INSTANCE = new NotificationHelper();

   /**
    * Posts a child and a group summary that share the group key; channelId is the channel for
    * both.
    */
   public final void showNotification(Context context, String groupKey, int notificationId, String title, String content, String channelId, PendingIntent contentIntent) {
      // The child's id comes from the title, so a second call with an equal title replaces that
      // child instead of adding one. For example, "Math" always maps to 2390824. The title must be
      // non-null. If notificationId equals this hash, the summary overwrites the child.
      int childId = title.hashCode();
      // group summary notification carrying the expanded text
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
      builder.setSmallIcon(R.drawable.ic_notification);
      builder.setContentTitle(title);
      builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
      // The group key doubles as the summary line shown under the expanded text. A null content
      // still sets the style, with no big text.
      builder.setStyle(new NotificationCompat.BigTextStyle().bigText(content).setSummaryText(groupKey));
      builder.setPriority(NotificationCompat.PRIORITY_HIGH);
      builder.setCategory(NotificationCompat.CATEGORY_ALARM);
      builder.setGroup(groupKey);
      builder.setGroupSummary(true);
      builder.setAutoCancel(true);
      // Re-posting an existing id updates it silently instead of sounding again.
      builder.setOnlyAlertOnce(true);
      builder.setContentIntent(contentIntent);
      // The collapsed line is set only for non-empty content. Otherwise just the title shows.
      if (content != null && content.length() != 0) {
         builder.setContentText(AppUtils.notificationText(content));
      }
      NotificationCompat.Builder childBuilder = new NotificationCompat.Builder(context, channelId);
      childBuilder.setSmallIcon(R.drawable.ic_notification);
      childBuilder.setContentTitle(title);
      childBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
      childBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
      childBuilder.setCategory(NotificationCompat.CATEGORY_ALARM);
      childBuilder.setGroup(groupKey);
      childBuilder.setAutoCancel(true);
      childBuilder.setOnlyAlertOnce(true);
      childBuilder.setContentIntent(contentIntent);
      if (content != null && content.length() != 0) {
         childBuilder.setContentText(AppUtils.notificationText(content));
      }

      NotificationManagerCompat manager = NotificationManagerCompat.from(context);
      // The child is posted before the summary that groups it.
      manager.notify(childId, childBuilder.build());
      manager.notify(notificationId, builder.build());
   }
}
