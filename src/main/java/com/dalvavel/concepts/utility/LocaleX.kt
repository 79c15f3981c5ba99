/*
 * Extension properties that compare only a locale's language code, so any region variant still
 * matches.
 */
package com.dalvavel.concepts.utility

import java.util.Locale

/**
 * For example, zh-CN and zh-TW both count as Chinese.
 */
val Locale.isLanguageChinese: Boolean get() = language == Locale.CHINESE.language

val Locale.isLanguageJapanese: Boolean get() = language == Locale.JAPANESE.language

val Locale.isLanguageKorean: Boolean get() = language == Locale.KOREAN.language
