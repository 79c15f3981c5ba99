/*
 * Wraps a native completion handle. setFn hands native code a callback or null, and cancel
 * forwards through callNative with no Kotlin-side state.
 */
package com.dalvavel.concepts.core

class NativeCompletion<Output, Progress>: NativeVeneer(), Completion<Output, Progress> {
  private external fun setFnImpl(fn: ((Poll<Output, Progress>?) -> Unit)?)
  private external fun cancelImpl()

  override fun setFn(fn: ((Poll<Output, Progress>?) -> Unit)?) = callNative { it.setFnImpl(fn) }
  override fun cancel() = callNative { it.cancelImpl() }
}
