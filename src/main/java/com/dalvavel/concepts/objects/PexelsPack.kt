package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.model.Page

/**
 * State is null when pack has none; active and cached pass through unchanged.
 */
private suspend fun pexelsPack(pack: Page<Int>, search: TextFieldValue) =
    Page(pack.state?.let { ImagesPackViewState(it, search) }, pack.active, pack.cached)
