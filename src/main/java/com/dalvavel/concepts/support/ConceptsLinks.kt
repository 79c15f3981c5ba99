/*
 * Builds outbound web links from one base website address. getLink chooses a path for each Link
 * and passes all but the two dlink paths through append. append tags them with
 * utm_source=android_app and, unless the medium is None, a utm_medium naming the screen the link
 * came from. The medium only affects links that go through append.
 */
package com.dalvavel.concepts.support

import android.net.Uri
import com.dalvavel.concepts.extensions.lowercaseFirstLetter

class ConceptsLinks(website: String) {
  /**
   * Adds a trailing slash only when it is missing, so the relative paths below join cleanly; e.g.
   * a base "site" becomes "site/", while "site/" is kept as is.
   */
  private val websiteWithSlash = if (!website.endsWith("/")) "$website/" else website

  enum class Medium(val urlMedium: String) {
    Help("help_page"),
    About("about_page"),
    Share("share"),
    Account("account_page"),
    AccountCreate("create_account_page"),
    Onboarding("onboarding_page"),
    OnboardingStore("onboarding_store"),
    BrushesMenuEditor("brushes_menu_editor"),
    EmailEntry("email_entry"),
    Store2024("store_2024"),
    ShapeRecognitionOnboarding("shape_recog_onboarding"),
    Settings("settings"),
    Objects("objects"),
    NagScreen("nag_screen"),
    ShapeGuides("shape_guides"),
    SnapOptions("snap_options"),
    MeasurementPopup("measurement_popup"),
    Export("export"),
    Import("import"),
    LayerOptions("layer_options"),
    ReengagementTrial("reengagement_trial"),
    ReverseTrial("reverse_trial"),
    Questionnaire("questionnaire"),
    Toast("toast"),
    Backup("backup"),
    WhatsNew("whats_new"),
    None(""); // Will not append a medium.

    /**
     * Built from the constant's name rather than from urlMedium, so the two can differ, as for
     * ShapeRecognitionOnboarding, whose urlMedium is shape_recog_onboarding.
     */
    val analyticsValue = name.lowercaseFirstLetter()
  }

  enum class Link {
    Manual,
    ManualBrushes,
    ManualWorkspace,
    ManualObjects,
    ManualExport,
    ManualImport,
    ManualMeasure,
    ManualShapeGuides,
    ManualSnapOptions,
    ManualLayers,
    Website,
    WhatsNew,
    Roadmap,
    Licenses,
    StoreFullComparison,
    StoreAllFeatures,
    StoreInfoButton,
    EnterpriseTeamsSales,
    CreateATeam,
    ManageTeams,
    Learn,
    ReengagementStarted,
    DeepLinkBasics,
    DeepLinkPro,
    PrivacyPolicy,
    TermsOfService,
  }

  /**
   * The when is exhaustive over Link, so adding a Link constant requires a branch here before the
   * code compiles.
   */
  fun getLink(link: Link, medium: Medium): String {
    return when (link) {
      Link.Manual -> append("${websiteWithSlash}android/manual", medium)
      Link.ManualBrushes -> append("${websiteWithSlash}en/android/manual/brushesandtools", medium)
      Link.ManualWorkspace -> append("${websiteWithSlash}en/android/manual/settings", medium)
      Link.ManualObjects -> append("${websiteWithSlash}en/android/manual/objects", medium)
      Link.ManualExport -> append("${websiteWithSlash}en/android/manual/export", medium)
      Link.ManualImport -> append("${websiteWithSlash}en/android/manual/import", medium)
      // Uri.Builder keeps the fragment after the query, giving
      // ".../precisiontools?utm_source=android_app&utm_medium=export#measure" for Medium.Export.
      Link.ManualMeasure ->
        append("${websiteWithSlash}en/android/manual/precisiontools#measure", medium)
      Link.ManualShapeGuides ->
        append("${websiteWithSlash}en/android/manual/precisiontools#shapeguides", medium)
      Link.ManualSnapOptions ->
        append("${websiteWithSlash}en/android/manual/precisiontools#snap", medium)
      Link.ManualLayers -> append("${websiteWithSlash}en/android/manual/layers", medium)
      Link.Website -> append(websiteWithSlash, medium)
      // WhatsNew and Roadmap resolve to the same page, as do CreateATeam and ManageTeams below.
      Link.WhatsNew -> append("${websiteWithSlash}android/roadmap", medium)
      Link.Roadmap -> append("${websiteWithSlash}android/roadmap", medium)
      Link.Licenses -> append("${websiteWithSlash}en/licenses-android", medium)
      Link.StoreFullComparison -> append("${websiteWithSlash}en/features-pro", medium)
      Link.StoreAllFeatures -> append("${websiteWithSlash}en/features", medium)
      Link.StoreInfoButton -> append("${websiteWithSlash}en/pricing-explained", medium)
      Link.CreateATeam -> append("${websiteWithSlash}en/account/sign-in", medium)
      Link.ManageTeams -> append("${websiteWithSlash}en/account/sign-in", medium)
      Link.EnterpriseTeamsSales -> append("${websiteWithSlash}en/teams", medium)
      Link.Learn -> append("${websiteWithSlash}en/getting-started-with-concepts-pro-features", medium)
      // Deep links are returned as they are, with no tracking parameters, so the medium argument
      // has no effect here.
      Link.DeepLinkPro -> "${websiteWithSlash}dlink/en/getting-started-with-concepts-pro-features"
      Link.DeepLinkBasics -> "${websiteWithSlash}dlink/en/learn-the-basics-of-concepts"
      Link.ReengagementStarted -> append("${websiteWithSlash}getting-started-with-concepts-pro-features", medium)
      Link.PrivacyPolicy -> append("${websiteWithSlash}privacy", medium)
      Link.TermsOfService -> append("${websiteWithSlash}termsofservice", medium)
    }
  }

  private fun append(url: String, medium: Medium): String {
    val uriBuilder = Uri.parse(url).buildUpon()
    uriBuilder.appendQueryParameter("utm_source", "android_app")
    // None is tested by identity, so its empty urlMedium is never sent; every other medium adds
    // exactly one utm_medium.
    if (medium != Medium.None) {
      uriBuilder.appendQueryParameter("utm_medium", medium.urlMedium)
    }
    // E.g. base "site", Link.PrivacyPolicy and Medium.Settings yield
    // "site/privacy?utm_source=android_app&utm_medium=settings".
    return uriBuilder.build().toString()
  }
}
