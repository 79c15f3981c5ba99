/*
 * Holds one recognition result: an optional shape classification, a description, a confidence and
 * the ids of the strokes it covers, returned in arrays by Worker.execute.
 */
package com.dalvavel.concepts.core.ml

data class Result(
    val classification: Classification?,
    val description: String,
    val confidence: Float,
    val strokes: Array<Long>
) {

    // Compares the stroke ids by content rather than by array identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Result

        if (classification != other.classification) return false
        if (description != other.description) return false
        if (confidence != other.confidence) return false
        // The stroke ids are compared element by element, so two results built from separate but
        // equal arrays are equal.
        return strokes.contentEquals(other.strokes)
    }

    override fun hashCode(): Int {
        // A null classification contributes 0; each later field is folded in by multiplying the
        // running hash by 31, matching the fields compared in equals.
        var result = classification?.hashCode() ?: 0
        result = 31 * result + description.hashCode()
        result = 31 * result + confidence.hashCode()
        result = 31 * result + strokes.contentHashCode()
        return result
    }
}
