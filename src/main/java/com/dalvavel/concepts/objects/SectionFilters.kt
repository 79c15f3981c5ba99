/*
 * Holds the offered filters and the selected one, which may be null.
 */
package com.dalvavel.concepts.objects

data class SectionFilters(val filters: List<SectionFilter>, val activeFilter: SectionFilter? = null)
