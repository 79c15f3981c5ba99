package com.dalvavel.concepts

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalvavel.concepts.common.LayoutData.Corner
import com.dalvavel.concepts.common.toGravity
import com.dalvavel.concepts.view.extensions.fromGravity

import kotlinx.coroutines.flow.FlowCollector

/** Listens to the user's choice for which corner the button should be positioned in when in
 * distraction free mode and positions the button appropriately.
 */
class DistractionFreeCornerCollector(private val fragment: CanvasFragment): FlowCollector<Corner> {
  override suspend fun emit(value: Corner) {
    with(fragment.binding.distractionFreeModeOff) {
      // The cast requires the button's parent to be a ConstraintLayout; any other parent throws
      // ClassCastException here.
      val params = layoutParams as ConstraintLayout.LayoutParams
      params.fromGravity(value.toGravity())
      // Assigning the params back makes the view lay out again, so the new corner takes effect.
      setLayoutParams(params)
    }
  }
}
