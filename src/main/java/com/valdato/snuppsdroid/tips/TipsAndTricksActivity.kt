/*
 * Hosts the tips screen: after the base activity applies this layout and a white toolbar, it
 * places TipsAndTricksFragment into navigation_container, using the fragment's class name as its
 * tag.
 */
package com.valdato.snuppsdroid.tips

import android.os.Bundle

import com.valdato.snuppsdroid.R
import com.valdato.snuppsdroid.activity.BaseActivity
import com.valdato.snuppsdroid.presentation.extension.navigateInline

class TipsAndTricksActivity : BaseActivity() {

    override fun getLayoutResource() = R.layout.activity_tips_and_tricks

    override fun hasWhiteToolbar() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        navigateInline(
                TipsAndTricksFragment::class.java,
                TipsAndTricksFragment::class.java.name,
                R.id.navigation_container,
                0,
                0,
                0,
                0)
    }
}
