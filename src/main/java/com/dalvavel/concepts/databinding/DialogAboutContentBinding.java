/*
 * Binds the dialog_about_content layout, a LinearLayout root with 23 required children: 13
 * TextViews, nine IconButtons, one NoNetworkBanner and one UpdateNowBanner. inflate builds the
 * tree, optionally adds it to a parent, then calls bind. bind looks up each child by its id in a
 * fixed order and stops at the first one it cannot find, throwing an exception that names it. Only
 * when every lookup succeeds does the private constructor receive all 23 views, so every public
 * field of a built binding is non-null.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.view.IconButton;
import com.dalvavel.concepts.view.NoNetworkBanner;
import com.dalvavel.concepts.view.UpdateNowBanner;

public final class DialogAboutContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutAppDescription;

  @NonNull
  public final TextView aboutConcepts;

  @NonNull
  public final TextView aboutGpu;

  @NonNull
  public final TextView aboutGpuWarning;

  @NonNull
  public final TextView aboutICP;

  @NonNull
  public final TextView aboutLegal;

  @NonNull
  public final TextView aboutLicenses;

  @NonNull
  public final TextView aboutLicensesContent;

  @NonNull
  public final TextView aboutSummary;

  @NonNull
  public final TextView aboutTrademarks;

  @NonNull
  public final TextView aboutTrademarksContent1;

  @NonNull
  public final TextView aboutTrademarksContent2;

  @NonNull
  public final TextView aboutVersion;

  @NonNull
  public final IconButton conceptsForBusinessButton;

  @NonNull
  public final IconButton diagnosticsButton;

  @NonNull
  public final NoNetworkBanner noNetworkBanner;

  @NonNull
  public final IconButton openSourceButton;

  @NonNull
  public final IconButton privacyPolicyButton;

  @NonNull
  public final IconButton roadmapButton;

  @NonNull
  public final IconButton termsButton;

  @NonNull
  public final UpdateNowBanner updateNowBanner;

  @NonNull
  public final IconButton websiteButton;

  @NonNull
  public final IconButton whatsNewButton;

  /**
   * Private, so instances come only from bind, and only after all 23 lookups have returned a view.
   */
  private DialogAboutContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutAppDescription, @NonNull TextView aboutConcepts,
      @NonNull TextView aboutGpu, @NonNull TextView aboutGpuWarning, @NonNull TextView aboutICP,
      @NonNull TextView aboutLegal, @NonNull TextView aboutLicenses,
      @NonNull TextView aboutLicensesContent, @NonNull TextView aboutSummary,
      @NonNull TextView aboutTrademarks, @NonNull TextView aboutTrademarksContent1,
      @NonNull TextView aboutTrademarksContent2, @NonNull TextView aboutVersion,
      @NonNull IconButton conceptsForBusinessButton, @NonNull IconButton diagnosticsButton,
      @NonNull NoNetworkBanner noNetworkBanner, @NonNull IconButton openSourceButton,
      @NonNull IconButton privacyPolicyButton, @NonNull IconButton roadmapButton,
      @NonNull IconButton termsButton, @NonNull UpdateNowBanner updateNowBanner,
      @NonNull IconButton websiteButton, @NonNull IconButton whatsNewButton) {
    this.rootView = rootView;
    this.aboutAppDescription = aboutAppDescription;
    this.aboutConcepts = aboutConcepts;
    this.aboutGpu = aboutGpu;
    this.aboutGpuWarning = aboutGpuWarning;
    this.aboutICP = aboutICP;
    this.aboutLegal = aboutLegal;
    this.aboutLicenses = aboutLicenses;
    this.aboutLicensesContent = aboutLicensesContent;
    this.aboutSummary = aboutSummary;
    this.aboutTrademarks = aboutTrademarks;
    this.aboutTrademarksContent1 = aboutTrademarksContent1;
    this.aboutTrademarksContent2 = aboutTrademarksContent2;
    this.aboutVersion = aboutVersion;
    this.conceptsForBusinessButton = conceptsForBusinessButton;
    this.diagnosticsButton = diagnosticsButton;
    this.noNetworkBanner = noNetworkBanner;
    this.openSourceButton = openSourceButton;
    this.privacyPolicyButton = privacyPolicyButton;
    this.roadmapButton = roadmapButton;
    this.termsButton = termsButton;
    this.updateNowBanner = updateNowBanner;
    this.websiteButton = websiteButton;
    this.whatsNewButton = whatsNewButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAboutContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the inflater has no parent from which to build
    // the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the root while it still uses parent,
    // when one is given, for layout params. Attaching is left to the check below.
    View root = inflater.inflate(R.layout.dialog_about_content, parent, false);
    if (attachToParent) {
      // Adds the root with the params made at inflate time. This needs a non-null parent; passing
      // null here with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAboutContentBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // Labeled block: each failed lookup breaks out to the throw after the block, with id still set
    // to that view's id. The return inside is reached only when all 23 lookups succeed.
    missingId: {
      id = R.id.aboutAppDescription;
      // findChildViewById is generic, so its result is cast to TextView on assignment. A view with
      // this id but of another class throws ClassCastException here instead of taking the null
      // branch.
      TextView aboutAppDescription = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppDescription == null) {
        break missingId;
      }

      // The lookups run in this fixed order, so when several views are missing only the first is
      // reported. For example, with both aboutGpu and aboutVersion absent, the loop breaks at
      // aboutGpu and the message names it.
      id = R.id.aboutConcepts;
      TextView aboutConcepts = ViewBindings.findChildViewById(rootView, id);
      if (aboutConcepts == null) {
        break missingId;
      }

      id = R.id.aboutGpu;
      TextView aboutGpu = ViewBindings.findChildViewById(rootView, id);
      if (aboutGpu == null) {
        break missingId;
      }

      id = R.id.aboutGpuWarning;
      TextView aboutGpuWarning = ViewBindings.findChildViewById(rootView, id);
      if (aboutGpuWarning == null) {
        break missingId;
      }

      id = R.id.aboutICP;
      TextView aboutICP = ViewBindings.findChildViewById(rootView, id);
      if (aboutICP == null) {
        break missingId;
      }

      id = R.id.aboutLegal;
      TextView aboutLegal = ViewBindings.findChildViewById(rootView, id);
      if (aboutLegal == null) {
        break missingId;
      }

      id = R.id.aboutLicenses;
      TextView aboutLicenses = ViewBindings.findChildViewById(rootView, id);
      if (aboutLicenses == null) {
        break missingId;
      }

      id = R.id.aboutLicensesContent;
      TextView aboutLicensesContent = ViewBindings.findChildViewById(rootView, id);
      if (aboutLicensesContent == null) {
        break missingId;
      }

      id = R.id.aboutSummary;
      TextView aboutSummary = ViewBindings.findChildViewById(rootView, id);
      if (aboutSummary == null) {
        break missingId;
      }

      id = R.id.aboutTrademarks;
      TextView aboutTrademarks = ViewBindings.findChildViewById(rootView, id);
      if (aboutTrademarks == null) {
        break missingId;
      }

      id = R.id.aboutTrademarksContent1;
      TextView aboutTrademarksContent1 = ViewBindings.findChildViewById(rootView, id);
      if (aboutTrademarksContent1 == null) {
        break missingId;
      }

      id = R.id.aboutTrademarksContent2;
      TextView aboutTrademarksContent2 = ViewBindings.findChildViewById(rootView, id);
      if (aboutTrademarksContent2 == null) {
        break missingId;
      }

      id = R.id.aboutVersion;
      TextView aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      // From here on the children are IconButtons. The assignment cast means each id must belong
      // to that class or one of its subclasses.
      id = R.id.conceptsForBusinessButton;
      IconButton conceptsForBusinessButton = ViewBindings.findChildViewById(rootView, id);
      if (conceptsForBusinessButton == null) {
        break missingId;
      }

      id = R.id.diagnosticsButton;
      IconButton diagnosticsButton = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsButton == null) {
        break missingId;
      }

      // Typed as NoNetworkBanner, so the view found under this id must be of that class.
      id = R.id.noNetworkBanner;
      NoNetworkBanner noNetworkBanner = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkBanner == null) {
        break missingId;
      }

      id = R.id.openSourceButton;
      IconButton openSourceButton = ViewBindings.findChildViewById(rootView, id);
      if (openSourceButton == null) {
        break missingId;
      }

      id = R.id.privacyPolicyButton;
      IconButton privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.roadmapButton;
      IconButton roadmapButton = ViewBindings.findChildViewById(rootView, id);
      if (roadmapButton == null) {
        break missingId;
      }

      id = R.id.termsButton;
      IconButton termsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.updateNowBanner;
      // The same rule applies to UpdateNowBanner. Only a null lookup result leads to the
      // missing-view message; a view of the wrong type throws ClassCastException.
      UpdateNowBanner updateNowBanner = ViewBindings.findChildViewById(rootView, id);
      if (updateNowBanner == null) {
        break missingId;
      }

      id = R.id.websiteButton;
      IconButton websiteButton = ViewBindings.findChildViewById(rootView, id);
      if (websiteButton == null) {
        break missingId;
      }

      id = R.id.whatsNewButton;
      IconButton whatsNewButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewButton == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout runs only after every child was found. A root of
      // another class therefore fails with ClassCastException, not with the missing-view message.
      return new DialogAboutContentBinding((LinearLayout) rootView, aboutAppDescription,
          aboutConcepts, aboutGpu, aboutGpuWarning, aboutICP, aboutLegal, aboutLicenses,
          aboutLicensesContent, aboutSummary, aboutTrademarks, aboutTrademarksContent1,
          aboutTrademarksContent2, aboutVersion, conceptsForBusinessButton, diagnosticsButton,
          noNetworkBanner, openSourceButton, privacyPolicyButton, roadmapButton, termsButton,
          updateNowBanner, websiteButton, whatsNewButton);
    }
    // Reached only through a break. getResourceName turns id into its full package:type/entry
    // name, so a missing termsButton is reported by that resource name and not by a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
