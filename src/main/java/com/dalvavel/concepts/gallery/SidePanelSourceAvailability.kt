package com.dalvavel.concepts.gallery

enum class SidePanelSourceAvailability {
    /**
     * Starting state, before the source's data becomes Available.
     */
    Initialising,
    /** The source's data is ready to use. */
    Available,
    /** The All Files permission is needed to see the drawings. */
    AllFilesPermission
}
