/*
 * Carries the arguments for the canvas destination and converts them to and from a Bundle or a
 * SavedStateHandle, using each property's name as its key in all four conversions. The to-methods
 * write every property, nulls included. The companion readers rebuild an instance and throw
 * IllegalArgumentException when a required key is absent or a non-null argument holds null.
 * Writing with toBundle and reading with fromBundle, or using the SavedStateHandle pair, yields an
 * instance equal to the original, because data-class equality compares all ten properties.
 */
package com.dalvavel.concepts

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The first seven properties are required by both readers; url and the two import paths default to
 * null and are the only ones the readers accept as absent. The constructor puts hintColor before
 * url, so positional calls must follow this order, not the key order used in toBundle.
 */
data class CanvasFragmentArgs(
  val projectId: String,
  val drawingId: String,
  val projectSource: Int,
  val drawingName: String,
  val newDrawing: Boolean,
  val autoOpened: Boolean,
  val hintColor: Int,
  val url: String? = null,
  val importFromImagePath: String? = null,
  val importFromOtherPath: String? = null
) : NavArgs {
  /**
   * Writes each property under its own name; the order of the puts does not matter because Bundle
   * lookups are by key.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("projectId", this.projectId)
    result.putString("drawingId", this.drawingId)
    result.putInt("projectSource", this.projectSource)
    result.putString("drawingName", this.drawingName)
    result.putBoolean("newDrawing", this.newDrawing)
    result.putBoolean("autoOpened", this.autoOpened)
    // A null url is still stored as a key with a null value, so containsKey is true in fromBundle
    // and getString returns null, the same result as a missing key.
    result.putString("url", this.url)
    result.putInt("hintColor", this.hintColor)
    result.putString("importFromImagePath", this.importFromImagePath)
    result.putString("importFromOtherPath", this.importFromOtherPath)
    return result
  }

  /**
   * Mirrors toBundle for a SavedStateHandle; the ints and booleans are stored boxed, which is why
   * fromSavedStateHandle reads them as nullable types and checks them for null.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["projectId"] = this.projectId
    result["drawingId"] = this.drawingId
    result["projectSource"] = this.projectSource
    result["drawingName"] = this.drawingName
    result["newDrawing"] = this.newDrawing
    result["autoOpened"] = this.autoOpened
    result["url"] = this.url
    result["hintColor"] = this.hintColor
    result["importFromImagePath"] = this.importFromImagePath
    result["importFromOtherPath"] = this.importFromOtherPath
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CanvasFragmentArgs {
      // Sets this class's loader on the Bundle before any get call, so any unparcelling of its
      // contents uses the app's classes.
      bundle.setClassLoader(CanvasFragmentArgs::class.java.getClassLoader())
      // Each required string is checked twice: a missing key and a key mapped to null both throw,
      // with different messages. The checks run in property order, so when several arguments are
      // wrong only the first one is reported.
      val __projectId : String?
      if (bundle.containsKey("projectId")) {
        __projectId = bundle.getString("projectId")
        if (__projectId == null) {
          throw IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"projectId\" is missing and does not have an android:defaultValue")
      }
      val __drawingId : String?
      if (bundle.containsKey("drawingId")) {
        __drawingId = bundle.getString("drawingId")
        if (__drawingId == null) {
          throw IllegalArgumentException("Argument \"drawingId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"drawingId\" is missing and does not have an android:defaultValue")
      }
      // For primitives only presence is checked; Bundle.getInt returns 0 when the key holds a
      // value of another type, so such a projectSource is read as 0 without an exception.
      val __projectSource : Int
      if (bundle.containsKey("projectSource")) {
        __projectSource = bundle.getInt("projectSource")
      } else {
        throw IllegalArgumentException("Required argument \"projectSource\" is missing and does not have an android:defaultValue")
      }
      val __drawingName : String?
      if (bundle.containsKey("drawingName")) {
        __drawingName = bundle.getString("drawingName")
        if (__drawingName == null) {
          throw IllegalArgumentException("Argument \"drawingName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"drawingName\" is missing and does not have an android:defaultValue")
      }
      // getBoolean likewise returns false when the key holds a value of another type.
      val __newDrawing : Boolean
      if (bundle.containsKey("newDrawing")) {
        __newDrawing = bundle.getBoolean("newDrawing")
      } else {
        throw IllegalArgumentException("Required argument \"newDrawing\" is missing and does not have an android:defaultValue")
      }
      val __autoOpened : Boolean
      if (bundle.containsKey("autoOpened")) {
        __autoOpened = bundle.getBoolean("autoOpened")
      } else {
        throw IllegalArgumentException("Required argument \"autoOpened\" is missing and does not have an android:defaultValue")
      }
      // For optional strings, a missing key and an explicit null both give null, so neither case
      // raises an error.
      val __url : String?
      if (bundle.containsKey("url")) {
        __url = bundle.getString("url")
      } else {
        __url = null
      }
      val __hintColor : Int
      if (bundle.containsKey("hintColor")) {
        __hintColor = bundle.getInt("hintColor")
      } else {
        throw IllegalArgumentException("Required argument \"hintColor\" is missing and does not have an android:defaultValue")
      }
      val __importFromImagePath : String?
      if (bundle.containsKey("importFromImagePath")) {
        __importFromImagePath = bundle.getString("importFromImagePath")
      } else {
        __importFromImagePath = null
      }
      val __importFromOtherPath : String?
      if (bundle.containsKey("importFromOtherPath")) {
        __importFromOtherPath = bundle.getString("importFromOtherPath")
      } else {
        __importFromOtherPath = null
      }
      // Arguments are passed by position, with hintColor before url, to match the constructor
      // rather than the order in which they were read.
      return CanvasFragmentArgs(__projectId, __drawingId, __projectSource, __drawingName,
          __newDrawing, __autoOpened, __hintColor, __url, __importFromImagePath,
          __importFromOtherPath)
    }

    /**
     * Reads the same keys from a SavedStateHandle. Unlike fromBundle, primitives are fetched as
     * nullable boxes, so a key that is present with a null value throws here instead of becoming 0
     * or false.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CanvasFragmentArgs {
      val __projectId : String?
      if (savedStateHandle.contains("projectId")) {
        __projectId = savedStateHandle["projectId"]
        if (__projectId == null) {
          throw IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"projectId\" is missing and does not have an android:defaultValue")
      }
      val __drawingId : String?
      if (savedStateHandle.contains("drawingId")) {
        __drawingId = savedStateHandle["drawingId"]
        if (__drawingId == null) {
          throw IllegalArgumentException("Argument \"drawingId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"drawingId\" is missing and does not have an android:defaultValue")
      }
      val __projectSource : Int?
      if (savedStateHandle.contains("projectSource")) {
        __projectSource = savedStateHandle["projectSource"]
        if (__projectSource == null) {
          throw IllegalArgumentException("Argument \"projectSource\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"projectSource\" is missing and does not have an android:defaultValue")
      }
      val __drawingName : String?
      if (savedStateHandle.contains("drawingName")) {
        __drawingName = savedStateHandle["drawingName"]
        if (__drawingName == null) {
          throw IllegalArgumentException("Argument \"drawingName\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"drawingName\" is missing and does not have an android:defaultValue")
      }
      val __newDrawing : Boolean?
      if (savedStateHandle.contains("newDrawing")) {
        __newDrawing = savedStateHandle["newDrawing"]
        if (__newDrawing == null) {
          throw IllegalArgumentException("Argument \"newDrawing\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"newDrawing\" is missing and does not have an android:defaultValue")
      }
      val __autoOpened : Boolean?
      if (savedStateHandle.contains("autoOpened")) {
        __autoOpened = savedStateHandle["autoOpened"]
        if (__autoOpened == null) {
          throw IllegalArgumentException("Argument \"autoOpened\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"autoOpened\" is missing and does not have an android:defaultValue")
      }
      // As in fromBundle, an optional value falls back to null when its key is missing.
      val __url : String?
      if (savedStateHandle.contains("url")) {
        __url = savedStateHandle["url"]
      } else {
        __url = null
      }
      val __hintColor : Int?
      if (savedStateHandle.contains("hintColor")) {
        __hintColor = savedStateHandle["hintColor"]
        if (__hintColor == null) {
          throw IllegalArgumentException("Argument \"hintColor\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"hintColor\" is missing and does not have an android:defaultValue")
      }
      val __importFromImagePath : String?
      if (savedStateHandle.contains("importFromImagePath")) {
        __importFromImagePath = savedStateHandle["importFromImagePath"]
      } else {
        __importFromImagePath = null
      }
      val __importFromOtherPath : String?
      if (savedStateHandle.contains("importFromOtherPath")) {
        __importFromOtherPath = savedStateHandle["importFromOtherPath"]
      } else {
        __importFromOtherPath = null
      }
      return CanvasFragmentArgs(__projectId, __drawingId, __projectSource, __drawingName,
          __newDrawing, __autoOpened, __hintColor, __url, __importFromImagePath,
          __importFromOtherPath)
    }
  }
}
