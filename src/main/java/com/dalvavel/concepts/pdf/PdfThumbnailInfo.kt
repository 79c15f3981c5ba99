/*
 * Holds a page index and the pixel size its thumbnail is rendered at.
 */
package com.dalvavel.concepts.pdf

data class PdfThumbnailInfo(val pageIndex:Int, val width: Int, val height: Int)
