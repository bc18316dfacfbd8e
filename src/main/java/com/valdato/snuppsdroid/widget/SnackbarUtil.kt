/*
 * Builds styled Material Snackbars that serve as toasts. The Fragment overloads pass through to
 * the fragment's view, each "show" variant builds through its matching "make" variant and then
 * calls show(), and string-resource overloads resolve their text first. Both makers apply the same
 * base look: a rounded background, zero elevation, message text capped at three ellipsized lines,
 * and 16dp start, end and bottom margins. The error maker then recolors the bar for errors and
 * either turns it into a retry button or blocks swipe dismissal. The generic maker instead passes
 * the snackbar, its layout and its text view to a caller-supplied callback.
 */
@file:JvmName("SnackbarUtil")

package com.valdato.snuppsdroid.widget

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.valdato.snuppsdroid.R
import com.valdato.snuppsdroid.ui.extension.applyClickEffect
import com.valdato.snuppsdroid.ui.extension.toColor
import com.valdato.snuppsdroid.ui.extension.toColorStateList
import com.valdato.snuppsdroid.ui.extension.toString
import com.valdato.snuppsdroid.util.DisplayUtil

/**
 * The Fragment variants return null instead of a Snackbar whenever the fragment currently has no
 * view.
 */
@JvmOverloads
fun Fragment.showErrorToast(@StringRes textId: Int, duration: Int = Snackbar.LENGTH_LONG, onRetry: View.OnClickListener? = null) = view?.showErrorToast(textId, duration, onRetry)
@JvmOverloads
fun Fragment.showErrorToast(text: CharSequence?, duration: Int = Snackbar.LENGTH_LONG, onRetry: View.OnClickListener? = null) = view?.showErrorToast(text, duration, onRetry)
@JvmOverloads
fun Fragment.makeErrorToast(text: CharSequence?, duration: Int = Snackbar.LENGTH_LONG, onRetry: View.OnClickListener? = null) = view?.makeErrorToast(text, duration, onRetry)


@JvmOverloads
fun View.showErrorToast(
    @StringRes textId: Int,
    duration: Int = Snackbar.LENGTH_LONG,
    onRetry: View.OnClickListener? = null
): Snackbar = showErrorToast(textId.toString(context), duration, onRetry)

@JvmOverloads
fun View.showErrorToast(
    text: CharSequence?,
    duration: Int = Snackbar.LENGTH_LONG,
    onRetry: View.OnClickListener? = null
): Snackbar = makeErrorToast(text, duration, onRetry).apply {
    show()
}

@JvmOverloads
fun View.makeErrorToast(
    text: CharSequence?,
    duration: Int = Snackbar.LENGTH_LONG,
    onRetry: View.OnClickListener? = null
): Snackbar = Snackbar.make(this, text ?: "", duration).apply {
    setActionTextColor(R.color.colorTitleSecondary.toColor(this@makeErrorToast.context))

    view.apply {
        setBackgroundResource(R.drawable.bg_round_corner_6)
        // For error toasts this translucent tint and the text color set below are overwritten
        // further down by the error colors.
        backgroundTintList =
            R.color.colorActionTranslucent.toColorStateList(context)
        ViewCompat.setElevation(this, 0f)

        findViewById<TextView>(R.id.snackbar_text).let { textView ->
            textView.maxLines = 3
            textView.ellipsize = TextUtils.TruncateAt.END
            TextViewCompat.setTextAppearance(textView, R.style.FontSubhead_Emphasized)
            textView.setTextColor(R.color.colorAction.toColor(textView.context))
        }

        // Margins are applied only when the params support them; assigning layoutParams back is
        // what makes the changed margins take effect on the view.
        layoutParams?.let { params ->
            if (params is ViewGroup.MarginLayoutParams) {
                DisplayUtil.dpToPx(this@makeErrorToast.context, 16).let { margin ->
                    params.marginStart = margin
                    params.marginEnd = margin
                    params.bottomMargin = margin
                    layoutParams = params
                }
            }
        }

        // This cast smart-casts the receiver for the following lines and throws ClassCastException
        // if the snackbar's view is not a SnackbarLayout.
        this as Snackbar.SnackbarLayout

        backgroundTintList = R.color.colorError.toColorStateList(this@makeErrorToast.context)
        findViewById<TextView>(R.id.snackbar_text)
            .setTextColor(R.color.colorTitleSecondary.toColor(this@makeErrorToast.context))

        // With a retry listener, the whole bar acts as the button: a tap runs onRetry and then
        // dismisses. Without one, swiping is disabled, so the error stays up until its duration
        // ends.
        onRetry?.let {
            isClickable = true
            applyClickEffect()
            setOnClickListener { v ->
                onRetry.onClick(v)
                dismiss()
            }
        } ?: run {
            disableSwipeDismissBehavior()
        }
    }
}

/**
 * Removes the layout's CoordinatorLayout behavior once it is laid out, so the snackbar cannot be swiped away.
 */
private fun Snackbar.SnackbarLayout.disableSwipeDismissBehavior() {
    // The behavior is cleared on the first global layout, once the layout has its
    // CoordinatorLayout params. The listener removes itself first, so the clearing runs only once.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior = null
        }
    })
}

/**
 * The init callback runs while the snackbar is built, before it is shown.
 */
fun View.showToast(
    @StringRes textId: Int,
    duration: Int,
    init: (Snackbar, Snackbar.SnackbarLayout, TextView) -> Unit
): Snackbar = showToast(textId.toString(context), duration, init)


fun View.showToast(
    text: CharSequence?,
    duration: Int,
    init: (Snackbar, Snackbar.SnackbarLayout, TextView) -> Unit
) = makeToast(text, duration, init).apply {
    show()
}

fun View.makeToast(
    text: CharSequence?,
    duration: Int,
    init: (Snackbar, Snackbar.SnackbarLayout, TextView) -> Unit
) = Snackbar.make(this, text ?: "", duration).apply snackbar@{
    setActionTextColor(R.color.colorTitleSecondary.toColor(this@makeToast.context))

    view.apply {
        setBackgroundResource(R.drawable.bg_round_corner_6)
        backgroundTintList =
            R.color.colorActionTranslucent.toColorStateList(context)
        ViewCompat.setElevation(this, 0f)

        findViewById<TextView>(R.id.snackbar_text).let { textView ->
            textView.maxLines = 3
            textView.ellipsize = TextUtils.TruncateAt.END
            TextViewCompat.setTextAppearance(textView, R.style.FontSubhead_Emphasized)
            textView.setTextColor(R.color.colorAction.toColor(textView.context))
        }

        layoutParams?.let { params ->
            if (params is ViewGroup.MarginLayoutParams) {
                DisplayUtil.dpToPx(this@makeToast.context, 16).let { margin ->
                    params.marginStart = margin
                    params.marginEnd = margin
                    params.bottomMargin = margin
                    layoutParams = params
                }
            }
        }

        this as Snackbar.SnackbarLayout

        // init receives the snackbar, its layout and the message text view. Because it runs after
        // the base styling, it can override any of it.
        init(this@snackbar, this, findViewById(R.id.snackbar_text))
    }
}
