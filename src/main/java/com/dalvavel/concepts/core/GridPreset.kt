/*
 * Lists grid presets coded 0 to 35 in declaration order, so each value equals its ordinal. Entries
 * run in groups by grid kind: dot, lined graph, isometric, lined, triangle, then one-, two- and
 * three-point perspective. Each group ends with exactly one _Custom entry, eight in all. That
 * makes the custom preset for a kind the last entry of its group. New presets inserted mid-list
 * would shift every later code.
 */
package com.dalvavel.concepts.core

enum class GridPreset(val value: Int ) {
    DotGrid(0),
    DotGrid_Custom(1),
    LinedGraph_Square(2),
    LinedGraph_10_100(3),
    LinedGraph_16_64(4),
    LinedGraph_Custom(5),
    Isometric(6),
    Isometric_Custom(7),
    Lined_Narrow(8),
    Lined_Medium(9),
    Lined_Wide(10),
    Lined_Custom(11),
    Triangle(12),
    Triangle_Custom(13),
    Perspective_1Point_Centered(14),
    Perspective_1Point_Custom(15),
    Perspective_2Point_Centered(16),
    Perspective_2Point_1_2_Narrow(17),
    Perspective_2Point_1_4_Narrow(18),
    Perspective_2Point_Side_Narrow(19),
    Perspective_2Point_1_2_Wide(20),
    Perspective_2Point_1_4_Wide(21),
    Perspective_2Point_Side_Wide(22),
    Perspective_2Point_1_2_Wide_Below(23),
    Perspective_2Point_Side_Ultrawide(24),
    Perspective_2Point_Custom(25),
    Perspective_3Point_Centered(26),
    Perspective_3Point_3_4_Narrow(27),
    Perspective_3Point_1_2_Narrow(28),
    Perspective_3Point_3_4_Wide(29),
    Perspective_3Point_1_4_Wide(30),
    Perspective_3Point_Side_Wide_Below(31),
    Perspective_3Point_1_4_Wide_Below(32),
    Perspective_3Point_3_4_Ultrawide_Below(33),
    Perspective_3Point_3_4_Ultrawide(34),
    Perspective_3Point_Custom(35)
}
