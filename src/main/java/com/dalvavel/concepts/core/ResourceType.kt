/*
 * Kinds that NativeEngine.resourceType can report for raw data, numbered 0 through 3.
 */
package com.dalvavel.concepts.core

enum class ResourceType(val value: Int) {
    Document(0),
    Object(1),
    Image(2),
    PDF(3),
}
