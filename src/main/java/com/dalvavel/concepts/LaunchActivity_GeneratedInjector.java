/*
 * Entry point through which a component fills a LaunchActivity's injected fields.
 */
package com.dalvavel.concepts;

public interface LaunchActivity_GeneratedInjector {
  void injectLaunchActivity(LaunchActivity launchActivity);
}
