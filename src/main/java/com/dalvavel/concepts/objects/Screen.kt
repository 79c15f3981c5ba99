/*
 * Names the screens of the objects feature, one constant each.
 */
package com.dalvavel.concepts.objects

enum class Screen { List, Details, EditPack, BuyPack, EditObject, SharePack, Pexels }
