/*
 * Lets Hilt_SearchResultsPanel's component inject a SearchResultsPanel.
 */
package com.dalvavel.concepts.gallery.view;

public interface SearchResultsPanel_GeneratedInjector {
  void injectSearchResultsPanel(SearchResultsPanel searchResultsPanel);
}
