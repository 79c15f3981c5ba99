/*
 * Groups a pack view page, a photo list and a flag into a Triple, in argument order.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.model.Page
import com.dalvavel.concepts.objects.model.Photo

internal val PexelsPackStateTriple: suspend (Page<ImagesPackViewState>, List<Photo>, Boolean) -> Triple<Page<ImagesPackViewState>, List<Photo>, Boolean>
    get() = ::Triple
