/*
 * Observable value: load reads it, and setCallback receives PropertyMoment notifications.
 */
package com.dalvavel.concepts.core

interface Property<T> {

    fun setCallback(callback: (PropertyMoment) -> Unit)

    fun load(): T
}
