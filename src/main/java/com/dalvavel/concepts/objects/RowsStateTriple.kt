/*
 * Groups an images header, section filters and a flag into a Triple.
 */
package com.dalvavel.concepts.objects

internal val RowsStateTriple: suspend (ImagesHeader, SectionFilters, Boolean) -> Triple<ImagesHeader, SectionFilters, Boolean>
    get() = ::Triple
