/*
 * Pairs an add or remove kind with the id of a stroke.
 */
package com.dalvavel.concepts.core.ml

data class Command(val kind: CommandKind, val stroke: Long)
