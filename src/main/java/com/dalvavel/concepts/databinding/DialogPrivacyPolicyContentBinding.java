/*
 * Holds typed references to the views of the dialog_privacy_policy_content layout under a
 * LinearLayout root: an ImageButton, a FrameLayout, a ScrollView, a NoNetworkBanner and a WebView.
 * The inflate overloads inflate the layout and pass the root to bind. bind looks up the five child
 * views by id in order and builds the binding only when all of them are present; otherwise it
 * throws, naming the first one missing.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.view.NoNetworkBanner;

public final class DialogPrivacyPolicyContentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton closeBtn;

    @NonNull
    public final FrameLayout closePanel;

    @NonNull
    public final ScrollView container;

    @NonNull
    public final NoNetworkBanner noNetworkBanner;

    /**
     * The WebView is held by reference only, and binding neither configures it nor loads anything
     * into it.
     */
    @NonNull
    public final WebView webView;

    private DialogPrivacyPolicyContentBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton closeBtn, @NonNull FrameLayout closePanel,
            @NonNull ScrollView container, @NonNull NoNetworkBanner noNetworkBanner,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.closePanel = closePanel;
        this.container = container;
        this.noNetworkBanner = noNetworkBanner;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPrivacyPolicyContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPrivacyPolicyContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given only for layout params, and the later addView does the attaching, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_privacy_policy_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPrivacyPolicyContentBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // Lookup order sets which id is reported: closeBtn, closePanel, container,
        // noNetworkBanner, then webView, with the first null one decided the error.
        missingId: {
            id = R.id.closeBtn;
            ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.closePanel;
            FrameLayout closePanel = ViewBindings.findChildViewById(rootView, id);
            if (closePanel == null) {
                break missingId;
            }

            id = R.id.container;
            ScrollView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.noNetworkBanner;
            // findChildViewById's generic result is cast to NoNetworkBanner on assignment. A view
            // with this id but of another type throws ClassCastException instead of breaking out.
            NoNetworkBanner noNetworkBanner = ViewBindings.findChildViewById(rootView, id);
            if (noNetworkBanner == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root is cast without an id check, so a root that is not a LinearLayout throws
            // ClassCastException after all five views were found.
            return new DialogPrivacyPolicyContentBinding((LinearLayout) rootView, closeBtn,
                    closePanel, container, noNetworkBanner, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
