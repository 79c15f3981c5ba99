/*
 * Wraps a list of object ids; data-class equality compares the list.
 */
package com.dalvavel.concepts.objects.data

import com.dalvavel.concepts.core.ui.library.ObjectId

data class VisibleObjectIds(val objectIds: List<ObjectId>)
