package com.dalvavel.concepts.layers.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The vertical list manager of the layers panel.
 */
class LayersLinearLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false)
