/*
 * Shows the current week as a grid of day columns and hour rows, with one child view per timetable
 * item placed by its date and start time. In double-week mode a gap column and the next week
 * follow the current week. Each column's edges come from its date's index in days, so that list
 * drives drawing, item layout, the now marker and touch handling alike. onMeasure recomputes
 * scalingFactor, the minutes-to-size ratio, from the height it is given, and onLayout pushes it
 * into each item, so measure must run before layout. In compact mode the time axis is dropped and
 * each day's items are stacked one below another, using per-day groups built in addTableItems.
 */
package com.calvotro.classtable.ui.view.timetable

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.timetable.view.EventItemView as WeekItemView
import app.util.AppUtils
import com.calvotro.classtable.data.entity.TableItem
import app.ui.util.DateUtils
import com.elletec.Timetable.R
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The suppression covers onTouchEvent, which reacts to a tap in the gap column without calling
 * performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class WeekView (context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {
    /**
     * Marker icon and horizontal line for the current time; created once and re-added by
     * showNowIndicator.
     */
    private val nowIndicator:ImageView
    private val nowLine:ImageView
    /**
     * Items added through addTableItem read this field at click time, so a listener set later
     * still reaches them.
     */
    private var clickListener: ((WeekItemView) -> Unit)? = null
    private val bgPaint1:Paint
    private val bgPaint2:Paint
    private val paintDivider:Paint
    /**
     * Drawn over the gap column, whose entry in days is null.
     */
    private val bgNextWeek: Drawable

    /**
     * Set once at construction from the hour preferences; with the defaults 23 and 6 the grid has
     * 17 hour rows.
     */
    private var rowsCount = endHour - startHour
    private val verticalPaddingPx = AppUtils.dpToPxInt(1) // 课程表格子间的空隙
    /**
     * Band above the grid: hour lines, items and the now marker are all offset down by it.
     */
    private val topOffsetPx:Int = AppUtils.dpToPxInt(24)
    /**
     * Width of the gutter before the first day column: 48 dp, or 0 in compact mode.
     */
    private val leftOffsetPx:Int
    private val cellWidthPx:Int = AppUtils.dpToPxInt(90) // 每一个课的格子宽度
    private val cellHeightPx:Int = AppUtils.dpToPxInt(35) // 每一个课的格子高度
    private val allWidth:Int
    /**
     * Starts as rows times cell height plus the top band; onMeasure then replaces it with the
     * height the parent offers.
     */
    private var allHeight:Int // 整个WeekView高度！
    /**
     * Monday to Sunday of this week; in double-week mode followed by null for the gap column and
     * the next week's seven dates, so index 7 is the gap and 8 to 14 are the next week.
     */
    private val days:MutableList<LocalDate?>
    private val dayGroupedItems = ArrayMap<Int, MutableList<TableItem>>() // 按日期序号分组的课程
    /**
     * Slot k holds the bottom of that day's k-th item once it is laid out, so the next item can
     * start below it.
     */
    private val dayGroupedItemsBottomY = ArrayMap<Int, MutableList<Int>>() // 按日期序号分组的各课程底部 Y 坐标
    /**
     * Where the last claimed touch-down landed; ACTION_UP checks downX against the gap column.
     */
    private var downX = 0F
    private var downY = 0F
    private var nextWeekClickListener: OnNextWeekClickListener? = null
    /**
     * Both are pinned to the date of construction; an end hour of 24 or more rolls into the next
     * day, e.g. 25 gives 01:00 tomorrow.
     */
    private var startTime:LocalDateTime // 开始时间
    private var endTime:LocalDateTime // 结束时间
    /**
     * Grid height in dp / rowsCount / 60, so 17 rows of 35 dp give 35/60, about 0.58.
     */
    var scalingFactor = 0F // in dp/m

    init {
        nowIndicator = ImageView(context).apply {
            setImageResource(R.drawable.ic_now)
        }

        nowLine = ImageView(context).apply {
            setImageResource(R.drawable.ic_indicator_line)
            scaleType = ImageView.ScaleType.FIT_XY
        }

        bgPaint1 = Paint().apply {
            strokeWidth = 6f
            color = ContextCompat.getColor(context, R.color.timetable_first_bg)
        }

        bgPaint2 = Paint().apply {
            strokeWidth = 6f
            color = ContextCompat.getColor(context, R.color.timetable_second_bg)
        }
        paintDivider = Paint().apply {
            isAntiAlias = true
            strokeWidth = 3f
            color = ContextCompat.getColor(context, R.color.timetable_separator)
        }

        bgNextWeek = ContextCompat.getDrawable(context, R.drawable.pic_bg_nextweek) as Drawable
        leftOffsetPx = if (isCompactMode()) {
            0
        } else {
            AppUtils.dpToPxInt(48)
        }

        // Two weeks plus an 80 dp gap column: with the 48 dp gutter that is 48 + 14 × 90 + 80 =
        // 1388 dp.
        allWidth = if(isDoubleWeekMode()){
            cellWidthPx * 7 + leftOffsetPx + AppUtils.dpToPxInt(80) + cellWidthPx * 7
        } else {
            leftOffsetPx + cellWidthPx * 7
        }

        days = mutableListOf<LocalDate?>().apply {
            val today = LocalDate.now()
            val thisMondayDate = DateUtils.dayOfThisWeek(today,1, DayOfWeek.MONDAY)
            for (i in 0..6) {
                add(thisMondayDate.plusDays(i.toLong()))
            }
            if(isDoubleWeekMode()){
                add(null)
                for (j in 0..6) {
                    add(thisMondayDate.plusWeeks(1).plusDays(j.toLong()))
                }
            }

        }

        startTime = LocalDateTime.of(LocalDate.now(), LocalTime.of(startHour,0))
        endTime = if (endHour < 24) {
            LocalDateTime.of(LocalDate.now(), LocalTime.of(endHour,0))
        } else {
            LocalDateTime.of(LocalDate.now().plusDays(1),
                LocalTime.of(endHour - 24,0))
        }

        allHeight = cellHeightPx * rowsCount + topOffsetPx

        // Provisional; onMeasure recomputes it from the real height.
        scalingFactor = AppUtils.pxToDp(allHeight - topOffsetPx).toFloat() / rowsCount / 60

        // ViewGroups skip onDraw by default; this turns the grid painting on.
        setWillNotDraw(false)
    }

    /**
     * These preference readers run on every call, while allWidth, days, leftOffsetPx and rowsCount
     * keep the values read in init.
     */
    private fun isCompactMode() =
        AppUtils.defaultSharedPreferences(context).getBoolean("WEEK_VIEW_COMPACT_MODE",false)

    private fun isDoubleWeekMode() =
        AppUtils.defaultSharedPreferences(context).getBoolean("WEEK_VIEW_DOUBLE_WEEK_MODE",true)

    private val endHour
        get() = AppUtils.defaultSharedPreferences(context).getInt("WEEK_VIEW_MAX_HOUR",23)
    private val startHour
        get() = AppUtils.defaultSharedPreferences(context).getInt("WEEK_VIEW_MIN_HOUR",6)

    private val firstDayOfWeek
        get() = DayOfWeek.MONDAY


    /**
     * In double-week mode days holds null only at index 7, so this is the left edge of the gap
     * column between the weeks. With one week there is no gap: the week ends at allWidth.
     */
    fun getWeekSplitStartOffset() = if (isDoubleWeekMode()) getColumnStart(null, true) else allWidth

    /**
     * In double-week mode this is the right edge of the gap column, one pixel inside it.
     */
    fun getWeekSplitEndOffset() = getColumnEnd(null, true)

    /**
     * Accepts only dates in this week, or in next week when double-week mode is on; any other date
     * gets no view. The new child is not positioned here: onLayout places it by its date and start
     * time.
     */
    fun addTableItem(tableItem: TableItem) {
        val date = tableItem.date
        val now = LocalDate.now()
        // The else below belongs to the inner if: outside this week, single-week mode returns at
        // once, and double-week mode returns only if the date is also outside next week.
        if(!DateUtils.isBetween(date,DateUtils.firstDayOfThisWeek(now, firstDayOfWeek),DateUtils.lastDayOfThisWeek(now, firstDayOfWeek)))
            if(isDoubleWeekMode()) {
                val firstDay = DateUtils.firstDayOfThisWeek(now, firstDayOfWeek).plusWeeks(1)
                val lastDay = DateUtils.lastDayOfThisWeek(now, firstDayOfWeek).plusWeeks(1)
                if(!DateUtils.isBetween(date,firstDay,lastDay)) {
                    return
                }
            } else
        return

        val eventView = WeekItemView(context, tableItem, scalingFactor)
        AppUtils.setSafeOnClickListener(eventView) {
            clickListener?.invoke(eventView)
        }
        addView(eventView)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制每日 Bg
        days.forEach {
            // Backgrounds use the inset edges, so they stop one pixel short of the dividers.
            val columnLeft = getColumnStart(it, true)
            val columnRight = getColumnEnd(it, true)
            val rect = Rect(columnLeft,topOffsetPx, columnRight, bottom)
            // Colours alternate by weekday: Monday, Wednesday, Friday and Sunday take the first
            // paint, Tuesday, Thursday and Saturday the second, and a null date matches neither
            // list.
            val isOdd = it?.dayOfWeek in listOf(DayOfWeek.MONDAY, DayOfWeek.WEDNESDAY, DayOfWeek.FRIDAY, DayOfWeek.SUNDAY)
            when(firstDayOfWeek) {
                DayOfWeek.MONDAY -> when {
                    isOdd -> canvas.drawRect(rect, bgPaint1)
                    it?.dayOfWeek in listOf(DayOfWeek.TUESDAY, DayOfWeek.THURSDAY, DayOfWeek.SATURDAY) -> canvas.drawRect(
                        rect,
                        bgPaint2
                    )
                    else ->
                    {
                        bgNextWeek.setBounds(columnLeft, top, columnRight, bottom)
                        bgNextWeek.draw(canvas)
                    }
                }
                DayOfWeek.SUNDAY -> when {
                    it?.dayOfWeek in listOf(DayOfWeek.SUNDAY, DayOfWeek.TUESDAY, DayOfWeek.THURSDAY, DayOfWeek.SATURDAY) -> canvas.drawRect(rect, bgPaint1)
                    it?.dayOfWeek in listOf(DayOfWeek.MONDAY, DayOfWeek.WEDNESDAY, DayOfWeek.FRIDAY) -> canvas.drawRect(
                        rect,
                        bgPaint2
                    )
                    else ->
                    {
                        bgNextWeek.setBounds(columnLeft, top, columnRight, bottom)
                        bgNextWeek.draw(canvas)
                    }
                }
                else -> {}
            }

            // 绘制列分割线
            getColumnStart(it, false).let { columnStart ->
                canvas.drawLine(columnStart.toFloat(), 0F, columnStart.toFloat(), bottom.toFloat(), paintDivider)
            }
        }

        // 绘制行分割线
        var previousHour = LocalDateTime.of(LocalDate.now(), LocalTime.MIDNIGHT)
        // One line for each whole hour from startTime up to, but not including, endTime; with 6 to
        // 23 that is lines from 06:00 through 22:00.
        var tempTime = startTime
        while (tempTime.isBefore(endTime) && !(previousHour.isAfter(tempTime))) {
            val diffMinutes = Duration.between(startTime, tempTime).toMinutes()
            // E.g. 08:00 is 120 minutes in: 120 × 0.58 ≈ 70 dp below the top band.
            val yOffset = topOffsetPx + AppUtils.dpToPxFloat((diffMinutes * scalingFactor))

            // draw lines
            canvas.drawLine(leftOffsetPx.toFloat(), yOffset, getWeekSplitStartOffset().toFloat(), yOffset, paintDivider)
            // Each hour line is drawn in two parts so it skips the gap column: the left week ends
            // at the split start and the right week begins at the split end.
            canvas.drawLine(getWeekSplitEndOffset().toFloat(), yOffset, allWidth.toFloat(), yOffset, paintDivider)
            previousHour = tempTime
            tempTime = tempTime.plusHours(1)
        }
        val bottomY = bottom.toFloat()
        // Closing line along the bottom, across the full width including the gutter.
        canvas.drawLine(0F, bottomY, allWidth.toFloat(), bottomY, paintDivider)

        // One week has no gap column, so no next-week arrow.
        if (!isDoubleWeekMode()) return
        val nextWeekArrow = context.getDrawable(R.drawable.ic_nextweek_gap)!!
        // A drawable that is not a bitmap is rendered once into an offscreen bitmap at its
        // intrinsic size, or at 1×1 if it reports no size.
        val nextWeekArrowBitmap = when (nextWeekArrow) {
            is BitmapDrawable -> nextWeekArrow.bitmap
            else -> {
                val width = nextWeekArrow.intrinsicWidth
                val height = nextWeekArrow.intrinsicHeight
                val bitmap = if (width > 0 && height > 0) {
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                }
                val canvasFromBitmap = Canvas(bitmap)
                nextWeekArrow.setBounds(0, 0, canvasFromBitmap.width, canvasFromBitmap.height)
                nextWeekArrow.draw(canvasFromBitmap)
                bitmap
            }
        }
        val weekSplitStartOffset = getWeekSplitStartOffset()
        val weekSplitEndOffset = getWeekSplitEndOffset()
        // Centres the arrow horizontally in the gap: an arrow 24 dp wide in the 80 dp gap leaves
        // 28 dp on each side.
        val left = weekSplitStartOffset + (weekSplitEndOffset - weekSplitStartOffset - nextWeekArrowBitmap.width) / 2
        // Vertically centred on half the screen height in view coordinates, not on the view's own
        // height.
        val arrowTop = AppUtils.getScreenHeight(context)/2 - nextWeekArrowBitmap.height/2
        val right = (weekSplitEndOffset - (weekSplitEndOffset - weekSplitStartOffset - nextWeekArrowBitmap.width) / 2)
        val arrowBottom = AppUtils.getScreenHeight(context)/2 + nextWeekArrowBitmap.height/2
        val arrowRect = Rect(left, arrowTop, right, arrowBottom)
        canvas.drawBitmap(nextWeekArrowBitmap, null, arrowRect, null)
    }

    /**
     * After super, every WeekItemView child is repositioned; other children, such as the now
     * marker, keep the placement super gave them.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(true, l, t, r, b) // 强制布局以更新
        if(!isCompactMode()) {
            for(i in 0 until childCount) {
                val childView = getChildAt(i)
                if(childView is WeekItemView) {
                    val eventItemView:WeekItemView = childView
                    // Inset edges keep the item one pixel inside each divider.
                    val columnLeft:Int = getColumnStart(eventItemView.event.date, true)
                    val columnRight:Int = getColumnEnd(eventItemView.event.date, true)

                    // Set again here because onMeasure may have changed the ratio since the item
                    // was created.
                    eventItemView.scalingFactor = scalingFactor
                    val beginByLocalDate: LocalDate
                    val hourBegin: Int
                    // Start hours outside 0–23 move to the adjacent day so LocalTime.of accepts
                    // them, e.g. 25 becomes 01:00 tomorrow and -1 becomes 23:00 yesterday.
                    when {
                        (eventItemView.event.beginAtHour >= 24) -> {
                            beginByLocalDate = LocalDate.now().plusDays(1)
                            hourBegin = eventItemView.event.beginAtHour - 24
                        }
                        (eventItemView.event.beginAtHour < 0) -> {
                            beginByLocalDate = LocalDate.now().minusDays(1)
                            hourBegin = eventItemView.event.beginAtHour + 24
                        }
                        else -> {
                            beginByLocalDate = LocalDate.now()
                            hourBegin = eventItemView.event.beginAtHour
                        }
                    }

                    val beginTimeByLocalDateTime = LocalDateTime.of(
                        beginByLocalDate,
                        LocalTime.of(hourBegin, eventItemView.event.beginAtMinute)
                    )
                    val startByLocalDate: LocalDate
                    val hourStart: Int
                    when {
                        (startHour < 0) -> {
                            startByLocalDate = LocalDate.now().minusDays(1)
                            hourStart = startHour + 24
                        }
                        else -> {
                            startByLocalDate = LocalDate.now()
                            hourStart = startHour
                        }
                    }
                    // Top is the band, plus the padding, plus the minutes since grid start in dp
                    // converted to px; with a 06:00 start, 08:30 gives 150 × 35/60 = 87.5 dp.
                    val t = topOffsetPx +
                            verticalPaddingPx +
                            AppUtils.dpToPxFloat(Duration.between(LocalDateTime.of(startByLocalDate, LocalTime.of(hourStart, 0)), beginTimeByLocalDateTime)
                                .toMinutes() * scalingFactor)
                    // The height comes from the item's own measurement, not from its end time.
                    val bottomY: Float = t + eventItemView.measuredHeight
                    // A child whose computed right edge is not positive is left unplaced.
                    if (columnRight > 0) {
                        eventItemView.layout(columnLeft, t.roundToInt(), columnRight, bottomY.roundToInt())
                    }
                }
            }
        } else {
            for(i in 0 until childCount) {
                val childView:View = getChildAt(i)
                if(childView is WeekItemView) {
                    val eventItemView:WeekItemView = childView
                    val date: LocalDate = eventItemView.event.date
                    // Uses the same index key as dayGroupedItems and dayGroupedItemsBottomY, which
                    // are built from the same days list.
                    val index:Int = days.indexOf(date)
                    // The item's position among its day's items; this relies on the children and
                    // the day lists both following the order of the list passed to addTableItems.
                    val searchedIndex = dayGroupedItems[index]?.indexOf(eventItemView.event) ?: 0
                    val columnLeft:Int = getColumnStart(date, true)
                    val columnRight:Int = getColumnEnd(date, true)
                    // 紧凑模式下，课程依次排在同一天上一节课的下方
                    val topBound = if (searchedIndex != 0) {
                        // E.g. a day's second item starts at the first item's stored bottom plus
                        // the padding, while the first item starts at the top band.
                        dayGroupedItemsBottomY[index]?.get(searchedIndex - 1) ?: topOffsetPx
                    } else {
                        topOffsetPx
                    }
                    val top: Int = topBound + verticalPaddingPx
                    val bottom = top + eventItemView.measuredHeight
                    // Stored so the day's next item, laid out after this one, can start below it.
                    dayGroupedItemsBottomY[index]?.set(searchedIndex, bottom)
                    eventItemView.layout(columnLeft, top, columnRight, bottom)
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 仅处理两周之间间隔列内的触摸
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                // In single-week mode the split start is allWidth and the split end lies left of
                // it, so every x fails this test and no touch-down is claimed.
                if(event.x < getWeekSplitStartOffset() ||event.x > getWeekSplitEndOffset()) {
                } else {
                    downX = event.x
                    downY = event.y
                    // Returning true claims the gesture, so the events that follow reach this
                    // view.
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = abs(event.x - downX)
                val moveY = abs(event.y - downY)
            }
            MotionEvent.ACTION_UP -> {
                // Fires on any release of a gesture that began in the gap; how far the finger
                // moved is not checked.
                if (downX >= getWeekSplitStartOffset() && downX <= getWeekSplitEndOffset()) {
                    nextWeekClickListener?.onNextWeekClick()
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Stores the listener for items added later and rebinds every existing item to call it
     * directly.
     */
    fun setLessonClickListener(clickListener: ((WeekItemView) -> Unit)){
        this.clickListener = clickListener

        for(i in 0 until childCount) {
            val childView = getChildAt(i)
            if(childView is WeekItemView) {
                val eventItemView = childView
                AppUtils.setSafeOnClickListener(eventItemView) {
                    clickListener(eventItemView)
                }
            }
        }
    }

    fun setOnNextWeekClickListener(listener: OnNextWeekClickListener) {
        nextWeekClickListener = listener
    }

    /**
     * Duplicates, judged by equals, are dropped before adding. In compact mode the per-day groups
     * are rebuilt from that same list; items whose date is not in days are grouped under index -1
     * even though addTableItem gave them no view.
     */
    fun addTableItems(list:List<TableItem>) {
        val items = list.distinct()
        items.forEach {
            addTableItem(it)
        }
        if(isCompactMode()) {
            dayGroupedItems.clear()
            dayGroupedItemsBottomY.clear()
            items.forEach { tableItem ->
                val indexOf = days.indexOf(tableItem.date)
                dayGroupedItems.getOrPut(indexOf) { mutableListOf() }.add(tableItem)
            }
            dayGroupedItems.keys.forEach { day ->
                val dayItemSize = dayGroupedItems[day]?.size ?: topOffsetPx
                val bottomList = mutableListOf<Int>()
                // Each slot starts at the top band and is overwritten with the real bottom during
                // onLayout.
                for(i in 0 until dayItemSize) {
                    bottomList.add(topOffsetPx)
                }
                dayGroupedItemsBottomY[day] = bottomList
            }
        }
    }

    /**
     * Removes every child, including the now marker and its line if they are shown.
     */
    fun removeAllTableItem() {
        if(childCount > 0) {
            removeViews(0, childCount)
        }
    }

    /**
     * Not shown in compact mode, which has no time axis. The old marker is removed first because
     * addView rejects a view that already has a parent.
     */
    fun showNowIndicator() {
        if (isCompactMode()) {
            return
        }
        hideNowIndicator()
        // Minutes from the construction-time startTime to now; before the start hour this is
        // negative and the marker lands above the grid.
        val minuteReality: Long = Duration.between(startTime, LocalDateTime.now()).toMinutes()
        val columnLeft:Int = getColumnStart(LocalDate.now(), true)
        val columnRight: Int = getColumnEnd(LocalDate.now(), true)

        val mX = (columnRight - columnLeft) / 2  + columnLeft // center in cell of today
        val mY = (topOffsetPx + AppUtils.dpToPxFloat((minuteReality * scalingFactor))).toInt()

        val indicatorParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_TOP, TRUE)
            addRule(ALIGN_PARENT_START, TRUE)
            // Centers the icon horizontally and places three quarters of its height above the
            // line; the icon's own size, since the view has none before its first layout.
            leftMargin = mX - nowIndicator.drawable.intrinsicWidth / 2
            topMargin = mY - nowIndicator.drawable.intrinsicHeight/4*3
        }

        // The line spans one cell width from today's column start, at the marker's reference
        // height.
        val lineParams = LayoutParams(cellWidthPx, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_TOP, TRUE)
            addRule(ALIGN_PARENT_START, TRUE)
            leftMargin = columnLeft
            topMargin = mY
        }
        // Elevation lifts both views above siblings that have a lower elevation.
        nowLine.elevation = AppUtils.dpToPxFloat(6F)
        nowIndicator.elevation = AppUtils.dpToPxFloat(6F)
        addView(nowLine, lineParams)
        addView(nowIndicator, indicatorParams)
    }

    fun hideNowIndicator() {
        removeView(nowIndicator)
        removeView(nowLine)
    }

    /**
     * Width is always exactly allWidth. Height is the parent's size in compact mode and allHeight
     * otherwise, but allHeight is then set to the parent's size in both cases, so the next pass
     * asks for the height the parent last offered.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.makeMeasureSpec(allWidth, MeasureSpec.EXACTLY)
        val height =
            if (isCompactMode()) {
                val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
            } else {
                MeasureSpec.makeMeasureSpec(allHeight, MeasureSpec.EXACTLY)
            }
        allHeight = if (isCompactMode()) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else {
            MeasureSpec.getSize(heightMeasureSpec)
        }
        // Recomputed before layout so onLayout and the items use the ratio for the new height,
        // e.g. a 620 dp grid over 17 rows gives 620/17/60 ≈ 0.61 dp per minute.
        scalingFactor = AppUtils.pxToDp(allHeight - topOffsetPx).toFloat() / rowsCount / 60// in dp/min
        super.onMeasure(width, height)
    }

    /**
     * Returns today's column start measured from the first day column, not counting the gutter.
     * With considerLeftPadding, and today not the week's first day, yesterday's column is used
     * instead, e.g. Wednesday gives Tuesday's start of 90 dp.
     */
    fun getTodayStartOffset(considerLeftPadding:Boolean = false): Int {
        var date = LocalDate.now()
        if (!(DateUtils.firstDayOfThisWeek(date, firstDayOfWeek).equals(date)) && considerLeftPadding) {
            date = date.minusDays(1)
        }
        return getColumnStart(date, false) - leftOffsetPx
    }

    /**
     * Follows the same rule as getTodayStartOffset for the right edge; Wednesday with
     * considerLeftPadding gives 180 dp.
     */
    fun getTodayEndOffset(considerLeftPadding:Boolean = false): Int {
        var date = LocalDate.now()
        if (!(DateUtils.firstDayOfThisWeek(date, firstDayOfWeek).equals(date)) && considerLeftPadding) {
            date = date.minusDays(1)
        }
        return getColumnEnd(date, false) - leftOffsetPx
    }

    /**
     * Finds a date's left edge from its index in days: indices 0–6 sit after the gutter, 7 is the
     * gap, and 8–14 sit after the 80 dp gap. E.g. index 9 starts at gutter + 630 + 80 + 90 =
     * gutter + 800 dp. A date not in days has index -1.
     */
    private fun getColumnStart(date: LocalDate?, considerDivider: Boolean):Int {
        val index:Int = days.indexOf(date)
        val columnStart:Int = if(isDoubleWeekMode() && index>=7) {
            if (index == 7) {
                leftOffsetPx + cellWidthPx * 7
            } else if (index > 7) {
                leftOffsetPx + cellWidthPx * 7 + AppUtils.dpToPxInt(80) + (index - 8)*cellWidthPx
            } else {
                -1
            }
        } else {
            leftOffsetPx + index*cellWidthPx
        }
        return if (considerDivider) columnStart + 1 else columnStart // 添加一个像素使分割线不在 ItemView 内
    }

    /**
     * Uses the same scheme for the right edge: index 9 ends at gutter + 630 + 80 + 2 × 90 = gutter
     * + 890 dp, one cell after its start.
     */
    private fun getColumnEnd(date: LocalDate?, considerDivider: Boolean): Int {
        val index = days.indexOf(date)
        val columnEnd = if(isDoubleWeekMode() && index>=7) {
            if (index == 7) {
                leftOffsetPx + cellWidthPx * 7 + AppUtils.dpToPxInt(80)
            } else if (index > 7) {
                leftOffsetPx + cellWidthPx * 7 + AppUtils.dpToPxInt(80) + (index - 7)*cellWidthPx
            } else {
                -1
            }
        } else {
            leftOffsetPx + (index+1)*cellWidthPx
        }

        return if (considerDivider) columnEnd - 1 else columnEnd // 减少一个像素使分割线不在 ItemView 内
    }

    /**
     * Callback for a tap in the gap column between the two weeks.
     */
    interface OnNextWeekClickListener {
        fun onNextWeekClick()
    }

}
