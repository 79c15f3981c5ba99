package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.model.Page

/**
 * A null page state stays null; hasValue and cached pass through unchanged.
 */
internal val PexelsPackMapper: suspend (Page<Int>, TextFieldValue) -> Page<ImagesPackViewState>
    get() = { page, query ->
        Page(
            state = page.state?.let { ImagesPackViewState(it, query) },
            hasValue = page.hasValue,
            cached = page.cached
        )
    }
