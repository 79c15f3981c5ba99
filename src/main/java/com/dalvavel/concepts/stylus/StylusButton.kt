package com.dalvavel.concepts.stylus

/**
 * This is a virtual representation of the hardware buttons on stylii that are known to have buttons
 * that Concepts is interested in
 */
enum class StylusButton {
  // Up and down represent the page up / page down keys.
  Up,
  Down,

  // Lenovo stylus button gestures.
  DoubleTap,
  /**
   * The swipe and double-tap values are only produced from Vendor.Lenovo key codes in
   * VendorStylii.keyEvent.
   */
  SwipeUp,
  SwipeDown,
}
