/*
 * A ConstraintLayout that, when shown in a fragment, hides or disables every existing child of the
 * fragment's root view, adds itself on top filling that root, and slides a bottom-anchored message
 * box up into view. The layout's own background setters are redirected to a full-size overlay
 * view, while separate setSnackbar methods style the message TextView. The init block reads styled
 * attributes and applies them through those setters before initView adds both child views and
 * constrains them. Visibility together with animateState decides whether a later show call is
 * ignored.
 */
package com.valdato.snuppsdroid.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment

import com.valdato.snuppsdroid.R
import com.valdato.snuppsdroid.ui.animation.AnimationUtil
import com.valdato.snuppsdroid.ui.extension.toColor
import com.valdato.snuppsdroid.ui.extension.toColorStateList
import com.valdato.snuppsdroid.ui.extension.contains
import com.valdato.snuppsdroid.util.DisplayUtil

/** Note: this ErrorToast blocks the entire screen from being tapped by the user and is not designed
 * for continuous usage. You should only use it to convey an error to the user.
 */
class BlockingSnackbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Records which animation is in progress; isOrWillBeShown combines it with the layout's
     * visibility.
     */
    private enum class AnimationState {
        None,
        Hiding,
        Showing,
    }

    /**
     * Fills the whole layout behind the snackbar and receives every background set on the layout
     * itself; the generated id lets the ConstraintSet in initView address it.
     */
    private val overlay: View = View(context).apply {
        id = View.generateViewId()
    }
    /**
     * Starts transparent so animateViewIn can fade it in; messages longer than three lines are cut
     * with an ellipsis at the end.
     */
    private val snackbar: TextView = TextView(context).apply {
        id = View.generateViewId()
        alpha = 0f
        maxLines = 3
        ellipsize = TextUtils.TruncateAt.END
    }
    private var animateState = AnimationState.None

    /**
     * This and the other overridden background setters below paint the overlay rather than the
     * layout, so android:background from XML and the init defaults land on the full-size view.
     */
    override fun setBackgroundResource(@DrawableRes backgroundId: Int) {
        overlay.setBackgroundResource(backgroundId)
    }

    override fun setBackgroundTintList(tint: ColorStateList?) {
        overlay.backgroundTintList = tint
    }

    override fun setBackground(background: Drawable?) {
        // Called by the base constructor before overlay is assigned.
        @Suppress("UNNECESSARY_SAFE_CALL", "SENSELESS_COMPARISON")
        overlay?.background = background
    }

    override fun setBackgroundTintMode(tintMode: PorterDuff.Mode?) {
        overlay.backgroundTintMode = tintMode
    }

    override fun setBackgroundColor(@ColorInt color: Int) {
        overlay.setBackgroundColor(color)
    }

    fun setSnackbarBackgroundColor(@ColorInt color: Int) {
        snackbar.setBackgroundColor(color)
    }

    fun setSnackbarSnackbarBackground(background: Drawable?) {
        snackbar.background = background
    }

    fun setSnackbarBackgroundResource(@DrawableRes backgroundId: Int) {
        snackbar.setBackgroundResource(backgroundId)
    }

    fun setSnackbarBackgroundTintList(tint: ColorStateList?) {
        snackbar.backgroundTintList = tint
    }

    fun setSnackbarBackground(background: Drawable?) {
        snackbar.background = background
    }

    fun setSnackbarBackgroundTintMode(tintMode: PorterDuff.Mode?) {
        snackbar.backgroundTintMode = tintMode
    }

    /**
     * setTextAppearance and setSnackbarTextAppearance style the same TextView; init calls this one
     * first, so a snackbarTextAppearance attribute overrides android:textAppearance.
     */
    fun setTextAppearance(@StyleRes textAppearanceId: Int) {
        TextViewCompat.setTextAppearance(snackbar, textAppearanceId)
    }

    /**
     * A null list falls back to the colorTitleSecondary resource instead of leaving the color
     * unchanged. Init calls setSnackbarTextColor after this on the same TextView, so that second
     * call decides the final color.
     */
    fun setTextColor(colors: ColorStateList?) {
        if (colors == null) {
            snackbar.setTextColor(R.color.colorTitleSecondary.toColor(context))
        } else {
            snackbar.setTextColor(colors)
        }
    }

    fun setSnackbarTextAppearance(@StyleRes textAppearanceId: Int) {
        TextViewCompat.setTextAppearance(snackbar, textAppearanceId)
    }

    fun setSnackbarTextColor(colors: ColorStateList?) {
        if (colors == null) {
            snackbar.setTextColor(R.color.colorTitleSecondary.toColor(context))
        } else {
            snackbar.setTextColor(colors)
        }
    }

    fun getText(): CharSequence? {
        return snackbar.text
    }

    fun setText(value: CharSequence?) {
        snackbar.text = value
    }

    fun setText(@StringRes text: Int) {
        snackbar.setText(text)
    }

    fun setTextColor(@ColorInt color: Int) {
        snackbar.setTextColor(color)
    }

    /**
     * Returns without effect in these cases: the widget is already shown or showing, the fragment
     * has no view, its view is not a ViewGroup, or the root already holds a view with the id that
     * initView gives every instance.
     */
    fun show(fragment: Fragment) {
        if (isOrWillBeShown) {
            return
        }
        val parent = fragment.view as? ViewGroup ?: return

        if (parent.contains(R.id.blocking_error_toast_view)) {
            // don't show two ErrorToasts on top of each other
            return
        }

        // hide all child views
        for (i in 0 until parent.childCount) {
            // Each existing child is cleared from view before this widget is added. Floating
            // action buttons are hidden through their own hide method; all other children are
            // disabled and set to GONE.
            val child = parent.getChildAt(i)
            if (child is FloatingActionButton) {
                // Fabs are hidden instead of disabled
                child.hide()
            } else if (child is com.google.android.material.floatingactionbutton.FloatingActionButton) {
                // Hide material fab.
                child.hide()
            } else {
                // Disable and hide all the other views
                child.isEnabled = false
                child.visibility = View.GONE
            }
        }

        // Add blocking error toast to view
        parent.addView(
            this@BlockingSnackbar,
            parent.childCount,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        // animate in
        animateViewIn()
    }

    /**
     * Cancels any running animation on the snackbar and makes the layout visible. It then moves
     * the snackbar 200 pixels down and animates it back to zero while fading alpha to 1 over
     * ANIMATION_DURATION with a fast-out-slow-in curve. On a first show, alpha starts at 0 from
     * the field initializer.
     */
    private fun animateViewIn() {
        with(snackbar.animate()) {
            cancel()
            this@BlockingSnackbar.visibility = View.VISIBLE
            snackbar.translationY = 200f
            translationY(0f)
                .alpha(1f)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(AnimationUtil.FAST_OUT_SLOW_IN_INTERPOLATOR)
                .setListener(createShowAnimatorListener())
            start()
        }
    }

    /**
     * When the layout is visible, it counts as shown unless a hide is in progress. When it is not
     * visible, only an in-progress show counts. Example: a new instance is GONE with state None,
     * so this is false and show proceeds.
     */
    private val isOrWillBeShown: Boolean
        get() = if (this@BlockingSnackbar.visibility == View.VISIBLE) {
            animateState != AnimationState.Hiding
        } else {
            animateState == AnimationState.Showing
        }

    /**
     * Sets visibility again when the animation starts and resets animateState to None when it
     * ends. A completed show therefore leaves the layout VISIBLE with state None, which
     * isOrWillBeShown reads as shown.
     */
    private fun createShowAnimatorListener(): AnimatorListenerAdapter {
        return object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) {
                this@BlockingSnackbar.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animator: Animator) {
                animateState = AnimationState.None
            }
        }
    }

    /**
     * The layout starts GONE and takes the fixed id that show looks for in the parent to refuse a
     * second instance. The overlay is added before the snackbar so the snackbar draws above it.
     */
    private fun initView() {
        this.visibility = View.GONE
        id = R.id.blocking_error_toast_view

        val constraintSet = ConstraintSet()

        // setup and add overlay constraint
        val overlayId = overlay.id
        this.addView(overlay)
        constraintSet.constrainHeight(overlayId, ViewGroup.LayoutParams.MATCH_PARENT)
        constraintSet.constrainWidth(overlayId, ViewGroup.LayoutParams.MATCH_PARENT)

        // setup and add snackbar constraint
        val snackbarId = snackbar.id
        val horizontalPadding = DisplayUtil.dpToPx(context, 12)
        val verticalPadding = DisplayUtil.dpToPx(context, 10)
        this.addView(snackbar)
        snackbar.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

        var marginPx = DisplayUtil.dpToPx(context, 16)
        constraintSet.constrainHeight(snackbarId, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A width of 0 means match constraints. With start and end both connected to the parent at
        // 16 dp, the snackbar spans the parent width minus 32 dp, and the bottom connection keeps
        // it 16 dp above the bottom edge.
        constraintSet.constrainWidth(snackbarId, 0)

        // margins for anchoring
        constraintSet.connect(snackbarId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, marginPx)
        constraintSet.connect(snackbarId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, marginPx)
        constraintSet.connect(snackbarId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, marginPx)

        // This runs only after both children are added, because the set is matched to child views
        // by their ids.
        constraintSet.applyTo(this)
    }

    /**
     * Maps the attribute integers listed here to tint modes. Any other value, including the -1
     * that init passes when the attribute is absent, returns defaultMode. Example: a missing
     * snackbarBackgroundTintMode gives SRC_IN, and a missing backgroundTintMode gives null.
     */
    private fun parseTintMode(value: Int, defaultMode: PorterDuff.Mode?): PorterDuff.Mode? {
        return when (value) {
            3 -> PorterDuff.Mode.SRC_OVER
            5 -> PorterDuff.Mode.SRC_IN
            9 -> PorterDuff.Mode.SRC_ATOP
            14 -> PorterDuff.Mode.MULTIPLY
            15 -> PorterDuff.Mode.SCREEN
            16 -> PorterDuff.Mode.ADD
            else -> defaultMode
        }
    }

    /**
     * Runs after the overlay and snackbar initializers because it is declared after them, so the
     * setters it calls reach real views. Missing attributes fall back to colorBackgroundPrimary
     * for the overlay, a rounded background tinted colorError for the snackbar, and the
     * FontSubhead_Emphasized text style.
     */
    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.BlockingSnackbar, 0, defStyleAttr
        )

        setBackgroundResource(typedArray.getResourceId(R.styleable.BlockingSnackbar_android_background, R.color.colorBackgroundPrimary))
        setBackgroundTintList(typedArray.getColorStateList(R.styleable.BlockingSnackbar_android_backgroundTint))
        setBackgroundTintMode(
            parseTintMode(
                typedArray.getInt(R.styleable.BlockingSnackbar_android_backgroundTintMode, -1),
                null
            )
        )

        setTextAppearance(typedArray.getResourceId(R.styleable.BlockingSnackbar_android_textAppearance, R.style.FontSubhead_Emphasized))
        setTextColor(typedArray.getColorStateList(R.styleable.BlockingSnackbar_android_textColor))

        setSnackbarBackgroundResource(typedArray.getResourceId(R.styleable.BlockingSnackbar_snackbarBackground, R.drawable.bg_round_corner_6))
        setSnackbarBackgroundTintList(typedArray.getColorStateList(R.styleable.BlockingSnackbar_snackbarBackgroundTint)
            ?: R.color.colorError.toColorStateList(context)
        )
        setSnackbarBackgroundTintMode(
            parseTintMode(
                typedArray.getInt(R.styleable.BlockingSnackbar_snackbarBackgroundTintMode, -1),
                PorterDuff.Mode.SRC_IN
            )
        )

        setSnackbarTextAppearance(typedArray.getResourceId(R.styleable.BlockingSnackbar_snackbarTextAppearance, R.style.FontSubhead_Emphasized))
        setSnackbarTextColor(typedArray.getColorStateList(R.styleable.BlockingSnackbar_snackbarTextColor))
        typedArray.recycle()

        initView()
    }
}

/**
 * Length in milliseconds of the show animation, passed to setDuration in animateViewIn.
 */
private const val ANIMATION_DURATION = 250L
