/*
 * The same layout of buttons and links as the confirm dialog, but result is nullable and starts as
 * null. As a result, listener is called from onDestroyView only after a button has been tapped,
 * and closing without a choice reports nothing. A teardown for recreation before any tap therefore
 * also skips the callback, without checking for a configuration change. listener is cleared in
 * onDestroy, so a destroyed instance keeps no reference to the caller's lambda.
 * showTermsAndPrivacyPopup sets a fresh callback on any instance it finds again by tag.
 */
package com.dalvavel.concepts.support

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvavel.concepts.R
import com.dalvavel.concepts.databinding.DialogAcceptTermsAndPrivacyBinding
import com.dalvavel.concepts.fragment.ConceptsFloatingDialog
import com.dalvavel.concepts.view.extensions.styleLinks

class MandatoryTermsDialog : ConceptsFloatingDialog(), View.OnClickListener {

    private var _binding: DialogAcceptTermsAndPrivacyBinding? = null
    private val binding get() = _binding!!

    var listener: ((Boolean) -> Unit)? = null

    /**
     * Null means no button has been tapped yet; it becomes true on accept and false on decline.
     */
    private var result: Boolean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DialogAcceptTermsAndPrivacyBinding.inflate(inflater, container, false).also {
            it.acceptButton.setOnClickListener(this)
            it.declineButton.setOnClickListener(this)
            val userAgreement = getString(R.string.user_agreement)
            val privacyPolicy = getString(R.string.privacy_policy)
            it.links.styleLinks(
                getString(R.string.mandatory_terms_privacy_links, userAgreement, privacyPolicy),
                listOf(userAgreement, privacyPolicy),
                requireContext().getColor(R.color.link_color),
                null
            ) { index ->
                when (index) {
                    0 -> requireActivity().showTerms(resources, R.style.AppTheme)
                    1 -> requireActivity().showPrivacyPolicy(resources, R.style.AppTheme)
                }
            }
        }.also {
            _binding = it
        }.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also {
            it.setCanceledOnTouchOutside(false)
        }

    override fun onDestroyView() {
        _binding = null
        // With result still null, let skips the call entirely. After a decline tap result is
        // false, and listener receives false.
        result?.let { listener?.invoke(it) }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and drops the callback reference.
        listener = null
    }

    override fun onClick(v: View?) = when (v) {
        binding.acceptButton -> returnResult(true)
        binding.declineButton -> returnResult(false)
        else -> Unit
    }

    /**
     * Records the choice before dismissing, because onDestroyView reads result when the view is
     * torn down.
     */
    private fun returnResult(value: Boolean) {
        result = value
        dismissAllowingStateLoss()
    }
}
