/*
 * Callbacks asking the implementer to show the terms or the privacy policy for a given medium.
 */
package com.dalvavel.concepts.common.privacy

import com.dalvavel.concepts.support.ConceptsLinks

interface TermsPrivacyListener {
    fun onShowTerms(medium: ConceptsLinks.Medium)
    fun onShowPrivacyPolicy(medium: ConceptsLinks.Medium)
}
