/*
 * Suspend function object pairing a free-samples state with a flag, in argument order, unchanged.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.model.list.FreeSamplesState

internal object ObjectsViewModelRowsState3 : suspend (FreeSamplesState, Boolean) -> Pair<FreeSamplesState, Boolean> {
  override suspend operator fun invoke(p1: FreeSamplesState, p2: Boolean) = Pair(p1,
      p2)
}
