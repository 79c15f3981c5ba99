/*
 * Pairs a text value with a debounce flag carried alongside it.
 */
package com.dalvavel.concepts.objects

data class TextFieldValue(val value: String, val debounce: Boolean)
