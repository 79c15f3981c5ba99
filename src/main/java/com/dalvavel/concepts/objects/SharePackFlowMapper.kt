package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.domain.model.share.ShareObjectPackState
import com.dalvavel.concepts.objects.domain.model.share.shareObjectPackState
import com.dalvavel.concepts.objects.model.Page
import com.dalvavel.concepts.objects.model.details.PackViewItem

internal val SharePackFlowMapper: suspend (Boolean, Page<PackViewItem>, Boolean) -> Page<ShareObjectPackState>
    get() = { active, pagePack: Page<PackViewItem>, screenIsOnline ->
        // The share state is only built while the share page is active
        val state = if (active) {
            // Throws if an active page has a null state; objectStates is read from that same
            // state.
            shareObjectPackState(pagePack.state!!, false, false, null, screenIsOnline, pagePack.state.objectStates)
        } else {
            null
        }
        Page(state, active)
    }
