/*
 * Builds brush packs from bundled assets, where each folder under brushpacks holds one pack JSON,
 * brush_object_ JSON files and an optional banner image. loadBrushPacks lists the folders and
 * drops any whose path contains the demo pack id. It calls loadBrushPack on each remaining folder,
 * discards null results and sorts the packs by order. Inside loadBrushPack, the default locale
 * selects localized text from JSON-encoded name and description maps, falling back to English, and
 * the brushes are also sorted by order. A pack file or brush file that fails to parse is logged
 * and skipped, and the rest of the load carries on.
 */
package com.dalvavel.concepts.brushes

import android.content.res.AssetManager
import com.google.gson.Gson
import com.dalvavel.concepts.brushes.model.toBrush
import com.dalvavel.concepts.common.model.BrushPack
import com.dalvavel.concepts.common.model.PackId
import com.dalvavel.concepts.extensions.findFile
import com.dalvavel.concepts.extensions.findFiles
import com.dalvavel.concepts.extensions.foldersIn
import com.dalvavel.concepts.extensions.loadJSONFromAsset
import com.dalvavel.concepts.extensions.matchClosest
import timber.log.Timber
import java.util.Locale

/**
 * Implements BrushPackLoader over an AssetManager, and the same Gson instance decodes both the
 * asset objects and the localized-map strings nested inside them.
 */
class AssetsBrushPackLoader(private val assetManager: AssetManager,
                            private val gson: Gson) : BrushPackLoader {

    companion object {
        private const val BrushPackagePrefix = "brush_package_"
        private const val BrushBannerPrefix = "brush_package_image_"
        // Pack folder skipped when loading brush packs from assets
        private const val demoBrushPackId = "E7778089-A6F6-4E03-A7AC-DE4BE9E564F2"

        /**
         * Brush files skipped when loading brush packs from assets
         */
        private val excludeBrushIds = listOf(
            "brush_object_224EF853-700C-4362-96B5-EF2F11470D24.json",
            "brush_object_97648FB5-458D-482D-8E14-25B06B793127.json"
        )
    }

    override fun loadBrushPacks(): List<BrushPack> {
        val allFolders = assetManager.foldersIn(path = "brushpacks")
        // The filter tests containment in the folder path, so any folder whose path includes the
        // demo id is excluded.
        val folders = allFolders.filter { !it.contains(demoBrushPackId) }

        // mapNotNull drops folders that have no pack file or whose pack JSON fails to parse.
        return folders.mapNotNull { loadBrushPack(assetManager, it) }.sortedBy { it.order }
    }

    private fun loadBrushPack(assetManager: AssetManager, path: String): BrushPack? {
        val packFilePath = assetManager.findFile(path, BrushPackagePrefix, "json")

        // The locale key is the language code, e.g. "en"; for Chinese it becomes "zh-" plus
        // whichever of Hans or Hant matchClosest returns for the locale's script, so the two
        // scripts look up separate keys.
        val loc = Locale.getDefault()
        var locale = loc.language
        if (locale.lowercase() == "zh") {
            val script = loc.script
            locale += "-" + script.matchClosest(listOf("Hans", "Hant"))
        }

        // A folder with no brush_package_ json file yields null here.
        return packFilePath?.let { packFile ->
            val filePath = "$path/$packFile"
            val packJson = assetManager.loadJSONFromAsset(filePath)

            // Catching Throwable keeps one malformed pack from stopping the other folders.
            val packInfo: AssetBrushPackInfo? =
                try {
                    gson.fromJson(packJson, AssetBrushPackInfo::class.java)
                } catch (t: Throwable) {
                    Timber.e("Failed to parse file $filePath")
                    Timber.e(t)
                    null
                }

            // The name field is itself a JSON string holding a locale-to-text map, so a second
            // fromJson decodes it.
            packInfo?.let { nonNullPack ->
                val name: Map<String, String> =
                    gson.fromJson(nonNullPack.name, Map::class.java) as Map<String, String>

                // A missing description becomes an empty map, which makes the lookup below fall
                // through to "".
                val description: Map<String, String> =
                    nonNullPack.description?.let {
                        gson.fromJson(
                            it,
                            Map::class.java
                        ) as Map<String, String>?
                    } ?: mapOf()

                // Excluded brush files are matched by their last path segment against the excluded
                // file names.
                val brushFiles = assetManager.findFiles(path, "brush_object_")
                    .filter { !excludeBrushIds.contains(it.substringAfterLast("/")) }

                // A brush that fails to load or parse is logged and left out, and the pack still
                // loads with its other brushes.
                val brushes: List<AssetBrushObject> = brushFiles.mapNotNull { brushFile ->
                    try {
                        val json = assetManager.loadJSONFromAsset(brushFile)
                        gson.fromJson(json, AssetBrushObject::class.java)
                    } catch (t: Throwable) {
                        Timber.e("Failed to parse file $brushFile")
                        Timber.e(t)
                        null
                    }
                }

                // The banner name is the banner prefix plus the pack id without brush_package_,
                // e.g. id brush_package_X leads to a search for brush_package_image_X.
                val imageFile =
                    assetManager.findFile(
                        path,
                        "$BrushBannerPrefix${nonNullPack.id.removePrefix(BrushPackagePrefix)}"
                    )
                val fullImagePath = imageFile?.let { "$path/$it" }

                // The name map must hold the locale key or "en", or the !! throws; the description
                // falls back to English and then to "", and a missing banner gives an empty path.
                BrushPack(
                    PackId(nonNullPack.id.removePrefix("brush_object_")),
                    name[locale] ?: name["en"]!!,
                    nonNullPack.order,
                    description[locale] ?: (description["en"] ?: ""),
                    brushes.map {
                        // Each brush name is decoded the same way and passed with the pack folder
                        // and locale to toBrush, and the brushes are then ordered by their order
                        // field.
                        val brushName: Map<String, String> =
                            gson.fromJson(it.name, Map::class.java) as Map<String, String>

                        it.toBrush(path, brushName, locale)
                    }.sortedBy { it.order },
                    fullImagePath ?: "",
                    ""
                )
            }
        }
    }
}
