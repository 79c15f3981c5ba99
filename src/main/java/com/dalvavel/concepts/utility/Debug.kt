/*
 * callTrace ignores countback and returns an empty string every time.
 */
package com.dalvavel.concepts.utility

fun callTrace(countback: Int = 10) = ""
