/*
 * Schedules and cancels exact wake-up alarms that broadcast to AlarmReceiver for upcoming classes,
 * exams, tomorrow's class list and a Monday exam summary. Each public set method reads its
 * switches and offsets from default shared preferences, runs a query as a Single on the IO
 * scheduler, and hands the result list to a private Consumer that filters it and calls setAlarm.
 * setAlarm and cancelAlarm share one rule: an alarm is found again only by the same action and
 * request code. So cancelWeeklyAlarm must rebuild the weekly message exactly as
 * WeeklyAlarmScheduler builds it.
 */
package app.alarm

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.classtable.query.FutureTimestampQuery
import app.classtable.query.TableIdFilterThisWeek
import app.classtable.query.TableIdFilterWithFlag
import app.classtable.query.TodayWeekdayQuery
import app.classtable.query.WeekdayQuery
import app.ui.util.toDate
import app.ui.util.toDateWithDefaultZone
import com.calvotro.classtable.AppApplication
import com.calvotro.classtable.data.entity.ClassTime
import com.calvotro.classtable.data.entity.Exam
import com.calvotro.classtable.ui.receiver.AlarmReceiver
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.RealmQuery
import app.util.AppUtils
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

object AlarmHelper {
    // Looked up on each use: a test process may start several Applications.
    private val alarmManager: AlarmManager get() =
        AppApplication.application.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * The request code is the message hash plus the extra hash. Together with the action, it
     * identifies the PendingIntent. Scheduling the same message, extra and action again replaces
     * the earlier alarm. The tomorrow alarm's is 0 whatever its text, so it replaces the one before.
     */
    private fun setAlarm(stringMessage: String, time: Long, action: String, stringExtra: String? = null) {
        // The receiver gets the text as VALUE_MESSAGE and the minutes-before value, when one is
        // given, as VALUE_EXTRA.
        val intent = Intent(AppApplication.application, AlarmReceiver::class.java).apply {
            setAction(action)
            putExtra("VALUE_MESSAGE", stringMessage)
            putExtra("VALUE_EXTRA", stringExtra)
        }
        // For a class alarm with message timeId and extra "15", the code is timeId.hashCode() plus
        // "15".hashCode(). The integer sum may overflow and wrap, yet the same inputs still give
        // the same code. Extras take no part in intent matching, so FLAG_UPDATE_CURRENT rewrites
        // the stored extras of a matching intent.
        val pendingIntent = PendingIntent.getBroadcast(
            AppApplication.application,
            if (action == "ALARM_TOMORROW") 0 else stringMessage.hashCode() + (stringExtra?.hashCode() ?: 0),
            intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Clears any alarm still pending for this PendingIntent before arming the new time, so one
        // message never holds two triggers.
        alarmManager.cancel(pendingIntent)
        // RTC_WAKEUP takes wall-clock milliseconds since the epoch and wakes the device when it
        // fires.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent)
    }

    /**
     * Cancels the alarm that [setWeeklyAlarm] armed: the same action and the request code of the
     * same message, built from the future exams.
     */
    @SuppressLint("CheckResult")
    fun cancelWeeklyAlarm () {
        // The query and the message format must match WeeklyAlarmScheduler. Joining each name:date
        // line with an empty separator gives the same string as its loop, so this hash, with no
        // extra added, equals the request code setAlarm used.
        AppUtils.queryAsSingle(Exam(), FutureTimestampQuery.INSTANCE as (RealmQuery<Exam>) -> Unit)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer<Any?> { value ->
                val message = (value as List<Exam>).joinToString("") { it.name + ":" + it.dateString + "\n" }
                cancelAlarm("ALARM_WEEKLY", message.hashCode())
            })
    }

    /** Cancels the alarm that [setAlarm] armed with this action and request code. */
    private fun cancelAlarm(action: String, requestCode: Int) {
        // Extras are left out because intent matching ignores them; the action and request code
        // alone select the PendingIntent to cancel.
        val intent = Intent(AppApplication.application, AlarmReceiver::class.java).setAction(action)
        alarmManager.cancel(PendingIntent.getBroadcast(AppApplication.application, requestCode,
            intent, PendingIntent.FLAG_UPDATE_CURRENT))
    }
    
