/*
 * Holds a document and layer name; @JvmField exposes both as plain Java fields.
 */
package com.dalvavel.concepts.core

data class Breadcrumb(
    @JvmField val documentName: String,
    @JvmField val layerName: String
)
