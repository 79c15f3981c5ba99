/*
 * Makes a palette list usable in for loops; each call to iterator starts a fresh index at zero and
 * reads the list in order.
 */
package com.dalvavel.concepts.controls.palettes

class Palettes(private val list: List<Palette>) : Iterable<Palette> {

    override fun iterator(): Iterator<Palette> {
        return object : Iterator<Palette> {

            var index = 0
            override fun hasNext() = index < list.size
            override fun next() = list[index++]
        }
    }
}