    @SuppressLint("CheckResult")
    fun setClassAlarm () {
        // Maps the stored choice index to minutes: 0, 1, 2, 3 and 4 give 0, 10, 15, 30 and 60. Any
        // other value falls back to 10, as does the default index 1.
        val offsetMinute = when(
            AppUtils.defaultSharedPreferences(AppApplication.application)
                .getInt("SETTINGS_NOTIFY_TIME_BEFORE_CLASS", 1)
        ) {
            0 -> 0L
            1 -> 10L
            2 -> 15L
            3 -> 30L
            4 -> 60L
            else -> 10L
        }

        val classStartMillis = ClassStartMillis(offsetMinute)
        val classTableId = AppUtils.defaultSharedPreferences(AppApplication.application)
            .getString("SP_CLASSTABLE_ID", "default")!!

        // When class notifications are off nothing is scheduled here, and alarms armed earlier
        // stay as they are.
        if (AppUtils.defaultSharedPreferences(AppApplication.application)
                .getBoolean("SETTINGS_CLASS_NOTIFY", true)) {
            // Queries class times with TodayWeekdayQuery, filters them by the stored table id
            // ("default" when unset) and hands the list to ClassAlarmScheduler on an IO thread.
            AppUtils.queryAsSingle(ClassTime(), TodayWeekdayQuery.INSTANCE as (RealmQuery<ClassTime>) -> Unit)
                .observeOn(Schedulers.io())
                .map(TableIdFilterThisWeek<Any, Any>(classTableId))
                .subscribeOn(Schedulers.io())
                .subscribe(ClassAlarmScheduler(classStartMillis, offsetMinute))
        }
    }

    @SuppressLint("CheckResult")
    fun setTestAlarm () {
        val offsetMinute = when(
            AppUtils.defaultSharedPreferences(AppApplication.application)
                .getInt("SETTINGS_NOTIFY_TIME_BEFORE_TEST", 1)
        ) {
            0 -> 0L
            1 -> 10L
            2 -> 15L
            3 -> 30L
            4 -> 60L
            else -> 10L
        }

        val examStartMillis = ExamStartMillis(offsetMinute)

        if (AppUtils.defaultSharedPreferences(AppApplication.application)
                .getBoolean("SETTINGS_TEST_NOTIFY", true)) {
            // Each exam in the list gets its own alarm, keyed by its examID plus the offset text.
            AppUtils.queryAsSingle(Exam(), FutureTimestampQuery.INSTANCE as (RealmQuery<Exam>) -> Unit)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(ExamAlarmScheduler(examStartMillis, offsetMinute))
        }
    }

    @SuppressLint("CheckResult")
    fun setTomorrowAlarm () {
        val classTableId = AppUtils.defaultSharedPreferences(AppApplication.application)
            .getString("SP_CLASSTABLE_ID", "default")!!

        if (AppUtils.defaultSharedPreferences(AppApplication.application)
                .getBoolean("SETTINGS_CLASS_NOTIFY", true)) {
            // On Sunday the next day falls in the following week, so the same flag goes both to
            // the weekday query and to the table filter.
            val isNextWeek = LocalDate.now().dayOfWeek == DayOfWeek.SUNDAY
            AppUtils.queryAsSingle(ClassTime(), WeekdayQuery(isNextWeek) as (RealmQuery<ClassTime>) -> Unit)
                .observeOn(Schedulers.io())
                .map(TableIdFilterWithFlag<Any, Any>(classTableId, isNextWeek))
                .subscribeOn(Schedulers.io())
                .subscribe(TomorrowAlarmScheduler)
        }
    }

    @SuppressLint("CheckResult")
    fun setWeeklyAlarm () {
        // The Monday exam summary is armed only while this preference is on, which it is by
        // default.
        if (AppUtils.defaultSharedPreferences(AppApplication.application)
                .getBoolean("SP_WEEKCAL_PUSH_ENABLE", true)) {
            AppUtils.queryAsSingle(Exam(), FutureTimestampQuery.INSTANCE as (RealmQuery<Exam>) -> Unit)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(WeeklyAlarmScheduler)
        }
    }

    private class ClassStartMillis(private val offsetMinute: Long) {
        /**
         * Subtracts the offset from the class start: with offset 15, a class at 08:00 yields
         * 07:45, which toDate turns into epoch millis. LocalTime wraps at midnight, so 00:05 minus
         * 10 minutes gives 23:55.
         */
        fun toMillis(time: LocalTime): Long {
            return time
                .minus(Duration.ofMinutes(offsetMinute))
                .toDate()
                .time
        }
    }

    private class ClassAlarmScheduler(private val startMillis: ClassStartMillis,
                                      private val minutesBefore: Long) : Consumer<Any?> {
        @Throws(Exception::class)
        override fun accept(value: Any?) {
            val times = value as List<ClassTime>
            // Keeps classes whose course is marked for alerts and whose start is at least one
            // whole minute ahead. At 09:30, a 09:30 class gives 0 and is skipped, while a 09:31
            // class gives 1 and is kept.
            val remainTime: List<ClassTime> = times.filter { classTime ->
                classTime.courseClass?.course?.shouldAlert!! && ChronoUnit.MINUTES
                    .between(LocalTime.now(), LocalTime.of(classTime.beginAtHour, classTime.beginAtMinute)) > 0 }
            if (!remainTime.isEmpty()) {
                for (classTime in remainTime) {
                    val classId = classTime.timeId
                    val classBegin = LocalTime.of(classTime.beginAtHour, classTime.beginAtMinute)
                    // Keyed by timeId plus the minutes-before text. Rescheduling the same class
                    // with the same offset replaces its alarm, while a different offset gives a
                    // separate request code.
                    setAlarm(
                        classId,
                        startMillis.toMillis(classBegin),
                        "ALARM_CLASS",
                        minutesBefore.toString())
                }
            }
        }

    }

