/*
 * Builds a KeyboardShortcutsFormatter from localized resource strings for three named keys and the
 * Ctrl, Alt, Shift and OS modifiers. ShortcutEntry and the shortcuts view model both take that
 * formatter type. Because the providers are unscoped, the view model and its ShortcutEntry receive
 * separately built formatters holding identical strings.
 */
package com.dalvavel.concepts.di

import android.content.Context
import android.view.KeyEvent

import com.dalvavel.concepts.R
import com.dalvavel.concepts.keyboard.shortcuts.KeyboardShortcutsFormatter
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel
import com.dalvavel.concepts.keyboardshortcuts.ShortcutEntry

import dagger.Module
import dagger.Provides

@Module
object KeyboardShortcutsModule {

    @Provides
    fun provideKeyboardShortcutsViewModel(
        shortcutEntry: ShortcutEntry,
        keyboardShortcutsFormatter: KeyboardShortcutsFormatter
    ) = KeyboardShortcutsViewModel(shortcutEntry, keyboardShortcutsFormatter)

    @Provides
    fun provideShortcutEntry(keyboardShortcutsFormatter: KeyboardShortcutsFormatter): ShortcutEntry =
        ShortcutEntry(keyboardShortcutsFormatter)

    @Provides
    fun provideKeyboardShortcuts(context: Context): KeyboardShortcutsFormatter {
        // Only KEYCODE_SPACE, KEYCODE_TAB and KEYCODE_DEL get entries in characterStrings. All
        // strings are read from the injected Context when the formatter is provided.
        return KeyboardShortcutsFormatter(
            characterStrings = mapOf(
                KeyEvent.KEYCODE_SPACE to context.getString(R.string.key_space),
                KeyEvent.KEYCODE_TAB to context.getString(R.string.key_tab),
                KeyEvent.KEYCODE_DEL to context.getString(R.string.key_del)
            ),
            stringCtrl = context.getString(R.string.keymodifier_ctrl),
            stringAlt = context.getString(R.string.keymodifier_alt),
            stringShift = context.getString(R.string.keymodifier_shift),
            stringOS = context.getString(R.string.keymodifier_os)
        )
    }
}
