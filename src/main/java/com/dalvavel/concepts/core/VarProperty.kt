package com.dalvavel.concepts.core

/**
 * A Property the host sets with update; the callback hears WillChange before and DidChange after.
 */
class VarProperty<T>(private var value: T) : Property<T> {
    private var callback: ((PropertyMoment) -> Unit)? = null

    override fun setCallback(callback: (PropertyMoment) -> Unit) {
        this.callback = callback
    }

    override fun load(): T = value

    fun update(value: T) {
        callback?.invoke(PropertyMoment.WillChange)
        this.value = value
        callback?.invoke(PropertyMoment.DidChange)
    }
}
