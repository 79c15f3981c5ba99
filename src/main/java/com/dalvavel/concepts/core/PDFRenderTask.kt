/*
 * Task returned by PDFHandle.asyncRenderPage; dispose is its only operation.
 */
package com.dalvavel.concepts.core

interface PDFRenderTask {

    fun dispose()
}
