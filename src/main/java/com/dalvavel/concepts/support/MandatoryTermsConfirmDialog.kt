/*
 * A floating dialog with accept and decline buttons and a line of text whose two linked phrases
 * open the terms and privacy documents. A button tap stores the choice in result and dismisses the
 * dialog. The callback in listener is not called from the click itself but from onDestroyView,
 * once per teardown of the view. Because result starts false, any teardown that is not a
 * configuration change reports false unless accept was tapped, including a close made without
 * either button.
 */
package com.dalvavel.concepts.support

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvavel.concepts.R
import com.dalvavel.concepts.databinding.DialogConfirmDeclineTermsAndPrivacyBinding
import com.dalvavel.concepts.fragment.ConceptsFloatingDialog
import com.dalvavel.concepts.view.extensions.styleLinks

class MandatoryTermsConfirmDialog : ConceptsFloatingDialog(), View.OnClickListener {

    /**
     * Holds the binding only between onCreateView and onDestroyView; the binding getter throws if
     * it is read outside that window.
     */
    private var _binding: DialogConfirmDeclineTermsAndPrivacyBinding? = null
    private val binding get() = _binding!!

    var listener: ((Boolean) -> Unit)? = null

    /**
     * Defaults to false so that a close without a button tap is reported as a decline.
     */
    private var result = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DialogConfirmDeclineTermsAndPrivacyBinding.inflate(
            inflater,
            container,
            false
        ).also {
            it.acceptButton.setOnClickListener(this)
            it.declineButton.setOnClickListener(this)
            val userAgreement = getString(R.string.user_agreement)
            val privacyPolicy = getString(R.string.privacy_policy)
            // The index handled below follows the order of this list: 0 opens the user agreement
            // and 1 opens the privacy policy.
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
            // The user cannot close the dialog by tapping outside it.
            it.setCanceledOnTouchOutside(false)
        }

    override fun onDestroyView() {
        _binding = null
        // Fires when the view is destroyed outside a configuration change, passing false unless
        // accept was tapped.
        if (activity?.isChangingConfigurations != true) {
            listener?.invoke(result)
        }
        super.onDestroyView()
    }

    /**
     * Compares the clicked view by reference with the two buttons; any other view is ignored.
     */
    override fun onClick(v: View?) = when (v) {
        binding.acceptButton -> returnResult(true)
        binding.declineButton -> returnResult(false)
        else -> Unit
    }

    private fun returnResult(value: Boolean) {
        result = value
        // Allows the dismiss even after state has been saved; the stored result reaches listener
        // later, from onDestroyView.
        dismissAllowingStateLoss()
    }
}
