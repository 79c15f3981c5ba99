/*
 * Drives the canvas document lifecycle (create, open, load, save, save-as and rename), along with
 * document listeners and a state snapshot, by forwarding to native methods through callNative.
 * Create and save return their Boolean directly. Open, load, saveAs and rename are suspend
 * functions whose native call returns a Completion that is awaited for the result.
 */
package com.dalvavel.concepts.core

import com.dalvavel.concepts.core.document.FileId
import java.nio.ByteBuffer

class NativeCanvasDocumentController : NativeObject(), CanvasDocumentController {

	override fun addListener(listener: CanvasDocumentListener) {
		callNative { it.addListenerImpl(listener) }
	}

	override fun removeListener(listener: CanvasDocumentListener) {
		callNative { it.removeListenerImpl(listener) }
	}

	override fun state(): CanvasDocumentControllerState = callNative { it.stateImpl() }

	override fun create(resourceData: ByteBuffer?): Boolean = callNative { it.createImpl(resourceData) }

	/**
	 * The callNative block only starts the operation and hands back the Completion; await() is
	 * applied outside the block, so suspension happens after callNative has returned.
	 */
	override suspend fun open(url: String?): ErrorOr<DrawingLoadError, Unit> =
		callNative { it.openImpl(url) }.await()

	override suspend fun load(fileId: FileId?): ErrorOr<DrawingLoadError, Unit> =
		callNative { it.loadImpl(fileId) }.await()

	override fun finishAsyncWrites() {
		callNative { it.finishAsyncWritesImpl() }
	}

	override fun save(): Boolean = callNative { it.saveImpl() }

	override suspend fun saveAs(fileId: FileId?): Boolean = callNative { it.saveAsImpl(fileId) }.await()

	override suspend fun rename(name: String?): Boolean = callNative { it.renameImpl(name) }.await()

	private external fun addListenerImpl(listener: CanvasDocumentListener)

	private external fun createImpl(resourceData: ByteBuffer?): Boolean

	private external fun finishAsyncWritesImpl()

	private external fun loadImpl(fileId: FileId?): Completion<ErrorOr<DrawingLoadError, Unit>, Unit>

	private external fun openImpl(url: String?): Completion<ErrorOr<DrawingLoadError, Unit>, Unit>

	private external fun removeListenerImpl(listener: CanvasDocumentListener)

	private external fun renameImpl(name: String?): Completion<Boolean, Unit>

	private external fun saveAsImpl(fileId: FileId?): Completion<Boolean, Unit>

	private external fun saveImpl(): Boolean

	private external fun stateImpl(): CanvasDocumentControllerState
}
