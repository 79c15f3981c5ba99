/*
 * Names the outcomes a context's stroke heuristic returns, each with an integer code.
 */
package com.dalvavel.concepts.core.ml

enum class HeuristicResult(val value: Int) {
    Autodraw(0),
    Emojis(1),
    Shapes(2)
}
