/*
 * Exposes whether developer mode is enabled as a Property<Boolean> rather than a plain value.
 */
package com.dalvavel.concepts.core

interface Developer {
    fun isEnabled(): Property<Boolean>
}
