/*
 * Shows a placeholder account screen while data is not yet available. It disables the input
 * fields, shows a fixed Busy sync status and puts animated shimmer backgrounds on the section
 * views. tintContent recolours text, icons, fields and shimmers from a background and a foreground
 * colour. The shimmer drawables are created in init, stopped on detach and restarted on attach.
 * setup wires the legal-link callbacks, and setEmailAndName fills the disabled fields.
 */
package com.dalvavel.concepts.accounts.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalvavel.concepts.accounts.R
import com.dalvavel.concepts.accounts.SyncStatus
import com.dalvavel.concepts.accounts.databinding.AccountContentInitialisingBinding
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.view.ShimmerDrawable
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.setDrawableTintRelative

class AccountInitialisingView(context: Context) : FrameLayout(context), Tintable {

    /**
     * Inflating with attachToParent true adds the layout as this FrameLayout's child; the lazy
     * lists and init below read it.
     */
    val binding = AccountContentInitialisingBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Titles take the full foreground colour in tintContent.
     */
    private val titleViews: List<TextView> by lazy {
        listOf(
            binding.accountTitle,
            binding.interestsTitle,
            binding.loginsTitle,
            binding.syncStatusTitle,
            binding.purchasesTitle,
            binding.newsletterTitle,
            binding.legalIntro
        )
    }

    /**
     * Subtitles take the foreground colour passed through alpha(127).
     */
    private val subtitleViews: List<TextView> by lazy {
        listOf(
            binding.syncStatusSummary,
            binding.interestsQuestionsTime,
            binding.purchasesMessage,
            binding.newsletterDescription
        )
    }

    private val shimmerViews by lazy {
        listOf<View>(
            binding.googleSection,
            binding.appleSection,
            binding.emailSection,
            binding.interestsButton,
            binding.purchasesButton
        )
    }

    /**
     * Drawables are keyed by view id, so shimmer views need distinct ids; a repeated id would
     * overwrite the earlier entry, and that drawable would no longer be tinted or stopped.
     */
    private val shimmerDrawables: MutableMap<Int, ShimmerDrawable> = mutableMapOf()

    init {
        binding.nameField.isEnabled = false
        binding.emailField.isEnabled = false
        binding.newsletterSwitch.isEnabled = false

        binding.nameField.setText("")
        binding.emailField.setText("")

        // The status is fixed to Busy; its text, colour and icon tint all come from that status's
        // resources.
        val status = SyncStatus.Busy
        val statusColor = ContextCompat.getColor(context, status.colorResId)
        binding.syncStatus.setText(status.stringId)
        binding.syncStatus.setTextColor(statusColor)
        binding.syncStatusIcon.background.setTint(statusColor)
        binding.syncStatusSummary.setText(R.string.sync_status_state_syncing)

        // Each drawable starts at once, and onAttachedToWindow starts it again on attach.
        shimmerViews.forEach { view ->
            ShimmerDrawable().let {
                shimmerDrawables[view.id] = it
                view.background = it
                it.start()
            }
        }

        // The fields' relative drawables take the error colour.
        binding.nameField.setDrawableTintRelative(context.getColor(R.color.status_error))
        binding.emailField.setDrawableTintRelative(context.getColor(R.color.status_error))
    }

    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        titleViews.forEach { it.setTextColor(foregroundColor) }

        subtitleViews.forEach { it.setTextColor(foregroundColor.alpha(127)) }

        // The sync status keeps the Busy colour whatever foreground is passed.
        val statusColor = ContextCompat.getColor(context, SyncStatus.Busy.colorResId)
        binding.syncStatus.setTextColor(statusColor)
        binding.syncStatusIcon.background?.setTint(statusColor)

        listOf(binding.emailIcon, binding.connectGoogleIcon, binding.connectAppleIcon).forEach {
            it.setTintColor(foregroundColor)
        }

        listOf(
            binding.termsOfService,
            binding.privacyPolicy,
            binding.purchasesButton,
            binding.interestsButton
        ).forEach { it.setDrawableTintRelative(foregroundColor) }

        // A background that is not light counts as dark mode for the field tint.
        val isDarkMode = backgroundColor.lightColor().not()

        listOf(binding.nameField, binding.emailField).forEach { it.tint(foregroundColor, isDarkMode) }

        binding.newsletterSwitch.setTintColor(foregroundColor)
        // Both shimmer colours derive from the foreground, so the shimmer follows the current
        // tint.
        val lowAlpha = foregroundColor.alpha(20)
        val highAlpha = foregroundColor.alpha(60)

        shimmerDrawables.values.forEach {
            it.setColors(lowAlpha, highAlpha)
        }
    }

    /**
     * Stops the shimmer animations while the view is off screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        shimmerDrawables.values.forEach {
            it.stop()
        }
    }

    /**
     * Restarts the shimmers after a reattach, pairing with the stop on detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        shimmerDrawables.values.forEach {
            it.start()
        }
    }

    /**
     * Until this is called, the legal links have no click handlers; calling it again replaces
     * them.
     */
    fun setup(
        termsInvoke: () -> Unit,
        privacyPolicyInvoke: () -> Unit
    ) {
        binding.termsOfService.setOnClickListener {
            termsInvoke.invoke()
        }
        binding.privacyPolicy.setOnClickListener {
            privacyPolicyInvoke.invoke()
        }
    }

    /**
     * A null email or name becomes an empty string, set as an editable buffer.
     */
    fun setEmailAndName(email: String?, name: String?) {
        binding.emailField.setText(email ?: "", TextView.BufferType.EDITABLE)
        binding.nameField.setText(name ?: "", TextView.BufferType.EDITABLE)
    }
}
