/*
 * Sealed set of products under Sku: two singletons here, plus subclasses such as ObjectPackSku.
 */
package com.dalvavel.concepts.store

sealed class Product : Sku() {
    data object Essentials : Product()
    data object Pdf : Product()
}
