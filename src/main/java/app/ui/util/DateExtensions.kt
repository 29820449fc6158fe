@file:JvmName("DateExtensions")

package app.ui.util

import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import java.util.Date

/**
 * The Kotlin extension forms of [DateUtils] that Kotlin callers import.
 */

/** This time today in the system zone. */
fun LocalTime.toDate(): Date = DateUtils.toDateFromZoned(this)

/** This date-time in zone, the system zone by default. */
fun LocalDateTime.toDateWithDefaultZone(zone: ZoneId = ZoneId.systemDefault()): Date = DateUtils.toDate(this, zone)
