/*
 * Save progress states, each carrying an integer code from 0 to 3.
 */
package com.dalvavel.concepts.core

enum class SaveState(val value: Int)
{
    Saved(0),
    Dirty(1),
    Saving(2),
    SavingError(3),
}
