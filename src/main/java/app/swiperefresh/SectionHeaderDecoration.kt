/*
 * Draws grouped sections in a RecyclerView. Each group gets a header with its title, an inset
 * divider between rows and a footer under its last row. getItemOffsets reserves the space for
 * these. onDraw paints row dividers beneath the items, and onDrawOver paints headers and footers
 * on top, keeping the first visible group's header pinned. Group boundaries come from comparing
 * adjacent section ids through the callback viewed as SectionProvider.
 */
package app.swiperefresh

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.classtable.fragment.SectionProvider
import app.util.AppUtils
import com.elletec.Timetable.R

class SectionHeaderDecoration (
        context: Context,
        private val callback: SectionCallback
): RecyclerView.ItemDecoration() {
    /**
     * Declares no members, yet every lookup casts callback to SectionProvider, so the object
     * passed in must implement that as well or the first lookup throws ClassCastException.
     */
    interface SectionCallback { }

    /**
     * Space reserved above a group's first row; the header drawable, its divider and the title are
     * all painted inside this band.
     */
    private val headerHeight = AppUtils.dpToPxInt(30)
    /**
     * Footer band painted under a group's last row; it fits inside the 16dp bottom offset that
     * getItemOffsets gives last rows.
     */
    private val footerHeight = AppUtils.dpToPxInt(8)

    private val headerDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.bg_class_list_section_header)!!
    private val footerDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.bg_class_list_section_footer)!!

    private val textPaint = TextPaint()
    private val textBottomOffset: Int

    /**
     * Its 2dp stroke is wider than the 1dp gap between rows, so a line drawn with it hides
     * whatever lies in the gap before the divider goes on top.
     */
    private val whitePaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.white)
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = AppUtils.dpToPxFloat(2.0f)
    }
    private val dividerPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.divider_list)
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = AppUtils.dpToPxFloat(0.5f)
    }

    init {
        textPaint.isAntiAlias = true
        textPaint.textSize = AppUtils.dpToPxInt(14).toFloat()
        textPaint.color = ContextCompat.getColor(context, R.color.text_class_list_header)
        textPaint.textAlign = android.graphics.Paint.Align.LEFT
        // Puts the title baseline this far above the header's bottom: with headerHeight 30 and
        // textSize 14 px, (30 - 14) * 0.6 = 9.6 truncates to 9, so the baseline sits at 21.
        textBottomOffset =
            ((headerHeight - textPaint.textSize) * 0.6f).toInt()
    }


    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapterPosition = parent.getChildAdapterPosition(view)

        when {
            // The first-and-last case must be tested first, because a one-row group would
            // otherwise match only the first branch. The 1dp gap is where onDraw paints the
            // divider, and 16dp under a last row holds the 8dp footer plus spacing.
            isFirstInGroup(adapterPosition) && isLastInGroup(adapterPosition) -> {
                outRect.top = headerHeight
                outRect.bottom = AppUtils.dpToPxInt(16)
            }
            isFirstInGroup(adapterPosition) -> {
                outRect.top = headerHeight
                outRect.bottom = AppUtils.dpToPxInt(1)
            }
            isLastInGroup(adapterPosition) -> {
                outRect.bottom = AppUtils.dpToPxInt(16)
            }
            else -> {
                outRect.bottom = AppUtils.dpToPxInt(1)
            }
        }
    }


    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val count = parent.childCount
        // 标题文字的左边距
        val left = parent.paddingLeft + AppUtils.dpToPxInt(16)
        val right = parent.width - parent.paddingRight
        for (i in 0 until count) {
            val child = parent.getChildAt(i)
            val adapterPosition = parent.getChildAdapterPosition(child)
            // 获取分组字符串标题
            val sectionText = (callback as SectionProvider).getSectionTitle(adapterPosition)

            // 没有分组标题则跳过
            if (TextUtils.isEmpty(sectionText)) continue
            if (i == 0) {
                // 可见项中的第一项，标题固定在顶部
                val bottom = child.bottom
                val newTextShouldInCurrentSection = isLastInGroup(adapterPosition)
                val textBaseLine: Float
                // Lets the next group push the pinned header up. If the last row's bottom is at 20
                // and headerHeight is 30, the header spans -10 to 20, so it slides off with that
                // row.
                if (newTextShouldInCurrentSection && bottom < headerHeight) {
                    // 分组最后一项且其底部高于header底部，header随之上移
                    headerDrawable.setBounds(0, bottom - headerHeight, right, bottom)
                    headerDrawable.draw(canvas)

                    // 在Header的底部绘制分隔线
                    canvas.drawLine(
                        0f,
                        bottom.toFloat(), // Header底部Y
                        right.toFloat(),
                        bottom.toFloat(),
                        dividerPaint
                    )
                    // The baseline keeps the same offset from the moved header's bottom, so the
                    // title scrolls up together with the header.
                    textBaseLine = (bottom - textBottomOffset).toFloat()
                } else {
                    headerDrawable.setBounds(0, 0, right, headerHeight)
                    headerDrawable.draw(canvas)

                    // 在Header的底部绘制分隔线
                    canvas.drawLine(
                        0f,
                        headerHeight.toFloat(), // Header底部Y
                        right.toFloat(),
                        headerHeight.toFloat(),
                        dividerPaint
                    )
                    textBaseLine = (headerHeight - textBottomOffset).toFloat()
                }
                canvas.drawText(
                    sectionText,
                    left.toFloat(),
                    textBaseLine,
                    textPaint
                )

                // The first visible row may also end its group, so it still needs its footer even
                // though a header was pinned above it.
                if (isLastInGroup(adapterPosition)) {
                    // 是最后一项
                    footerDrawable.setBounds(0, bottom, right, bottom + footerHeight)
                    footerDrawable.draw(canvas)
                }
            } else {
                val top = child.top
                val bottom = child.bottom
                // Below the first visible child, headers are only drawn over group starts, in the
                // headerHeight band that getItemOffsets left above them.
                if (isFirstInGroup(adapterPosition)) {
                    headerDrawable.setBounds(0, top - headerHeight, right, top)
                    headerDrawable.draw(canvas)


                    canvas.drawLine(
                        0f,
                        top.toFloat(), // 分组上方Y
                        right.toFloat(),
                        top.toFloat(),
                        dividerPaint
                    )

                    // 绘制分组标题
                    canvas.drawText(
                        sectionText,
                        left.toFloat(),
                        (top - textBottomOffset).toFloat(),
                        textPaint
                    )
                }
                if (isLastInGroup(adapterPosition)) {
                    // 是最后一项
                    footerDrawable.setBounds(0, bottom, right, bottom + footerHeight)
                    footerDrawable.draw(canvas)
                }
            }
        }
    }

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDraw(canvas, parent, state)

        val count = parent.childCount
        // 分隔线左右边距
        val left = AppUtils.dpToPxFloat(16f)
        val right = parent.width - AppUtils.dpToPxFloat(16f)

        for (i in 0 until count) {
            val child = parent.getChildAt(i)
            val adapterPosition = parent.getChildAdapterPosition(child)

            // 获取分组字符串标题
            val sectionText = (callback as SectionProvider).getSectionTitle(adapterPosition)

            // 没有分组标题则跳过
            if (TextUtils.isEmpty(sectionText)) continue

            // Dividers lie on each row's bottom edge, inside the 1dp gap reserved by
            // getItemOffsets.
            val bottom = child.bottom

            // 不是最后一项，绘制与左侧间距一致的分隔线
            if (!isLastInGroup(adapterPosition)) {
                val paddedStart = left // 分隔线左边间距
                val paddedEnd = right // 分隔线右边间距

                // 用白线覆盖底部整行
                canvas.drawLine(
                    0f,
                    bottom.toFloat(), // 项目底部Y
                    parent.width.toFloat(),
                    bottom.toFloat(),
                    whitePaint
                )
                // Drawn after the white line, so the inset divider shows on top and the 16dp ends
                // on each side stay white.
                canvas.drawLine(
                    paddedStart,//分隔线左边间距
                    bottom.toFloat(), // 分割线底部Y坐标
                    paddedEnd,
                    bottom.toFloat(),
                    dividerPaint
                )
            }
        }
    }



    /**
     * Position 0 always starts a group; any other row starts one when its section id differs from
     * the previous row's.
     */
    private fun isFirstInGroup(pos: Int): Boolean =
        pos == 0 || (callback as SectionProvider).getSectionId(pos) != (callback as SectionProvider).getSectionId(pos - 1)

    /**
     * A row is last when the next row has a different section id, or when there is no next row.
     */
    private fun isLastInGroup(pos: Int): Boolean {
        val curSectionId = (callback as SectionProvider).getSectionId(pos)

        try {
            val nextSectionId = (callback as SectionProvider).getSectionId(pos + 1)

            if (curSectionId != nextSectionId) {
                return true
            }
        } catch (e: IndexOutOfBoundsException) {
            // Asking for the id past the end of the data counts as reaching the group's end, so
            // the final row gets its footer and 16dp offset.
            return true
        }

        return false
    }
}
