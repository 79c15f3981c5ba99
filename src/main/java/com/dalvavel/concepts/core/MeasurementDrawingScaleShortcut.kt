/*
 * Lists fixed drawing-scale presets, each carrying an integer scaleValue that matches the last
 * number in its name; for example, R_1_25 carries 25.
 */
package com.dalvavel.concepts.core

enum class MeasurementDrawingScaleShortcut(val scaleValue: Int) {
    R_1_1(1),
    R_1_2(2),
    R_1_4(4),
    R_1_5(5),
    R_1_8(8),
    R_1_10(10),
    R_1_12(12),
    R_1_16(16),
    R_1_20(20),
    R_1_25(25),
    R_1_32(32),
    R_1_50(50),
    R_1_64(64),
    R_1_100(100),
    R_1_128(128),
    R_1_200(200),
    R_1_500(500),
    R_1_1000(1000),
}
