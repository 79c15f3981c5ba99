/*
 * Suspend function object pairing two strings in argument order, unchanged.
 */
package com.dalvavel.concepts.objects

internal object ObjectsViewModelRowsState9 : suspend (String, String) -> Pair<String, String> {
  override suspend operator fun invoke(p1: String, p2: String) =
      Pair(p1, p2)
}
