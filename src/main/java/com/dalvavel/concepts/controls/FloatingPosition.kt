/*
 * Records a placement as a corner, the margin from that corner, and an optional size.
 */
package com.dalvavel.concepts.controls

import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.Margin
import com.dalvavel.concepts.common.model.Size

data class FloatingPosition(
    val margin: Margin,
    val corner: LayoutData.Corner,
    val size: Size?,
)
