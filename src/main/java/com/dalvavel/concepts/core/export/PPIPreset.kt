/*
 * Lists pixel-density presets whose value is a code, not a density; PPI_300 carries 2.
 */
package com.dalvavel.concepts.core.export

enum class PPIPreset(val value: Int) {
    PPI_72(0),
    PPI_150(1),
    PPI_300(2),
    PPI_600(3),
}
