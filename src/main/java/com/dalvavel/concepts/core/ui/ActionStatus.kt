package com.dalvavel.concepts.core.ui

/**
 * Actions which can be triggered are either available or unavailable.
 */
enum class ActionStatus(val value: Int) {
   /**
    * Each status carries an explicit number kept apart from its ordinal.
    */
   Available(0),
   Unavailable(1)
}
