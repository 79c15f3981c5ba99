/*
 * Sort direction for FolderGrouping, whose default is Ascending.
 */
package com.dalvavel.concepts.storage.model

enum class Order {
    Ascending, Descending
}
