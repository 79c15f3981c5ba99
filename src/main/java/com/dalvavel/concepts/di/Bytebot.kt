package com.dalvavel.concepts.di

/**
 * Interface to the Bytebot integration.
 */
interface Bytebot {
	data class BytebotState(val enabled: Boolean, val licensed: Boolean)

	/**
	 * Lifecycle hooks; the implementation provided here ignores both.
	 */
	fun onStart()
	fun onShutdown()
}
