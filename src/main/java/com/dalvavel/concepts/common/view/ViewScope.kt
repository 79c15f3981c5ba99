/*
 * Lazily creates one main-thread coroutine scope per view and caches it in the view's
 * R.id.view_scope tag. The scope is closed and forgotten when the view detaches.
 */
package com.dalvavel.concepts.common.view

import android.view.View
import com.dalvavel.concepts.common.R
import com.dalvavel.concepts.common.coroutines.CloseableCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

val View.viewScope: CoroutineScope
    get() {
        (getTag(R.id.view_scope) as? CoroutineScope)?.let { return it }
        // With SupervisorJob, one failing child does not cancel its siblings. Main.immediate skips
        // a redispatch when the code is already on the main thread.
        val scope = CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        setTag(R.id.view_scope, scope)

        if (!isAttachedToWindow) {
            error(
                "Creating a CoroutineScope before ${this::class.java.name} attaches to a window. " +
                        "Coroutine jobs won't be canceled if the view has never been attached to a window."
            )
        }

        addOnAttachStateChangeListener(
            object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) = Unit

                override fun onViewDetachedFromWindow(view: View) {
                    this@viewScope.removeOnAttachStateChangeListener(this)
                    // Clearing the tag lets a later attach build a fresh scope instead of
                    // returning the closed one.
                    this@viewScope.setTag(R.id.view_scope, null)
                    scope.close()
                }
            }
        )

        return scope
    }
