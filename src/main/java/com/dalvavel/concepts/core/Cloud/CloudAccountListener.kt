package com.dalvavel.concepts.core.Cloud

/**
 * Callbacks carry no data; read state() or properties() from the controller again.
 */
interface CloudAccountListener {
    fun onStateChanged()
    fun onPropertiesChanged()
    fun onRefreshSignin()
}
