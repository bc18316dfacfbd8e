package com.valdato.snuppsdroid.widget

import android.view.View

import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.valdato.snuppsdroid.resources.I18n

import java.lang.ref.WeakReference

/**
 * An ErrorToast shows an error message
 * to its recipient.
 */
sealed class ErrorToast(
    fragment: Fragment,
) {
    /**
     * Held weakly so a pending toast does not keep a destroyed fragment alive; show does nothing
     * once it is collected.
     */
    protected val fragmentRef: WeakReference<Fragment> = WeakReference(fragment)

    abstract fun show()

    abstract val isShown: Boolean

    /**
     * Dismisses error toast if shown.
     */
    open fun dismiss() {}

    /**
     * Adds a callback to an error toast.
     */
    open fun addCallback(callback: BaseTransientBottomBar.BaseCallback<Snackbar>) {}

    /**
     * Removes a callback from an error toast.
     */
    open fun removeCallback(callback: BaseTransientBottomBar.BaseCallback<Snackbar>) {}

    class NonBlocking(
        fragment: Fragment,
        private val errorMessage: CharSequence,
        onRetry: View.OnClickListener? = null,
    ) : ErrorToast(fragment) {
        /**
         * Held strongly, so a listener that only the toast references still provides the retry
         * action when show is called.
         */
        private val onRetryRef = onRetry
        /**
         * Null until show is called, so isShown, dismiss and the callback methods do nothing
         * before then.
         */
        private var snackbar: Snackbar? = null
        override fun show() {
            val fragment = fragmentRef.get() ?: return
            snackbar = fragment.makeErrorToast(
                errorMessage,
                Snackbar.LENGTH_LONG,
                onRetryRef
            )
            snackbar?.show()
        }

        override val isShown: Boolean
            get() = snackbar?.isShown ?: false

        override fun dismiss() {
            snackbar?.dismiss()
        }

        override fun addCallback(callback: BaseTransientBottomBar.BaseCallback<Snackbar>) {
            snackbar?.addCallback(callback)
        }

        override fun removeCallback(callback: BaseTransientBottomBar.BaseCallback<Snackbar>) {
            snackbar?.removeCallback(callback)
        }
    }

    class ContentNotAvailable(fragment: Fragment) : ErrorToast(fragment) {
        override fun show() {
            val fragment = fragmentRef.get() ?: return
            val context = fragment.context ?: return
            BlockingSnackbar(context).also {
                it.setText(I18n.errorContentUnavailableAlertMessage(context))
            }.show(fragment)
            // Set after show even if BlockingSnackbar.show returned early, and never reset, since
            // dismiss is not overridden here.
            isShown = true
        }

        override var isShown: Boolean = false
            private set
    }
}
