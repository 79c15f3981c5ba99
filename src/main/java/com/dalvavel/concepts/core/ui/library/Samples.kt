/*
 * Holds two integers: a used count and a limit.
 */
package com.dalvavel.concepts.core.ui.library

data class Samples(val used: Int, val limit: Int)
