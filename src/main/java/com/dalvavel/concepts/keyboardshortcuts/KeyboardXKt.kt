/*
 * Int extensions that sort raw Android key codes into system keys or delete keys.
 */
@file:JvmName("KeyboardXKt")

package com.dalvavel.concepts.keyboardshortcuts

import android.view.KeyEvent

fun Int.isSystemKey() =
    this in KeyboardX.systemKeys

fun Int.isDel(): Boolean =
    this == KeyEvent.KEYCODE_DEL || this == KeyEvent.KEYCODE_FORWARD_DEL
