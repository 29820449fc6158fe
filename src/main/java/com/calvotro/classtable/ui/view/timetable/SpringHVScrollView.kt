/*
 * Lets the timetable's single child be larger than the view and scroll both ways. Taps pass
 * through to the child until a move exceeds the touch slop. From then on, drags move the content
 * directly, allowing a bounded overscroll, and release either springs back into range or flings.
 * One OverScroller drives springBack, fling and springScrollTo, and computeScroll copies its
 * position on each frame. Public scrollTo clamps to the content, while drag and animation steps
 * call super.scrollTo so they can pass the edges.
 */
package com.calvotro.classtable.ui.view.timetable

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.OverScroller
import app.util.AppUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Scroll container of the timetable that scrolls its one child both horizontally and vertically.
 * The child is offered this view's size and may take more in either direction. With the spring
 * animation on, a drag may pull past the edges and the content springs back when released.
 */
class SpringHVScrollView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    private val scroller = OverScroller(context)
    /**
     * Distance a finger must move on either axis before this view takes the gesture from its
     * child.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private val maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity
    /**
     * How far a drag may pull past an edge; a fling may overshoot by half of this.
     */
    private val overScrollDistance = AppUtils.dpToPxInt(80)
    private var velocityTracker: VelocityTracker? = null
    private var springAnimation = true
    private var dragging = false
    private var lastX = 0F
    private var lastY = 0F

    /**
     * Turns the pull past the edges and the spring back on or off.
     */
    fun setSpringAnimation(enabled: Boolean) {
        springAnimation = enabled
    }

    /**
     * Scrolls smoothly to the position, kept within the content.
     */
    fun springScrollTo(x: Int, y: Int) {
        // Stops any running fling or spring so the new animation starts from the current position
        // instead of fighting it.
        scroller.forceFinished(true)
        // startScroll takes deltas. For example, scrollX 100 and x 500 with maxScrollX 300 clamp
        // to 300, giving a 200px move over 500ms.
        scroller.startScroll(scrollX, scrollY, clampX(x) - scrollX, clampY(y) - scrollY, 500)
        postInvalidateOnAnimation()
    }

    /**
     * Scrolls at once to the position, kept within the content.
     */
    override fun scrollTo(x: Int, y: Int) {
        super.scrollTo(clampX(x), clampY(y))
    }

    private fun maxScrollX(): Int {
        // With no child there is nothing to scroll, so both clamps pin to 0.
        val child = if (childCount > 0) getChildAt(0) else return 0
        // For example, a 1400px-wide child in a 400px view with no padding gives 1000. A child
        // narrower than the view gives 0, not a negative value.
        return max(0, child.measuredWidth - (width - paddingLeft - paddingRight))
    }

    private fun maxScrollY(): Int {
        val child = if (childCount > 0) getChildAt(0) else return 0
        return max(0, child.measuredHeight - (height - paddingTop - paddingBottom))
    }

    private fun clampX(x: Int) = min(max(x, 0), maxScrollX())

    private fun clampY(y: Int) = min(max(y, 0), maxScrollY())

    override fun measureChildWithMargins(child: View, parentWidthMeasureSpec: Int, widthUsed: Int,
                                         parentHeightMeasureSpec: Int, heightUsed: Int) {
        val lp = child.layoutParams as MarginLayoutParams
        val width = MeasureSpec.getSize(parentWidthMeasureSpec) - paddingLeft - paddingRight -
                lp.leftMargin - lp.rightMargin - widthUsed
        val height = MeasureSpec.getSize(parentHeightMeasureSpec) - paddingTop - paddingBottom -
                lp.topMargin - lp.bottomMargin - heightUsed
        // UNSPECIFIED lets the child take any size beyond the space here. The computed size,
        // floored at 0, is passed only as a hint.
        child.measure(MeasureSpec.makeMeasureSpec(max(0, width), MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(max(0, height), MeasureSpec.UNSPECIFIED))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x
                lastY = ev.y
                // A touch that lands while a fling is running starts a drag at once, so it stops
                // the fling rather than reaching the child as a tap.
                dragging = !scroller.isFinished
                scroller.forceFinished(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Either axis alone can trigger the drag. The last position is reset here so the
                // first scroll step has no jump of the slop distance.
                if (abs(ev.x - lastX) > touchSlop || abs(ev.y - lastY) > touchSlop) {
                    dragging = true
                    lastX = ev.x
                    lastY = ev.y
                    // Stops ancestors from claiming the rest of this gesture.
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Obtained lazily on the first event and recycled on up or cancel, so each gesture tracks
        // its own velocity.
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scroller.forceFinished(true)
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Last minus current: a finger moving left lowers x, gives a positive dx, and
                // scrolls the content right.
                val dx = (lastX - event.x).toInt()
                val dy = (lastY - event.y).toInt()
                lastX = event.x
                lastY = event.y
                dragging = true
                super.scrollTo(dragTarget(scrollX, dx, maxScrollX()), dragTarget(scrollY, dy, maxScrollY()))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Units of 1000 give pixels per second, capped at the system maximum. The signs
                // are flipped because content moves opposite to the finger.
                tracker.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                val vx = -tracker.xVelocity.toInt()
                val vy = -tracker.yVelocity.toInt()
                velocityTracker?.recycle()
                velocityTracker = null
                dragging = false
                // springBack returns true only when the position is out of range and it has
                // started the return. In that case no fling is started.
                if (scroller.springBack(scrollX, scrollY, 0, maxScrollX(), 0, maxScrollY())) {
                    postInvalidateOnAnimation()
                } else if (abs(vx) > minFlingVelocity || abs(vy) > minFlingVelocity) {
                    // With the spring off, a fling stops exactly at the edges.
                    val over = if (springAnimation) overScrollDistance / 2 else 0
                    scroller.fling(scrollX, scrollY, vx, vy, 0, maxScrollX(), 0, maxScrollY(), over, over)
                    postInvalidateOnAnimation()
                }
            }
        }
        return true
    }

    /**
     * The scroll position after a drag by delta. Past an edge the content follows at half speed,
     * and only as far as the spring allows.
     */
    private fun dragTarget(current: Int, delta: Int, maxScroll: Int): Int {
        // The half speed applies only once the current position is already past an edge, so the
        // step that crosses the edge is taken in full. For example, with maxScroll 1000, current
        // 1010 and delta 20, the target is 1020, limited to 1000 plus the overscroll distance.
        val target = current + if (current < 0 || current > maxScroll) delta / 2 else delta
        val over = if (springAnimation) overScrollDistance else 0
        return min(max(target, -over), maxScroll + over)
    }

    override fun computeScroll() {
        // Runs during drawing. Each step requests another frame until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            super.scrollTo(scroller.currX, scroller.currY)
            postInvalidateOnAnimation()
        }
    }
}
