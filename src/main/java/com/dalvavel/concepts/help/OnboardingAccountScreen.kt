/*
 * Custom view for the account page: it inflates its content into itself and tags its two buttons
 * with the OnboardingEvent each one stands for. One shared click listener can then tell the
 * buttons apart by their tag.
 */
package com.dalvavel.concepts.help

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dalvavel.concepts.databinding.OnboardingNewUserAccountContentBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OnboardingAccountScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_OnboardingAccountScreen(context, attrs, defStyleAttr) {

    private val binding = OnboardingNewUserAccountContentBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private val signin = binding.onboardingAccountSignInUp.apply {
        tag = OnboardingEvent.SignUp
    }

    private val skip = binding.onboardingAccountSkip.apply {
        tag = OnboardingEvent.Skip
    }

    /**
     * A listener set on this view goes to both buttons instead of the container, so the listener
     * receives the clicked button, whose tag names the event.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        skip.setOnClickListener(l)
        signin.setOnClickListener(l)
    }
}
