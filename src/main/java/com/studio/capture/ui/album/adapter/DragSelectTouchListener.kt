/*
 * Turns a sideways drag across a grid into a range selection, and scrolls the list while the
 * finger stays near its top or bottom edge. onInterceptTouchEvent watches each gesture from
 * ACTION_DOWN and claims it once a move is mostly horizontal and longer than the touch slop; after
 * that, onTouchEvent receives the moves. The first item under the finger sets the anchor and
 * decides whether the drag adds or removes, and each later change of item passes the stretch from
 * the last updated position to the binder's updateRange. Both handlers share lastY, and ACTION_UP
 * or ACTION_CANCEL clears the anchor, the mode and the scroll loop.
 */
package com.studio.capture.ui.album.adapter

import android.content.res.Resources
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DragSelectTouchListener(
    rv: RecyclerView,
    mMediaVm: MediaItemBinder
) : RecyclerView.OnItemTouchListener {
    private val recyclerView: RecyclerView = rv
    private val mediaVm: MediaItemBinder = mMediaVm

    private var lastX = 0
    private var lastY = 0
    /**
     * onTouchEvent sets this to plus or minus autoScrollMaxSpeed, and the runnable reads it on
     * every frame.
     */
    private var autoScrollSpeed = 0

    private val autoScrollMaxSpeed = 16
    /**
     * Height of each edge zone, 56 dp in pixels, so 168 px at density 3.
     */
    private var autoScrollDistance = (56 * Resources.getSystem().displayMetrics.density).toInt()
    /**
     * Scrolls by the clamped speed in pixels and posts itself for the next animation frame, so it
     * repeats every frame until removeCallbacks stops it when the finger leaves the edge zone or
     * on ACTION_UP or ACTION_CANCEL.
     */
    private val autoScrollRunnable: Runnable = object : Runnable {
        override fun run() {
            var speed = autoScrollSpeed

            if (speed > 0) {
                if (speed > autoScrollMaxSpeed) {
                    speed = autoScrollMaxSpeed
                }
            } else {
                if (speed < -autoScrollMaxSpeed) {
                    speed = -autoScrollMaxSpeed
                }
            }
            recyclerView.scrollBy(0, speed)
            ViewCompat.postOnAnimation(recyclerView, this)
        }
    }
    /**
     * Position last passed to updateRange as the end of a range; -1 means this gesture has made no
     * update yet.
     */
    private var lastUpdatePosition = -1
    /**
     * Anchor item of the drag; it stays -1 until the first valid adapter position is found under
     * the finger.
     */
    private var touchedPosition = -1
    private var dragMode: SelectMode = SelectMode.NONE

    private var touchSlop = 0

    /**
     * List height, read lazily in onInterceptTouchEvent because it is 0 before layout; it stays 0
     * until a call sees a nonzero height.
     */
    private var bottom: Int = 0

    enum class SelectMode {
        NONE,
        REMOVE,
        ADD
    }

    init {
        // The RecyclerView must already have a GridLayoutManager set, or this cast throws.
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        touchSlop = ViewConfiguration.get(recyclerView.context).scaledTouchSlop
    }

    // 1 scrolls down, -1 scrolls up, 0 stops; the top edge wins when both edges apply
    private fun isTriggerAutoScroll(distance: Float, x: Float, y: Float): Int {
        Log.d(
            TAG, "isTriggerAutoScroll() called with: distance = " + distance
                    + ", x = " + x + ", y = " + y
                    + ",mBottom = " + bottom
                    + ",mAutoScrollDistance = " + autoScrollDistance
        )
        Math.abs(distance)
        // Example: with bottom 2000 and a zone of 168, any y of 1832 or more scrolls down, and any
        // y of 168 or less scrolls up.
        var type = if (y >= (bottom -
                    autoScrollDistance)
        ) {
            1
        } else {
            0
        }
        if (y <= autoScrollDistance) {
            type = -1
        }
        return type
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        val action = e.action
        when (action) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                recyclerView.removeCallbacks(autoScrollRunnable)
                lastUpdatePosition = -1
                touchedPosition = -1
                dragMode = SelectMode.NONE
            }

            MotionEvent.ACTION_MOVE -> {
                val x = e.x
                val y = e.y
                val distance = (y - lastY)
                val type = isTriggerAutoScroll(distance, x, y)
                if (type == 0) {
                    recyclerView.removeCallbacks(autoScrollRunnable)
                } else {
                    // Speed becomes 16 or -16, and the runnable is removed before it is posted so
                    // repeated moves never queue a second copy.
                    autoScrollSpeed = (autoScrollMaxSpeed * type)
                    recyclerView.removeCallbacks(autoScrollRunnable)
                    ViewCompat.postOnAnimation(recyclerView, autoScrollRunnable)
                }

                // Coordinates are relative to the list, so over gaps between cells
                // findChildViewUnder returns null and nothing is updated.
                val childViewUnder: View? = rv.findChildViewUnder(x, y)
                if (childViewUnder != null) {
                    val touchPosition = rv.getChildAdapterPosition(childViewUnder)
                    // the first touched item decides whether the drag adds or removes
                    val firstTouchPosition = if (touchPosition != RecyclerView.NO_POSITION && (touchedPosition == -1)) {
                        touchPosition
                    } else {
                        null
                    }

                    if (firstTouchPosition != null) {
                        touchedPosition = firstTouchPosition
                        val touchedItem = mediaVm.items[touchedPosition]
                        // The mode is REMOVE when the anchor is already selected, so a drag that
                        // starts on a selected item clears the range.
                        dragMode = if (touchedItem != null && mediaVm.selectedItems.contains(touchedItem)) {
                            SelectMode.REMOVE
                        } else {
                            SelectMode.ADD

                        }
                    }

                    // Runs only when the finger reaches a different adapter position, so small
                    // moves inside one cell do not repeat the update.
                    if ((touchPosition != RecyclerView.NO_POSITION) && touchPosition != lastUpdatePosition) {
                        if (lastUpdatePosition == -1) {
                            // The first update starts at the anchor: in ADD mode, anchor 4 and
                            // finger on 7 call updateRange(4, 7, true), and moving on to 9 then
                            // calls updateRange(7, 9, true).
                            lastUpdatePosition = touchedPosition
                        }
                        Log.d(
                            TAG,
                            "update() called with: lastUpdatePosition = " + lastUpdatePosition
                                    + ", touchPosition = " + touchPosition
                        )

                        when (dragMode) {
                            SelectMode.REMOVE -> mediaVm.updateRange(lastUpdatePosition, touchPosition, false)
                            SelectMode.ADD -> mediaVm.updateRange(lastUpdatePosition, touchPosition, true)
                            else -> {
                            }
                        }

                        lastUpdatePosition = touchPosition
                    }
                }

                // Keeps lastY in step with onInterceptTouchEvent, which reads it for its next
                // vertical delta.
                lastY = y.toInt()
            }

            else -> {
            }
        }
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (bottom == 0) {
            bottom = rv.height
        }

        var intercept = false

        when (e.action) {
            MotionEvent.ACTION_MOVE -> {
                val x = e.x.toInt()
                val y = e.y.toInt()
                val dx = Math.abs(x - lastX)
                val dy = Math.abs(y - lastY)
                // Claims only horizontal drags past the slop: with a slop of 24, a move of dx 30
                // and dy 10 intercepts, while vertical moves pass through so the list still
                // scrolls normally.
                intercept = (dx > dy) && dx > touchSlop
                lastX = x
                lastY = y
            }

            // DOWN only records the start point and never intercepts, so taps still reach the
            // items.
            MotionEvent.ACTION_DOWN -> {
                lastX = e.x.toInt()
                lastY = e.y.toInt()
            }

            else -> {
            }
        }

        return intercept
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    companion object {
        private const val TAG: String = "ItemTouch"
    }
}
