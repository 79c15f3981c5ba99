/*
 * Lists the three display states an add-object button can take.
 */
package com.dalvavel.concepts.objects.domain.model.details

enum class AddObjectButtonState {
    Disabled, Enabled, Highlighted
}
