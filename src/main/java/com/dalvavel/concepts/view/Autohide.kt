/*
 * Lists the auto-hide choices: none, short or long.
 */
package com.dalvavel.concepts.view

enum class Autohide {
    None,
    Short,
    Long,
}
