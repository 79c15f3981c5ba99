/*
 * Lists two pack badges, New and Updated, each with an integer value.
 */
package com.dalvavel.concepts.core.ui.library

enum class PackBadge(val value: Int) { New(0), Updated(1) }
