/*
 * Wraps a list of pack ids; data-class equality compares the list.
 */
package com.dalvavel.concepts.objects.data

import com.dalvavel.concepts.core.ui.library.PackId

data class VisiblePackIds(val packIds: List<PackId>)
