/*
 * Date periods, running from today back to a month and year.
 */
package com.dalvavel.concepts.gallery

enum class PeriodType {
    Today,
    Yesterday,
    Last7Days,
    Last30Days,
    MonthYear
}
