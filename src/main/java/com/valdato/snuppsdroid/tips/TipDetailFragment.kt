/*
 * Shows tips one per page in a ViewPager of web views, driven by a TipsAndTricksViewModel obtained
 * for the host activity. When the model's isLoading turns false, onTipsLoading installs a
 * WebViewPagerAdapter over model.tips and jumps to the model's current tip. From then on, each
 * page selection pushes its tip to the model and loads the tip's URL into the WebView tagged with
 * its key. The next and previous buttons move the pager within bounds, and the adapter's page-load
 * callbacks show or hide the busy indicator.
 */
package com.valdato.snuppsdroid.tips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import com.valdato.snuppsdroid.R
import com.valdato.snuppsdroid.databinding.TipDetailLayoutBinding
import com.valdato.snuppsdroid.presentation.extension.ignoreNulls
import com.valdato.snuppsdroid.presentation.extension.observe
import com.valdato.snuppsdroid.presentation.extension.setupActionBarWith
import com.valdato.snuppsdroid.presentation.viewmodel.ViewModelFactory
import com.valdato.snuppsdroid.tips.adapter.WebViewPagerAdapter
import com.valdato.snuppsdroid.tips.service.TipsAndTricksService
import com.valdato.snuppsdroid.tips.service.model.Tip
import com.valdato.snuppsdroid.tips.viewmodel.TipsAndTricksViewModel

class TipDetailFragment : Fragment() {

    /**
     * Only page selection is acted on; the scroll callbacks do nothing.
     */
    private val viewPagerChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) = onCurrentPageChanged(position)
    }
    private lateinit var binding: TipDetailLayoutBinding
    private lateinit var model: TipsAndTricksViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tip_detail_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The model must exist before initBinding and initView read it; activity!! throws if the
        // fragment is not attached.
        model = initModel(activity!!)
        binding = initBinding(view, model)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the listener and destroying the adapter here stops page events and web views
        // from reaching a view that is gone; binding is lateinit, so this relies on onViewCreated
        // having run.
        binding.contentPager.run {
            removeOnPageChangeListener(viewPagerChangeListener)
            (adapter as? WebViewPagerAdapter)?.destroy()
        }
    }

    private fun initModel(activity: FragmentActivity) = ViewModelFactory.of<TipsAndTricksViewModel>(activity) {
        TipsAndTricksViewModel(
                activity.application,
                TipsAndTricksService.Factory.build(activity)
        )
    }

    private fun initBinding(view: View, model: TipsAndTricksViewModel): TipDetailLayoutBinding {
        return TipDetailLayoutBinding.bind(view).apply {
            this.model = model
            this.lifecycleOwner = this@TipDetailFragment
        }
    }

    private fun initView() {
        binding.run {
            nextButton.setOnClickListener { onNextButtonClicked(it) }
            previousButton.setOnClickListener { onPreviousButtonClicked(it) }
            this@TipDetailFragment.setupActionBarWith(toolbar)
            contentPager.addOnPageChangeListener(viewPagerChangeListener)

            // Null values are dropped, and the observation follows this fragment's lifecycle.
            this@TipDetailFragment.model.isLoading
                .ignoreNulls()
                .observe(this@TipDetailFragment) { onTipsLoading(it) }
        }
    }

    private fun onNextButtonClicked(view: View) {
        val currentItem = binding.contentPager.currentItem
        val nextItem = currentItem + 1
        // With totalCount 5 and the pager on item 4, nextItem 5 fails this check and the click
        // does nothing.
        if (nextItem < model.totalCount) {
            binding.contentPager.currentItem = nextItem
        }
    }

    private fun onPreviousButtonClicked(view: View) {
        val currentItem = binding.contentPager.currentItem
        val previousItem = currentItem - 1
        if (previousItem >= 0) {
            binding.contentPager.currentItem = previousItem
        }
    }


    /**
     * This runs for swipes, button clicks and setCurrentItem alike. The tagged WebView can be null
     * when the adapter has not built that page yet; onWebViewInstantiated loads it in that case.
     */
    private fun onCurrentPageChanged(position: Int) {
        val tip = model.tips[position]
        val viewAtPosition = binding.contentPager.findViewWithTag<WebView>(tip.key)
        model.setSelectedContent(tip)
        if (viewAtPosition != null) {
            viewAtPosition.loadUrl(tip.pageUrl.toString())
        }
    }

    private fun onTipsLoading(isLoading: Boolean) {
        // Only the change to false does any work; true values are ignored.
        if (isLoading) {
            return
        }

        // Without a context, such as after detach, no adapter is set.
        context?.let { context ->
            val contentPager = binding.contentPager
            val tips = model.tips
            contentPager.adapter = tips
                .let { items ->
                    WebViewPagerAdapter(context, items)
                            .apply {
                                onLoadPageStarted = { onLoadPageStarted() }
                                onLoadPageFinished = { onLoadPageFinished() }
                                onViewInstantiated = { view, pos -> onWebViewInstantiated(view, pos) }
                            }
                }

            val currentItem = model.currentTip.value
            // With no current tip the pager opens on page 0, and passing false skips the scroll
            // animation.
            val currentPage = if (currentItem != null) tips.indexOf(currentItem) else 0
            contentPager.setCurrentItem(currentPage, false)
        }
    }

    /**
     * Only the view built for the pager's current item is loaded, and it takes its URL from
     * model.currentTip rather than from its own position.
     */
    private fun onWebViewInstantiated(view: WebView, position: Int) {
        val currentItem = binding.contentPager.currentItem
        val isCorrectPage = currentItem == position
        if (isCorrectPage) {
            val item = model.currentTip.value
            if (item != null) {
                view.loadUrl(item.pageUrl.toString())
            }
        }
    }

    private fun onLoadPageStarted() {
        binding.busyIndicator.visibility = View.VISIBLE
    }

    private fun onLoadPageFinished() {
        binding.busyIndicator.visibility = View.GONE
    }
}
