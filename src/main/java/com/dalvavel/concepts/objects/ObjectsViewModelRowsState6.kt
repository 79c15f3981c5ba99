/*
 * Suspend function object grouping a nullable header, section filters and a flag into a Triple.
 */
package com.dalvavel.concepts.objects

internal object ObjectsViewModelRowsState6 : suspend (ImagesHeader?, SectionFilters, Boolean) -> Triple<ImagesHeader?, SectionFilters, Boolean> {
  override suspend operator fun invoke(p1: ImagesHeader?, p2: SectionFilters, p3: Boolean) =
      Triple(p1, p2, p3)
}
