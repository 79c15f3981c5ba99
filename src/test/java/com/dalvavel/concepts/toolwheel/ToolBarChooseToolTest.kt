package com.dalvavel.concepts.toolwheel

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.dalvavel.concepts.R
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.toolwheel.geometry.HitResult
import com.dalvavel.concepts.toolwheel.touch.SlideAction
import com.dalvavel.concepts.core.ToolIdentifier
import com.dalvavel.concepts.core.ToolSlotState
import com.dalvavel.concepts.core.ToolType
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchHandler
import com.dalvavel.concepts.toolwheel.view.ToolBarButtonListView
import com.dalvavel.concepts.toolwheel.view.ToolBarButtonOptionsView
import com.dalvavel.concepts.toolwheel.view.ToolBarSlotStateUI
import com.dalvavel.concepts.toolwheel.view.ToolBarView
import com.dalvavel.concepts.utility.toolId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ToolBarChooseToolTest {

    private val chosen = mutableListOf<String>()

    private val events = object : ToolWheelTouchHandler.Events {
        override fun redoChosen() = Unit
        override fun undoChosen() = Unit
        override fun brushOptionChosen(newBrushOption: BrushOption): Boolean {
            chosen += "option $newBrushOption"
            return true
        }
        override fun brushOptionAdjusted(percentageBy: Float, slideAction: SlideAction) {
            chosen += "adjusted $slideAction"
        }
        override fun toolBarDragStarted(x: Int, y: Int) = Unit
        override fun toolWheelDragStarted(x: Int, y: Int) = Unit
        override fun toolSlotChosen(index: Int) {
            chosen += "slot $index"
        }
        override fun openColorWheel(x: Int, y: Int) = Unit
        override fun startCornerToolWheelFling(velocityX: Float, velocityY: Float, angle: Float, clockwise: Boolean) = Unit
        override fun toolWheelAngleChanged(newAngle: Float) = Unit
        override fun colorChosenInColorWheel(result: HitResult?) = Unit
        override fun cancelFling() = Unit
        override fun colorWheelAngleChanged(newAngle: Float) = Unit
        override fun startColorWheelFling(velocityX: Float, velocityY: Float, angle: Float, clockwise: Boolean) = Unit
    }

    private fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5f, 5f, 0))
    }

    private fun <T : View> View.find(type: Class<T>): T =
        if (type.isInstance(this)) type.cast(this)!!
        else (this as ViewGroup).let { group -> (0 until group.childCount).firstNotNullOf { i -> runCatching { group.getChildAt(i).find(type) }.getOrNull() } }

    @Test
    fun tappingASlotChoosesTheToolAndTappingSizeOpensTheSizeOption() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val pen = ToolIdentifier(ToolType.BallpointPen, null)
        val pencil = ToolIdentifier(ToolType.HardPencil, null)
        val icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // Built as CanvasFragmentUIModule.provideToolBarView builds it
        val toolBar = ToolBarView(context, mapOf(BrushId(pen.toolId()!!) to icon, BrushId(pencil.toolId()!!) to icon))
        toolBar.displayString = { value, _ -> value.toString() }
        toolBar.setEvents(events)
        toolBar.updateToolSlots(
            listOf(
                ToolBarSlotStateUI(ToolSlotState(pen, 0xff000000.toInt(), null, true), ""),
                ToolBarSlotStateUI(ToolSlotState(pencil, 0xff0000ff.toInt(), null, true), "")
            ),
            0
        )

        val slots = toolBar.find(ToolBarButtonListView::class.java)
        tap(slots.getChildAt(1))
        val options = toolBar.find(ToolBarButtonOptionsView::class.java)
        tap(options.getChildAt(0))

        assertEquals(listOf("slot 1", "option ${BrushOption.Size}"), chosen)
    }
}
