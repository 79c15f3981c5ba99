/*
 * Draws a colored notification circle on top of an image button. setNotification stores the flag
 * and the color, and onDraw paints the circle after the normal button content.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageButton

import com.dalvavel.concepts.R

class HeaderBarButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0) : AppCompatImageButton(context, attrs, defStyleAttr) {
    private val notificationRadius = context.resources.getDimension(R.dimen.notification_highlight_radius)
    private val notificationOffset = context.resources.getDimension(R.dimen.notification_highlight_offset)
    private val notificationPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.getColor(R.color.notification_highlight) }
    private var notification = false

    fun setNotification(notificationColor: Int?) {
        notification = notificationColor != null
        // A null color clears the flag but keeps the last color.
        notificationColor?.let {
            notificationPaint.color = it
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (notification) {
            // The center sits notificationOffset from the left edge at 60% of the height, so a
            // 40px tall button gives y = 24.
            canvas.drawCircle(notificationOffset, height * 0.6f, notificationRadius, notificationPaint)
        }
    }
}
