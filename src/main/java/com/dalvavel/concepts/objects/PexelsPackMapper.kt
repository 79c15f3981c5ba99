package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.model.Page

/**
 * A null page state stays null; active and cached pass through unchanged.
 */
internal val PexelsPackMapper: suspend (Page<Int>, TextFieldValue) -> Page<ImagesPackViewState>
    get() = { page, query ->
        Page(
            state = page.state?.let { ImagesPackViewState(it, query) },
            active = page.active,
            cached = page.cached
        )
    }
