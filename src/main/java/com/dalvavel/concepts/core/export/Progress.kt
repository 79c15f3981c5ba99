/*
 * Carries a single percent value; construction performs no range check.
 */
package com.dalvavel.concepts.core.export

data class Progress(val percent: Int)
