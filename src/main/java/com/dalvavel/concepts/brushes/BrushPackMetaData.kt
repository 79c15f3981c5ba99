/*
 * Holds fixed identifiers for the built-in packs and tools, plus lookups that map tool ids to
 * ToolType and to display colors. builtInToolTypes maps brush ids to tool types, and
 * builtInToolIds is its reverse; the extension functions for String and ToolType read both maps.
 * fixedToolColor and isMonoToolColor each match the same six ids (selection, zoom, rotate, pan,
 * nudge, slice), so that group has to stay identical in both when expressions.
 */
package com.dalvavel.concepts.brushes

import com.dalvavel.concepts.core.ToolType
import com.dalvavel.concepts.extensions.lightColor

object BrushPackMetaData {

    /**
     * Pack ids carry the brush_package_ prefix, while the brush ids below are bare.
     */
    const val PackIdBasic = "brush_package_00257C83-90E8-4D7F-8E9E-B2897E59E5B6"
    const val PackIdTools = "brush_package_7B67E2BE-CC50-45ED-8F1A-EF7CEE07F2D7"

    // Basic brush ids
    private const val BrushIdBasicFill = "E17F8C2B-75B7-4C60-881C-0B305C3BD751"
    const val BrushIdBasicSelection = "CB456B2F-B37E-47EC-8849-6D05F5E5E2AD"
    const val BrushIdBasicPan = "D0711E05-1484-444A-865F-1C8F464B33EC"
    const val BrushIdBasicNudge = "0E76B839-F6CE-4F20-9782-BBB9A7FA9A66"
    const val BrushIdBasicSlice = "E61C141E-E0A1-4F11-A47B-5F140E66F503"

    const val BrushIdBasicPencilSoft = "40DECC97-4C09-4EC1-815E-1176AD466AFB"
    const val BrushIdBasicEraser = "AC8A8EE2-EB2A-4620-98E5-F16C3330471F"
    const val BrushIdBasicEraserSoft = "3A869DB1-7042-44F8-90EC-D6C5B36ADF89"
    const val BrushIdBasicText = "03710331-06B9-40F7-AAC6-F8B5B4894E0F"

    private const val BrushIdBasicPencilHard = "6556051C-DB08-4B61-898B-81FEA56A3C7B"
    private const val BrushIdBasicAirbrush = "2F8B6D71-3FC2-4AF9-AC89-E71935185CA0"
    private const val BrushIdBasicMarker = "FF4CC8FC-3CC7-455E-9187-34B5BAB447A9"
    private const val BrushIdBasicDottedBrush = "90415B25-697E-41F0-B331-82C535FF4CFD"
    private const val BrushIdBasicWire = "9DDF951B-1F69-45D0-B409-5C874FC4CCDD"
    private const val BrushIdBasicFountainPen = "A57A0F2E-3027-4F20-89A0-B4B3D17BA28B"
    private const val BrushIdBasicInverseFountainPen = "D6116A62-B74A-438A-93E0-DB47A3172867"
    const val BrushIdBasicBallpointPen = "9BB5063B-860F-4FD3-9B75-6CCEBCC5B927"
    private const val BrushIdBasicWatercolor = "5FA83B40-7C90-4437-BB6B-7D17BF1A2978"
    const val BrushIdBasicZoom = "E4D8A87F-8EE7-486A-98B6-699C05F6B837"
    const val BrushIdBasicRotate = "CE22DD43-D3E4-4CAB-BD2A-18EB876CC089"

    private const val BrushIdBasicDynamicPen = "7F0171B9-0E3C-405A-AE0E-D9BFC704F32D"

    /**
     * Each ToolType appears exactly once here; a repeated value would leave the reversed map with
     * only one id for that type.
     */
    internal val builtInToolTypes = mapOf(
        BrushIdBasicFill to ToolType.Fill,
        BrushIdBasicSelection to ToolType.Selection,
        BrushIdBasicPan to ToolType.Pan,
        BrushIdBasicNudge to ToolType.Nudge,
        BrushIdBasicSlice to ToolType.Slice,

        BrushIdBasicPencilSoft to ToolType.SoftPencil,
        BrushIdBasicPencilHard to ToolType.HardPencil,
        BrushIdBasicEraserSoft to ToolType.SoftEraser,
        BrushIdBasicText to ToolType.Text,

        BrushIdBasicAirbrush to ToolType.Airbrush,
        BrushIdBasicMarker to ToolType.Marker,
        BrushIdBasicDottedBrush to ToolType.DottedBrush,
        BrushIdBasicWire to ToolType.Wire,
        BrushIdBasicEraser to ToolType.Eraser,

        BrushIdBasicFountainPen to ToolType.FountainPen,
        BrushIdBasicInverseFountainPen to ToolType.InverseFountainPen,
        BrushIdBasicBallpointPen to ToolType.BallpointPen,
        BrushIdBasicWatercolor to ToolType.Watercolor,

        BrushIdBasicZoom to ToolType.Zoom,
        BrushIdBasicRotate to ToolType.Rotate,

        BrushIdBasicDynamicPen to ToolType.DynamicPen,
    )
    /**
     * Swaps every pair to map a tool type back to its brush id; toMap keeps the last key when a
     * value repeats.
     */
    internal val builtInToolIds = builtInToolTypes.map{ (k, v) -> v to k }.toMap()

    /**
     * Lists seven tool ids; Fill and both erasers are not among them.
     */
    val invalidToolIdsForSelection = listOf(
        BrushIdBasicSelection,
        BrushIdBasicPan,
        BrushIdBasicNudge,
        BrushIdBasicSlice,
        BrushIdBasicText,
        BrushIdBasicZoom,
        BrushIdBasicRotate
    )

    /**
     * Returns a forced color for certain tools, or null when the id is null or not one of those
     * tools.
     */
    fun fixedToolColor(brushIdentifier: String?, bgColor: Int): Int? {
         // The return inside let exits the function, so the final return null runs only for a null
         // id.
         brushIdentifier?.let {
             return when (it) {
                 BrushIdBasicSelection,
                 BrushIdBasicZoom,
                 BrushIdBasicRotate,
                 BrushIdBasicPan,
                 BrushIdBasicNudge,
                 BrushIdBasicSlice -> {
                     // When bgColor.lightColor() is true, the six tools get 0xFF1D2022; otherwise
                     // they get opaque white.
                     if (bgColor.lightColor()) 0xFF1D2022.toInt() else 0xFFFFFFFF.toInt()
                 }
                 // Both eraser tools share the same fixed opaque color.
                 BrushIdBasicEraser -> 0xFFE28E8B.toInt()
                 BrushIdBasicEraserSoft -> 0xFFE28E8B.toInt()
                 else -> null
             }
         }
        return null
    }

    /**
     * True only for the same six ids that get a background-dependent color in fixedToolColor; a
     * null or any other id gives false.
     */
    fun isMonoToolColor(brushIdentifier: String?): Boolean =
            brushIdentifier?.let {
                when (it) {
                    BrushIdBasicSelection,
                    BrushIdBasicZoom,
                    BrushIdBasicRotate,
                    BrushIdBasicPan,
                    BrushIdBasicNudge,
                    BrushIdBasicSlice -> true
                    else -> false
                }
            } ?: false
}
