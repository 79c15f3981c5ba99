/*
 * Factory functions that each wrap a MainActivity in a newly built collector, so every call
 * returns a fresh instance bound to that activity. googleAuthEventsCollector also passes a
 * GoogleAuthManager through. reverseTrialCombiner returns a suspending three-argument function
 * that merges the reverse trial state with the nullable start and end view model states into a
 * ReverseTrialAnalytics.InputState.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.google.GoogleAuthManager
import com.dalvavel.concepts.reversetrial.ReverseTrial
import com.dalvavel.concepts.reversetrial.ReverseTrialAnalytics
import com.dalvavel.concepts.reversetrial.ReverseTrialEndViewModel
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel

// The collectors MainActivity starts in onCreate.
internal fun multiWindowModeCollector(activity: MainActivity) = MainActivityMultiWindowCollector(activity)
internal fun headerBarSpatialCollector(activity: MainActivity) = HeaderBarXrModeCollector(activity)
internal fun storeEventsCollector(activity: MainActivity) = MainActivityStoreEventCollector(activity)
internal fun screenCollector(activity: MainActivity) = ScreenDragDropCollector(activity)
internal fun signedInCollector(activity: MainActivity) = ReverseTrialSignInCollector(activity)
internal fun newsletterCollector(activity: MainActivity) = NewsletterCollector(activity)
internal fun licenseSourceCollector(activity: MainActivity) = AccountLicenseSourceCollector(activity)
internal fun accountConnectionCollector(activity: MainActivity) = AccountConnectionStateCollector(activity)
internal fun accountActionsCollector(activity: MainActivity) = AccountActionCollector(activity)
/**
 * The only factory here with a second argument. The manager goes to the collector unchanged.
 */
internal fun googleAuthEventsCollector(activity: MainActivity, manager: GoogleAuthManager) =
    GoogleAuthEventCollector(activity, manager)
internal fun blockTouchesCollector(activity: MainActivity) = BlockTouchesCollector(activity)
internal fun appEventsCollector(activity: MainActivity) = AppEventCollector(activity)
/**
 * Builds a PurchaseStateCollector, whatever the function's name suggests.
 */
internal fun featuresCollector(activity: MainActivity) = PurchaseStateCollector(activity)
internal fun productsCollector(activity: MainActivity) = StoreDataCollector(activity)
internal fun windowInsetsCollector(activity: MainActivity) = WindowInsetsCollector(activity)
internal fun connectionCollector(activity: MainActivity) = ConnectivityCollector(activity)
internal fun intentEventsCollector(activity: MainActivity) = IntentEventCollector(activity)
internal fun backgroundCollector(activity: MainActivity) = AppBackgroundCollector(activity)
internal fun powerSaveCollector(activity: MainActivity) = PowerSaveCollector(activity)
/**
 * Each call of the returned lambda builds a new ReverseTrialInputCombiner and invokes it at once,
 * so no combiner instance carries over between calls. The start and end states are nullable and
 * are forwarded as they are.
 */
internal fun reverseTrialCombiner(): suspend (
    ReverseTrial.State, ReverseTrialStartViewModel.State?, ReverseTrialEndViewModel.State?
) -> ReverseTrialAnalytics.InputState = { rt, start, end -> ReverseTrialInputCombiner()(rt, start, end) }
