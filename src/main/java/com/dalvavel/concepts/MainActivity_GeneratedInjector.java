/*
 * Components cast to this interface to inject dependencies into MainActivity.
 */
package com.dalvavel.concepts;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
