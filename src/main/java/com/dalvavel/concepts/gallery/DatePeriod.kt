package com.dalvavel.concepts.gallery

/**
 * Defines a date period, such as "Today" or "March 2019".
 *
 * @param type The period type
 * @param rangeStart An iso format string the period starts at (inclusive).
 * @param rangeEnd An iso format string the period ends at (exclusive).
 * When equal to [rangeStart] the period has no upper bound.
 */
data class DatePeriod(
    val type: PeriodType,
    val rangeStart: String,
    val rangeEnd: String = rangeStart
) {
    /**
     * Orders periods by their [rangeStart].
     *
     * @return negative integer if this String is less than other,
     * zero if they are equal,
     * or positive int if this string is greater than other.
     */
    operator fun compareTo(other: DatePeriod): Int = this.rangeStart.compareTo(other.rangeStart)

    /** Checks if an iso day is included in this range. */
    fun contains(isoDate: String) =
        this.rangeStart <= isoDate && (this.rangeEnd == rangeStart || this.rangeEnd > isoDate)

    /**
     * The id is the start alone, so two periods starting on the same day share an id.
     */
    val id
        get() = rangeStart
}
