/*
 * Gives the first and last visible adapter positions as an inclusive range; with nothing visible
 * both ends are NO_POSITION, giving -1..-1.
 */
package com.dalvavel.concepts.view.recycler

import androidx.recyclerview.widget.LinearLayoutManager

fun LinearLayoutManager.visibleRange() = IntRange(findFirstVisibleItemPosition(), findLastVisibleItemPosition())
