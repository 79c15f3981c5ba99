/*
 * Holds only whether the objects header is expanded.
 */
package com.dalvavel.concepts.objects

data class ObjectsHeader(val expanded: Boolean)
