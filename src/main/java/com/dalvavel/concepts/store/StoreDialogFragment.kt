/*
 * Shows the in-app store as a dialog built around a StoreOverlayView. newInstance writes the
 * transaction source, page preference and theme into the arguments bundle, and onCreate reads them
 * back, throwing if the fragment has no arguments. onCreateView builds the overlay from the
 * injected view model and a flow of free-trial durations. onViewCreated then reports the store
 * opening to the view model. While the view is resumed, it routes overlay events to dismissal,
 * coupon entry or the payment agreement, and acknowledges each one.
 */
package com.dalvavel.concepts.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvavel.concepts.controls.StoreOverlayView
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.store.dialog.CouponDialog
import com.dalvavel.concepts.store.model.StorePage
import com.dalvavel.concepts.store.model.StoreViewModel
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.store.model.UIEvent
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.support.UserSupport
import com.dalvavel.concepts.support.showPaymentAgreement
import com.dalvavel.concepts.utility.onResumed
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.map

@AndroidEntryPoint
class StoreDialogFragment : Hilt_StoreDialogFragment() {
    @Inject lateinit var fragmentsViewModel: FragmentsViewModel
    @Inject lateinit var conceptsLinks: ConceptsLinks
    @Inject lateinit var viewModel: StoreViewModel
    @Inject lateinit var userSupport: UserSupport
    @Inject lateinit var upgrades: Upgrades

    private var lightTheme: Boolean = false
    private var showOneOffsFirst: Boolean = false
    private lateinit var transactionSource: TransactionSource

    internal lateinit var storeOverlayView: StoreOverlayView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fillWidthUpToMax = true
        val arguments = arguments ?: throw IllegalArgumentException(
            "${javaClass.simpleName} must be instantiated using its newInstance() method.")
        lightTheme = arguments.getBoolean(KEY_THEME)
        showOneOffsFirst = arguments.getBoolean(KEY_SHOW_ONEOFFS)
        // The source is passed as an ordinal index into TransactionSource.values(), so a missing
        // key falls back to the first entry.
        transactionSource = TransactionSource.values()[arguments.getInt(KEY_SOURCE, 0)]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The overlay gets only the duration of each free-trial type, mapped lazily as the
        // upgrades flow emits.
        storeOverlayView = StoreOverlayView(requireContext(), viewModel, lightTheme, upgrades.freeTrialTypeFlow().map { it.duration() })
        return storeOverlayView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(view.context.getDrawable(R.drawable.dialog_fragment_background))
        // If showOneOffsFirst is set, the store is asked to open on the Essentials page; otherwise
        // no page is requested.
        viewModel.uiEvent(
            UIEvent.StoreOpened(transactionSource, if (showOneOffsFirst) StorePage.Essentials else null)
        )

        // Handle overlay events while the view is resumed, acknowledging each one afterwards
        viewLifecycleOwner.onResumed {
            storeOverlayView.events.collect { event ->
                when (event) {
                    StoreOverlayView.Event.Closed -> dismiss()
                    StoreOverlayView.Event.ShowCouponCode -> showCouponDialog()
                    StoreOverlayView.Event.ShowChinaPaymentAgreement ->
                        requireActivity().showPaymentAgreement(com.dalvavel.concepts.R.style.AppTheme)
                }
                // Each event is acknowledged after its handler runs, including Closed after
                // dismiss() has been requested.
                storeOverlayView.eventConsumed(event)
            }
        }
    }

    /**
     * With fillWidthUpToMax set in onCreate, this caps the dialog at 600 dp, converted to pixels.
     */
    override fun maxWidth(): Int = dpToPx(600)

    internal fun showCouponDialog() {
        // The coupon dialog opens with an empty prefilled code and is shown on the activity's
        // fragment manager rather than this fragment's child manager. Any code the user enters
        // goes to viewModel.submitCouponCode.
        val dialog = CouponDialog.newInstance("")
        dialog.listener = {
            viewModel.submitCouponCode(it)
        }
        dialog.show(requireActivity().supportFragmentManager, "")
    }

    companion object {
        private const val KEY_THEME = "theme"
        private const val KEY_SHOW_ONEOFFS = "showOneOffs"
        private const val KEY_SOURCE = "source"

        /**
         * The fragment and bundle default to new instances. isCancelable is false, so in this
         * class the dialog is closed through the overlay's Closed event.
         */
        fun newInstance(source: TransactionSource, showOneOffsFirst: Boolean, lightTheme: Boolean, dialogFragment: StoreDialogFragment = StoreDialogFragment(), bundle: Bundle = Bundle()): StoreDialogFragment {
            bundle.apply {
                putBoolean(KEY_THEME, lightTheme)
                putBoolean(KEY_SHOW_ONEOFFS, showOneOffsFirst)
                putInt(KEY_SOURCE, source.ordinal)
            }
            return dialogFragment.apply {
                this.arguments = bundle
                isCancelable = false
            }
        }
    }
}
