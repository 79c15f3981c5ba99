package com.dalvavel.concepts.core

/**
 * Serializes input event info into a flat double array, so that it can easily be deserialized on
 * the other end.
 */
class InputEventPacker {
  // START: backing buffer and size
  // Be careful when adding this class to a multi-thread environment (i.e. multi-touch), to ensure atomic writes of events.
  private var _buffer: DoubleArray = DoubleArray(1024)
  /**
   * Count of valid doubles in _buffer; anything past it is stale.
   */
  private var _size = 0

  val buffer: DoubleArray
    get() = _buffer

  val size: Int
    get() = _size
  // END: backing buffer and size

  // START: Header
  fun reset(eventKind: InputEventKind, touchKind: TouchKind, pointerId: Int) {
    // The header is 3 doubles: event kind value, touch kind ordinal and pointer id. No growth is
    // needed because the buffer starts at 1024 and only grows.
    _size = 1
    _buffer[0] = eventKind.value.toDouble()
    // Touch kind is packed by ordinal, unlike the event kind, which uses value.
    _buffer[_size++] = touchKind.ordinal.toDouble()
    _buffer[_size++] = pointerId.toDouble()
  }

  // SIZE SCHEMA: flags, timestamp, x, y, pressure, altitudeAngle, azimuthAngle, zDistance,
  // mouseWheelDelta
  fun add(flags: Int,
          timestamp: Double,
          x: Float,
          y: Float,
          pressure: Float,
          altitudeAngle: Float,
          azimuthAngle: Float,
          zDistance: Float,
          mouseWheelDelta: Int) {
    // Grow before writing. Each sample takes 9 doubles, so one sample after reset ends with size
    // 12.
    _buffer = _buffer.withCapacity(_size + 9)

    val i = _size
    _buffer[i] = flags.toDouble()
    _buffer[i+1] = timestamp
    _buffer[i+2] = x.toDouble()
    _buffer[i+3] = y.toDouble()
    _buffer[i+4] = pressure.toDouble()
    _buffer[i+5] = altitudeAngle.toDouble()
    _buffer[i+6] = azimuthAngle.toDouble()
    _buffer[i+7] = zDistance.toDouble()
    _buffer[i+8] = mouseWheelDelta.toDouble()
    _size += 9
  }
  // END: Events
}
