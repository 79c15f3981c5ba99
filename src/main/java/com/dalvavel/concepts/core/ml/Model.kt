/*
 * Creates strokes and contexts and exposes the worker that runs operations against them.
 */
package com.dalvavel.concepts.core.ml

interface Model {
    val worker: Worker
    fun newStroke(loader: Stroke.Loader): Stroke
    fun newContext(heuristic: (strokes: Array<Long>) -> HeuristicResult): Context
}
