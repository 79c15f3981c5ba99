/*
 * Declares the one call that injects the members of a CollapsableSection.
 */
package com.dalvavel.concepts.view;

public interface CollapsableSection_GeneratedInjector {
  void injectCollapsableSection(CollapsableSection collapsableSection);
}
