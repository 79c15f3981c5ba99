/*
 * Serves as the entry point to the precision tools: each accessor returns, through callNative and
 * a private external function, the grid, guide, measure, recognition or snap element supplied by
 * native code. This class has no listeners or state of its own, so callers register listeners and
 * read state on the returned elements, four of which are wrapped in this package by classes that
 * offer addListener and state().
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

public class NativeCanvasPrecisionElement : NativeObject(), CanvasPrecisionElement {

    /**
     * Nothing is cached in Kotlin, so whether repeated calls return the same element object
     * depends only on native code.
     */
    override fun gridElement(): CanvasPrecisionGridElement =
        callNative { it.gridElementImpl() }

    private external fun gridElementImpl(): CanvasPrecisionGridElement

    override fun guideElement(): CanvasPrecisionGuideElement =
        callNative { it.guideElementImpl() }

    private external fun guideElementImpl(): CanvasPrecisionGuideElement

    override fun measureElement(): CanvasPrecisionMeasureElement =
        callNative { it.measureElementImpl() }

    private external fun measureElementImpl(): CanvasPrecisionMeasureElement

    override fun recognitionElement(): CanvasPrecisionRecognitionElement =
        callNative { it.recognitionElementImpl() }

    private external fun recognitionElementImpl(): CanvasPrecisionRecognitionElement

    override fun snapElement(): CanvasPrecisionSnapElement =
        callNative { it.snapElementImpl() }

    private external fun snapElementImpl(): CanvasPrecisionSnapElement
}