    private class ExamStartMillis(private val offsetMinute: Long) {
        /**
         * Same offset rule for a full date-time, so an exam at 00:05 with offset 10 moves back to
         * 23:55 of the day before instead of wrapping.
         */
        fun toMillis(time: LocalDateTime): Long {
            return time
                .minus(Duration.ofMinutes(offsetMinute))
                .toDateWithDefaultZone()
                .time
        }
    }

    private class ExamAlarmScheduler(private val startMillis: ExamStartMillis,
                                     private val minutesBefore: Long) : Consumer<Any?> {
        @Throws(Exception::class)
        override fun accept(value: Any?) {
            val exams = value as List<Exam>
            for (exam in exams) {
                val examTime = exam.localDateTime
                // Exams less than a minute ahead or already past are skipped; examTime must be
                // non-null here.
                if (ChronoUnit.MINUTES.between(LocalDateTime.now(), examTime!!) > 0) {
                    val testColId = exam.examID
                    setAlarm(
                        testColId,
                        startMillis.toMillis(examTime),
                        "ALARM_TEST",
                        minutesBefore.toString())
                }
            }
        }

    }

    private object TomorrowAlarmScheduler : Consumer<Any?> {
        @Throws(Exception::class)
        override fun accept(value: Any?) {
            val times = value as List<ClassTime>
            val remainTime = times.filter { it.courseClass?.course?.shouldAlert!! }
            if (!remainTime.isEmpty()) {
                // Each line holds the course name, then start and end in the "a hh:mm" pattern,
                // for example "Math AM 08:00 - AM 09:40".
                var tomorrowMessage = StringBuilder()
                for (classTime in remainTime) {
                    tomorrowMessage.append(classTime.courseClass?.course?.name)
                        .append(" ")
                        .append(LocalTime.of(classTime.beginAtHour, classTime.beginAtMinute)
                            .format(DateTimeFormatter.ofPattern("a hh:mm")))
                        .append(" - ")
                        .append(LocalTime.of(classTime.endAtHour, classTime.endAtMinute)
                            .format(DateTimeFormatter.ofPattern("a hh:mm")))
                        .append("\n")
                }
                // 去掉末尾的换行符
                val message = tomorrowMessage.dropLast(1).toString()
                // The alarm fires today at the configured time, 21:00 by default.
                val timeOfTomorrowAlarm = LocalTime.of(
                    AppUtils.defaultSharedPreferences(AppApplication.application).getInt("SETTINGS_NOTIFY_TIME_OF_TOMORROW_CLASS_HOUR",21),
                    AppUtils.defaultSharedPreferences(AppApplication.application).getInt("SETTINGS_NOTIFY_TIME_OF_TOMORROW_CLASS_MINUTE", 0)
                )
                // Built from today's date, so the summary fires this evening; a time that has
                // already passed is handed to AlarmManager unchanged.
                val timeOfNotification = LocalDate.now()
                    .atTime(timeOfTomorrowAlarm)
                    .toDateWithDefaultZone()
                    .time
                // With request code 0, each new summary replaces the previous one whatever its
                // text.
                setAlarm(
                    message,
                    timeOfNotification, "ALARM_TOMORROW")
            } else {
                // With no alerting classes left, removes any pending summary through the same
                // action and code 0.
                cancelAlarm("ALARM_TOMORROW", 0)
            }
        }

    }

    private object WeeklyAlarmScheduler : Consumer<Any?> {
        @Throws(Exception::class)
        override fun accept(value: Any?) {
            val exams = value as List<Exam>
            var weeklyMessage = ""
            for (exam: Exam in exams) {
                weeklyMessage += exam.name + ":" + exam.dateString + "\n"
            }
            val dayOfWeek = LocalDateTime.now().dayOfWeek
            // The summary is armed only on Monday and only when at least one exam line exists. It
            // is set for 08:00 of that day with seconds zeroed.
            if (dayOfWeek == DayOfWeek.MONDAY && !weeklyMessage.isBlank()) {
                var weeklyTime = LocalDateTime.now()
                    .withHour(8).withMinute(0).withSecond(0)
                    .toDateWithDefaultZone().time
                // The request code is weeklyMessage.hashCode(), which cancelWeeklyAlarm recomputes
                // to find this alarm.
                setAlarm(weeklyMessage, weeklyTime, "ALARM_WEEKLY")
            }
        }
    }
}
