package app.alarm

/**
 * The names callers use for [AlarmHelper]'s reminder alarms; each one arms the same alarms.
 */
object AlarmScheduler {
    @JvmField val instance = this
    @JvmField val Companion = this

    fun schedule() = AlarmHelper.setClassAlarm()
    fun scheduleClassAlarms() = AlarmHelper.setClassAlarm()
    fun scheduleTests() = AlarmHelper.setTestAlarm()
    fun scheduleWeekly() = AlarmHelper.setWeeklyAlarm()
    fun scheduleWeeklyAlarm() = AlarmHelper.setWeeklyAlarm()
    fun scheduleTomorrow() = AlarmHelper.setTomorrowAlarm()
    fun scheduleTomorrowAlarm() = AlarmHelper.setTomorrowAlarm()

    /** Called when the weekly reminder is switched off. */
    fun init() = AlarmHelper.cancelWeeklyAlarm()
}
