/*
 * Shows a user's avatar in a zoomable TouchImageView for use inside ImagePreviewerActivity.
 * newInstance puts the user id into the arguments. onCreateView reads the id back, loads that User
 * into model and inflates the page layout. fillView then hides the status bar, binds model.avatar
 * to the image view and attaches a listener that switches the activity's swipe-back off while a
 * pinch zoom runs and back on when it ends.
 */
package com.valdato.snuppsdroid.presentation.previewer

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valdato.snuppsdroid.R
import com.valdato.snuppsdroid.fragment.BaseModelFragment
import com.valdato.snuppsdroid.infrastructure.Contracts
import com.valdato.snuppsdroid.model.User
import com.valdato.snuppsdroid.widget.TouchImageView

class AvatarImagePreviewFragment : BaseModelFragment<User>() {
    // Disables swipe-back on the previewer while the user is pinch-zooming.
    private val touchImageViewListener by lazy { object : TouchImageView.OnTouchImageViewListener {
        override fun onMove() {

        }

        override fun onPinchZoomStart() {
            (activity as? ImagePreviewerActivity)?.toggleSwipeBack(false)
        }

        override fun onPinchZoomEnd() {
            (activity as? ImagePreviewerActivity)?.toggleSwipeBack(true)
        }
    } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        arguments?.let {
            val userId = it.getString(PARAM_USER_ID)
            // When the id is missing, ensureNonNull returns false and model is left unset, so the
            // cast below is reached only with a present id.
            if (Contracts.ensureNonNull(userId, "Parameter $PARAM_USER_ID is required.")) {
                model = User.get(userId as String)
            }
        }

        return inflater.inflate(R.layout.image_preview_page, container, false)
    }

    override fun fillView() {
        super.fillView()

        dimStatusAndNavigationBar()

        getImageView().model = model.avatar

        getImageView().setOnTouchImageViewListener(touchImageViewListener)
    }

    /**
     * Uses view!!, so it throws if called while the fragment has no view, before onCreateView
     * returns or after the view is destroyed.
     */
    private fun getImageView() : TouchImageView {
        return view!!.findViewById(R.id.item_image)
    }

    @SuppressLint("InlinedApi")
    private fun dimStatusAndNavigationBar() {
        // Replaces the whole systemUiVisibility value rather than adding to the flags already set;
        // with no activity or window nothing happens.
        activity?.window?.decorView?.systemUiVisibility = View.STATUS_BAR_HIDDEN
    }

    override fun getFragmentTitle(): CharSequence? = null

    companion object {
        private const val  PARAM_USER_ID = "PARAM_USER_ID"

        /**
         * The id travels in the arguments Bundle so a fragment recreated by the system still finds
         * it.
         */
        fun newInstance(userId: String): AvatarImagePreviewFragment {
            val fragment = AvatarImagePreviewFragment()
            val bundle = Bundle()
            bundle.putString(PARAM_USER_ID, userId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
