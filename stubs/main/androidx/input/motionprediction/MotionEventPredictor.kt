// Stand-in for androidx.input:input-motionprediction (served by no registry here): records the
// events it is given and predicts none.
package androidx.input.motionprediction

import android.view.MotionEvent
import android.view.View

interface MotionEventPredictor {

    fun record(event: MotionEvent)

    fun predict(): MotionEvent?

    companion object {
        @JvmStatic
        fun newInstance(view: View): MotionEventPredictor = RecordingPredictor()
    }
}

private class RecordingPredictor : MotionEventPredictor {
    private var lastEvent: MotionEvent? = null

    override fun record(event: MotionEvent) {
        lastEvent?.recycle()
        lastEvent = MotionEvent.obtain(event)
    }

    override fun predict(): MotionEvent? = null
}
