/*
 * Shows a bundled HTML asset in a web view inside a dialog fragment. newInstance puts the asset
 * name and the close-button flag into the fragment arguments and applies
 * setFullscreenThemeForPhones with the given theme. onCreateView reads those arguments back, so
 * instances need to be built through newInstance. Links tapped in the page open outside the web
 * view, and touches outside the dialog do not cancel it.
 */
package com.dalvavel.concepts.privacy

import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalvavel.concepts.databinding.DialogPrivacyPolicyContentBinding
import com.dalvavel.concepts.fragment.ConceptsFullDialogFragment
import com.dalvavel.concepts.fragment.setFullscreenThemeForPhones
import com.dalvavel.concepts.view.extensions.visible

class WebViewDialog : ConceptsFullDialogFragment() {

    companion object {
        /**
         * Argument keys shared by newInstance, which writes them, and onCreateView, which reads
         * them.
         */
        private const val AssetFileName = "FILE_NAME"
        private const val ShowCloseButton = "SHOW_CLOSE"

        fun newInstance(resources: Resources, theme: Int, assetFileName: String, showCloseButton: Boolean): WebViewDialog {
            val dialog = WebViewDialog().apply {
                arguments = Bundle().apply {
                    putString(AssetFileName, assetFileName)
                    putBoolean(ShowCloseButton, showCloseButton)
                }
            }
            dialog.setFullscreenThemeForPhones(resources, theme)
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DialogPrivacyPolicyContentBinding.inflate(inflater, container, false)

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Lays the container out again once the page has finished loading, so its size can
                // follow the loaded content.
                binding.container.requestLayout()
            }

            // Keep links out of the web view and open them in an external app instead
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                request?.url?.let {
                    val intent = Intent(Intent.ACTION_VIEW, it)
                    // If no installed activity can handle the URL, the tap does nothing.
                    if (intent.resolveActivity(requireActivity().packageManager) != null) {
                        startActivity(intent)
                    }
                }
                // Returning true stops the web view from loading the URL itself, whether or not an
                // external activity was started.
                return true
            }
        }

        // Without arguments or an asset name, creating the view fails here.
        val fileName = arguments?.getString(AssetFileName) ?: throw IllegalStateException("No filename defined for asset")
        // A missing flag, or missing arguments, hides the close panel.
        val showClose = arguments?.getBoolean(ShowCloseButton) ?: false

        binding.closePanel.visible(showClose)
        // Dismisses even after the host's state has been saved, which a plain dismiss would
        // reject.
        binding.closeBtn.setOnClickListener { dismissAllowingStateLoss() }
        binding.webView.loadUrl("file:///android_asset/$fileName.html")

        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only the close button or other dismiss paths close the dialog; outside touches are
        // ignored.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
