package com.dalvavel.concepts.common.model

class BreadcrumbLimiter {
    private var project = ""
    private var drawing = ""
    private var layerName = ""

    fun values(): Triple<String, String, String> {
        // Number of chars over the limit; each "…" added counts as one char.
        val charCount = project.length + drawing.length + layerName.length - MaxLengthBreadcrumb
        return if (charCount > 0) {
            // Reached only when layerName has 37 or more chars, so trimChars is at least 2.
            // Example: 50-char layer becomes 35 chars plus "…", plus two "…" gives 38.
            if (charCount > (project.length + drawing.length - 2)) {
                // 4. drop ALL of drawing and ALL of project and keep only the start of layer name
                val trimChars = layerName.length - (MaxLengthBreadcrumb - 3)
                val layer = "${layerName.dropLast(trimChars)}…"
                Triple("…", "…", layer)
            } else {
                // Example: 20, 20 and 4 chars overflow by 6, so each name drops 4 and gains "…",
                // leaving 38.
                if (charCount % 2 == 0) {
                    // 1. evenly drop from drawing name and project name
                    val projCnt = minOf((charCount / 2) + 1, project.length)
                    val drwCnt = charCount + 2 - projCnt
                    Triple("${project.dropLast(projCnt)}…", "${drawing.dropLast(drwCnt)}…", layerName)
                } else {
                    // 2. drop more from project than from drawing
                    val projCnt = minOf((charCount / 2) + 2, project.length)
                    val proj = "${project.dropLast(projCnt)}…"
                    val drwCnt = charCount - (projCnt - 1)
                    // 3. only trim drawing when there is something left to drop
                    val drw =
                        if (drwCnt > 0) "${drawing.dropLast(drwCnt + 1)}…" else drawing
                    Triple(proj, drw, layerName)
                }
            }
        } else {
            Triple(project, drawing, layerName)
        }
    }

    fun setProjectDrawing(project: String, drawing: String) {
        this.project = project
        this.drawing = drawing
    }

    fun setLayerName(layerName: String) {
        this.layerName = layerName
    }

    companion object {
        const val MaxLengthBreadcrumb = 38
    }
}
