/*
 * Shows the free store layout and its trial banner. onCreateView inflates the binding, disables
 * the basics product button and wires restore and terms/privacy controls. onViewCreated then
 * starts collecting viewModel.iaps into BannerStateCollector, which reads this fragment's binding.
 * The binding is only valid from onCreateView until onDestroyView.
 */
package com.dalvavel.concepts.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvavel.concepts.databinding.StoreContentFreeBinding
import com.dalvavel.concepts.utility.onResumed
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Store fragment showing the free content layout with its trial banner.
 */
@AndroidEntryPoint
class StoreFreeFragment : Hilt_StoreFreeFragment() {

    private var _binding: StoreContentFreeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, including from the banner
     * collector.
     */
    internal val binding get() = _binding!!

    @Inject
    lateinit var viewModel: OnboardingStoreViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = StoreContentFreeBinding.inflate(inflater)

        // Starts disabled; nothing in this fragment re-enables it.
        binding.basics.buttonEnabled(false)
        viewModel.also { viewmodel ->
            setupRestoreButton(viewmodel, binding.restoreButtonFree)
            setupTosPrivacyLinks(viewmodel, binding.termsOfService, binding.privacyPolicy)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is started through the view lifecycle owner, not the fragment's own
        // lifecycle.
        viewLifecycleOwner.onResumed {
            viewModel.iaps.collect(BannerStateCollector(this@StoreFreeFragment))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment does not hold destroyed views.
        _binding = null
    }
}
