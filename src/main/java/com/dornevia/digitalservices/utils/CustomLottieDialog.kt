/*
 * Shows a dialog with an optional Lottie animation, a title, a message, a terms checkbox with a
 * tappable link, and one or two buttons. The caller configures it only through create(), which
 * stores the texts and callbacks in private fields of a new instance. The views exist only after
 * onCreateView inflates the layout, so onViewCreated binds them first, then calls updateViews and
 * setupTermsText to copy the stored fields in. onStart sizes the window last. The positive
 * callback receives the checkbox state, and the dialog closes only if that box is ticked.
 */
package com.dornevia.digitalservices.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieAnimationView
import com.dornevia.digitalservices.R

class CustomLottieDialog : DialogFragment() {

    private lateinit var lottieAnimationView: LottieAnimationView
    private lateinit var titleTextView: TextView
    private lateinit var messageTextView: TextView
    private lateinit var positiveButton: Button
    private lateinit var negativeButton: Button
    private lateinit var termsCheckBox: CheckBox
    private lateinit var termsTextView: TextView

    private var title: String = ""
    private var message: String = ""
    private var positiveButtonText: String = "OK"
    private var negativeButtonText: String? = null
    private var animationRes: Int = 0
    private var termsUrl: String = ""

    /**
     * Receives the checkbox state at the moment of the tap.
     */
    private var onPositiveButtonClick: ((Boolean) -> Unit)? = null
    private var onNegativeButtonClick: (() -> Unit)? = null
    private var onTermsClick: (() -> Unit)? = null

    companion object {
        fun create(
            context: Context,
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String?,
            animationRes: Int,
            termsUrl: String,
            onPositiveButtonClick: (Boolean) -> Unit,
            onNegativeButtonClick: (() -> Unit)?,
            onTermsClick: () -> Unit
        ): CustomLottieDialog {
            // Fills private fields directly instead of using fragment arguments, so the values
            // live only in this instance.
            return CustomLottieDialog().apply {
                this.title = title
                this.message = message
                this.positiveButtonText = positiveButtonText
                this.negativeButtonText = negativeButtonText
                this.animationRes = animationRes
                this.termsUrl = termsUrl
                this.onPositiveButtonClick = onPositiveButtonClick
                this.onNegativeButtonClick = onNegativeButtonClick
                this.onTermsClick = onTermsClick
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            // Drops the platform title bar and clears the window background, so only the inflated
            // layout draws the dialog's look.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_coupon_rules_dialog, container, false)
    }

    /**
     * Sizing runs here rather than in onCreateDialog because the window's layout is applied once
     * the dialog is being shown.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Uses 90% of the screen width, so a 1080 px wide screen gives a 972 px dialog, and
            // lets the height follow the content.
            val width = (resources.displayMetrics.widthPixels * 0.9).toInt()
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lottieAnimationView = view.findViewById(R.id.lottieAnimationView)
        titleTextView = view.findViewById(R.id.titleTextView)
        messageTextView = view.findViewById(R.id.messageTextView)
        positiveButton = view.findViewById(R.id.positiveButton)
        negativeButton = view.findViewById(R.id.negativeButton)
        termsCheckBox = view.findViewById(R.id.termsCheckBox)
        termsTextView = view.findViewById(R.id.termsTextView)

        // Both setup calls read the lateinit views, so they must come after all the findViewById
        // assignments above.
        updateViews()
        setupTermsText()

        positiveButton.setOnClickListener {
            // The state is read on each tap, not cached, so ticking the box after a rejected tap
            // lets the next tap succeed.
            val isChecked = termsCheckBox.isChecked
            onPositiveButtonClick?.invoke(isChecked)
            // An unticked box leaves the dialog open after the callback, so the caller can react,
            // for example by prompting the user.
            if (isChecked) {
                dismiss()
            }
        }

        negativeButton.setOnClickListener {
            // Unlike the positive button, this always dismisses, whether or not a callback was
            // supplied.
            onNegativeButtonClick?.invoke()
            dismiss()
        }
    }

    private fun setupTermsText() {
        val fullText = "I have read and accept the terms and conditions"
        val linkText = "terms and conditions"

        val spannableString = SpannableString(fullText)

        // For these constant strings, startIndex is 27 and endIndex is 47, so the span covers the
        // text up to the end of the sentence.
        val startIndex = fullText.indexOf(linkText)
        val endIndex = startIndex + linkText.length

        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onTermsClick?.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Red and underlined is applied after the default link styling, so it
                    // overrides the theme's link color.
                    ds.color = Color.RED
                    ds.isUnderlineText = true
                }
            },
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        termsTextView.text = spannableString
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan, and
        // onTermsClick would never fire.
        termsTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun updateViews() {
        // Zero means no animation was given, so the Lottie view is left empty and not played.
        if (animationRes != 0) {
            lottieAnimationView.setAnimation(animationRes)
            lottieAnimationView.playAnimation()
        }

        titleTextView.text = title
        messageTextView.text = message
        positiveButton.text = positiveButtonText

        if (negativeButtonText != null) {
            negativeButton.text = negativeButtonText
            negativeButton.visibility = View.VISIBLE

            // Adjust button layout to share space
            val params = positiveButton.layoutParams as ViewGroup.MarginLayoutParams
            // The button's width is reset on every call, so calling this again with a different
            // negativeButtonText switches layouts correctly.
            params.width = 0
            positiveButton.layoutParams = params
        } else {
            negativeButton.visibility = View.GONE

            // Make positive button full width
            val params = positiveButton.layoutParams as ViewGroup.MarginLayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            positiveButton.layoutParams = params
        }
    }
}
