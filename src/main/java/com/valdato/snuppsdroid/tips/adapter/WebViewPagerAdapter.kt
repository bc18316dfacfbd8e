/*
 * Shows a list of tips as swipeable WebView pages. instantiateItem builds one WebView per
 * position, tags it with the tip's key, adds it to the container and then passes it to
 * onViewInstantiated; the adapter itself loads no content. Each view's client raises
 * onLoadPageStarted only after a one-second delay, and raises onLoadPageFinished when the page
 * completes. destroyItem removes and destroys a page, and destroy() drops all three callbacks.
 */
package com.valdato.snuppsdroid.tips.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.viewpager.widget.PagerAdapter

import com.valdato.snuppsdroid.tips.service.model.Tip

class WebViewPagerAdapter(
        val context: Context,
        val tips: List<Tip>
) : PagerAdapter() {

    var onViewInstantiated: ((webView: WebView, position: Int) -> Unit)? = null

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val tip = tips[position]
        val view = this.createWebView(context, tip, position)
        container.addView(view)
        // This runs after the view is attached to the container, so the callback receives a view
        // that is already in the pager.
        onViewInstantiated?.invoke(view, position)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, /*Non-null in support library*/ obj: Any) {
        container.removeView(obj as View)
        (obj as? WebView)?.destroy()
    }

    override fun isViewFromObject(view: View, /*Non-null in support library*/ obj: Any): Boolean {
        // The page object is the WebView itself, so the check is plain equality.
        return view == obj
    }

    override fun getCount(): Int {
        return tips.size
    }

    private fun createWebView(context: Context, tip: Tip, position: Int): WebView {
        val view = WebView(context)
        view.tag = tip.key
        view.webViewClient = object : WebViewClient() {

            // Each WebView gets its own client, so each page keeps its own loading flag.
            private var isLoading = false

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                isLoading = false
                onLoadPageFinished?.invoke()
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                isLoading = true

                // only report the start if the page is still loading after a delay
                view.postDelayed({
                    // A page that finishes in 400 ms clears the flag before this check at 1000 ms,
                    // so no start is reported.
                    if (isLoading) {
                        onLoadPageStarted?.invoke()
                    }
                }, 1000)
            }
        }

        return view

    }

    /**
     * These callbacks are read when each event fires, so they can be set after the views exist.
     */
    var onLoadPageFinished: (() -> Unit)? = null
    var onLoadPageStarted: (() -> Unit)? = null
    
    /**
     * This clears only the listener references. The live WebViews are destroyed by destroyItem,
     * not here.
     */
    fun destroy() {
        onLoadPageFinished = null
        onLoadPageStarted = null
        onViewInstantiated = null
    }
}
