/*
 * Wraps a bitmap drawable resource as an image object that never needs a network fetch. The
 * constructor loads the bitmap, and both refresh paths only mark the object loaded, authoritative
 * and freshly refreshed before notifying their listeners.
 */
package com.valdato.snuppsdroid.model

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import androidx.annotation.DrawableRes
import com.valdato.snuppsdroid.data.RestAPIRecord

class AssetImageObject(context: Context, @DrawableRes drawableResourceId: Int) : BaseImageObject() {
    init {
        // The resource must be a bitmap drawable; any other kind of drawable fails this cast.
        val drawable = context.getDrawable(drawableResourceId) as BitmapDrawable
        setImage(drawable.bitmap)
    }

    override fun getUri(): String =
        "/valdato/assets/$modelId.png"

    override fun refreshFormat(format: Int) {
        updateModelStates()
        dispatchToRefreshListeners()
    }

    override fun refreshImageAssured(refreshAssuredListener: RefreshAssuredListener?) {
        // The image comes from a local drawable, so it is always considered fresh
        updateModelStates()
        refreshAssuredListener?.onRefreshSuccess(RestAPIRecord(this))
    }

    private fun updateModelStates() {
        resetLastRefreshed()
        authoritativeIf(true)
        isLoaded = true
    }

}
