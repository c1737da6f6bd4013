package com.sina.licaishi.ui.activity.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * The live room's layer above the video that holds the surface (controls, chat, gifts). The user
 * drags it sideways to the right off the screen to watch the bare video, and back again; it starts
 * open. The drawer calls and lock modes are those of DrawerLayout: 0 free, 1 held closed, 2 held
 * open.
 */
class DraggableSurfaceLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    open class SimpleDrawerListener {
        open fun onDrawerOpened(drawerView: View) {}
        open fun onDrawerClosed(drawerView: View) {}
    }

    private val listeners = mutableListOf<SimpleDrawerListener>()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lockMode = 0
    private var opened = true
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    fun addDrawerListener(listener: SimpleDrawerListener) {
        listeners.add(listener)
    }

    fun setDrawerLockMode(lockMode: Int) {
        this.lockMode = lockMode
        when (lockMode) {
            1 -> closeDrawer()
            2 -> openDrawer()
        }
    }

    fun openDrawer() = settle(true)

    fun closeDrawer() = settle(false)

    private fun offset(): Float = if (childCount > 0) getChildAt(0).translationX else 0f

    private fun moveTo(x: Float) {
        for (i in 0 until childCount) {
            getChildAt(i).translationX = x
        }
    }

    private fun settle(open: Boolean) {
        val target = if (open) 0f else width.toFloat()
        for (i in 0 until childCount) {
            getChildAt(i).animate().translationX(target).setDuration(200).start()
        }
        if (open != opened) {
            opened = open
            val drawerView = if (childCount > 0) getChildAt(0) else this
            listeners.toList().forEach {
                if (open) it.onDrawerOpened(drawerView) else it.onDrawerClosed(drawerView)
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (lockMode != 0) {
            return false
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> dragging = dragging || startsDrag(ev)
        }
        return dragging
    }

    /**
     * A sideways move past the slop that is wider than it is tall starts a drag: rightwards while
     * open, leftwards while closed.
     */
    private fun startsDrag(ev: MotionEvent): Boolean {
        val dx = ev.x - downX
        return abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY) && (dx > 0) == opened
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (lockMode != 0) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                dragging = dragging || startsDrag(event)
                if (dragging) {
                    val base = if (opened) 0f else width.toFloat()
                    moveTo((base + event.x - downX).coerceIn(0f, width.toFloat()))
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    // Past half the width the surface goes off screen, otherwise it comes back.
                    settle(offset() < width / 2f)
                }
            }
        }
        return true
    }
}
