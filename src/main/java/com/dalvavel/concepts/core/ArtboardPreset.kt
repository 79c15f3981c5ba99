/*
 * Enumerates artboard presets, each with a fixed integer code. Codes are grouped by family: zero
 * for the infinite board, the 100s for A paper sizes, 200s for business cards, 300s for inch
 * sizes, 400s for pixel sizes, 1000 upward for maker and social formats, and 2000 upward for
 * device screens. Codes leave gaps and do not follow declaration order, since A5 is 103 but
 * follows A2, so look presets up by value, not ordinal.
 */
package com.dalvavel.concepts.core

enum class ArtboardPreset(val value: Int) {
    Infinite(0),

    A4(100),
    A3(101),
    A2(102),
    A5(103),

    BusinessCardUS(200),
    BusinessCardIntl(201),

    Inch3x5(300),
    Inch4x6(301),
    Inch5x8(302),
    Inch11x85(303),
    Inch11x5944(304),
    Inch11x4681(305),
    Inch11x17(306),
    Inch17x9194(307),
    Inch17x7236(308),
    Inch18x24(309),
    Inch24x36(310),
    Inch30x42(311),

    Pixel1024x768(400),
    Pixel1280x1024(401),
    Pixel1280x720(402),
    Pixel1920x1080(403),
    Pixel4096x1714(404),

    PonokoP1(1000),
    PonokoP2(1001),
    PonokoP3(1002),
    PonokoPX(1003),

    TwitterPost(1100),
    TwitterHeader(1101),

    FacebookPost(1110),
    FacebookCover(1111),

    InstagramPost(1120),
    InstagramStory(1121),

    DribbbleShot(1130),
    DribbbleShotHD(1131),

    LinkedInCover(1140),

    iPhone3G(2000),
    iPhone4(2001),
    iPhone_640x1136(2002),
    iPhone_750x1334(2003),
    iPhone_1080x1920(2004),
    iPhone_1125x2436(2005),
    iPhone_1242x2688(2006),
    iPhone_828x1792(2007),

    iPad_2732x2048(2100),
    iPad_2224x1668(2101),
    iPad_2048x1536(2102),

    GooglePixel3(3000),
    GooglePixel3XL(3001),
    GooglePixel3a(3002),
    GooglePixel3aXL(3003),
    GooglePixelSlate(3004),
    GooglePixelbook(3005),

    MicrosoftSurface(4000),
    MicrosoftSurfaceStudio(4001),
    MicrosoftSurfaceBook2(4002),
    MicrosoftSurfaceGo(4003),
    MicrosoftSurfacePro6(4004),
    MicrosoftSurfaceLaptop2(4005),
}
