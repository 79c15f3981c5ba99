package com.dalvavel.concepts.gallery

import java.util.Date

/**
 * @param now Contains the current date or the evaluating date.
 * @param contentIsoDates A list of dates that will be used to generate the corresponding "date group" buckets.
 */
internal class DatePeriods(now: Date, contentIsoDates: List<String>) {
    // Ordered from most recent to oldest.
    private val periods: List<DatePeriod>

    init {
        val list = mutableListOf<DatePeriod>()
        val todayStart = now.dayIsoString()
        // startsWith also matches full timestamps that begin with today's day string.
        if (contentIsoDates.any { it.startsWith(todayStart) })
            list += DatePeriod(PeriodType.Today, todayStart)

        val yesterdayStart = now.yesterday().dayIsoString()
        if (contentIsoDates.any { it.startsWith(yesterdayStart) })
            list += DatePeriod(PeriodType.Yesterday, yesterdayStart)

        // For now = 2019-03-10 this is 2019-03-04. The range [03-04, 03-09) excludes yesterday and
        // today, which have their own periods.
        val past7desDayStart = now.minusDays(6).dayIsoString()
        // Stripping is needed because "2019-03-09T10:00" sorts after "2019-03-09" and would
        // otherwise fall outside its day.
        if (contentIsoDates.map { it.stripIsoDate() }.any { it >= past7desDayStart && it < yesterdayStart })
            list += DatePeriod(PeriodType.Last7Days, past7desDayStart, yesterdayStart)

        // For now = 2019-03-10 this is 2019-02-09, giving [02-09, 03-04).
        val last30desDayStart = now.minusDays(29).dayIsoString()
        if (contentIsoDates.map { it.stripIsoDate() }.any { it >= last30desDayStart && it < past7desDayStart })
            list += DatePeriod(PeriodType.Last30Days, last30desDayStart, past7desDayStart)

        // Older content is grouped by month, most recent first
        contentIsoDates.map { it.stripIsoDate() }.filter { it < last30desDayStart }
            .groupBy { it.stripIsoYearMonth() }
            .keys
            .sortedDescending()
            .forEach { date ->
                list += DatePeriod(type = PeriodType.MonthYear, rangeStart = date)
            }
        periods = list.toList()
    }

    /** Gets the periods, ordered from most recent to oldest. */
    fun periods(): List<DatePeriod> {
        return periods
    }

    fun findPeriod(isoDate: String): DatePeriod {
        // Today, Yesterday and month periods have no upper bound, so searching from most recent
        // first picks the right one. Throws IllegalStateException when no period contains the
        // date.
        return periods.firstOrNull { it.contains(isoDate) }
            ?: error("Couldn't find iso date $isoDate in $periods")
    }
}
