/*
 * Hosts tabbed lists of a user's followings and titles itself with the following count.
 * newInstance takes the launching Intent's extras as arguments. onViewCreated reads PARAM_USER_ID
 * from them, loads that user's Stats into both stats and model, and links a
 * FollowingContainerPagerAdapter to the ViewPager and TabLayout. fillView builds the title from
 * stats, which is lateinit and set only when the id was present.
 */
package com.valdato.snuppsdroid.presentation.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valdato.snuppsdroid.R
import com.valdato.snuppsdroid.fragment.BaseModelFragment
import com.valdato.snuppsdroid.infrastructure.Contracts
import com.valdato.snuppsdroid.infrastructure.ui.ValdatoTheme
import com.valdato.snuppsdroid.model.Stats
import com.valdato.snuppsdroid.presentation.extension.toAbbreviateNumber
import com.valdato.snuppsdroid.presentation.extension.toCapitalize
import com.valdato.snuppsdroid.presentation.extension.i18n
import com.valdato.snuppsdroid.presentation.user.adapter.FollowingContainerPagerAdapter
import com.valdato.snuppsdroid.resources.I18n
import kotlinx.android.synthetic.main.user_list_container_layout.*

class UserFollowingsListContainerFragment : BaseModelFragment<Stats>() {
    // Starts empty, is rebuilt by fillView and is returned by getFragmentTitle.
    private var title: CharSequence = ""
    private lateinit var pagerAdapter: FollowingContainerPagerAdapter

    private lateinit var stats: Stats

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.user_list_container_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val userId = arguments?.getString(PARAM_USER_ID)
        if (!Contracts.ensureNonNull(userId, "PARAM_USER_ID is required.")) {
            return
        }
        stats = Stats.get(userId as String)

        model = stats

        initView(view.context, userId)
    }

    override fun getFragmentTitle(): CharSequence? = title

    override fun fillView() {
        super.fillView()

        // Returns early when detached, leaving the previous title in place.
        val context = context ?: return

        val i18n = context.i18n
        // A null count is treated as zero, so the title is built from 0 and its abbreviated form.
        val followingCount = stats.followingCount ?: 0L
        // The count is passed twice, as an Int and as abbreviated text. If toCapitalize yields
        // null, the title becomes empty.
        title = i18n.userFollowingCountTitle(followingCount.toInt(), followingCount.toAbbreviateNumber(context)).toCapitalize() ?: ""

        // Runs after title is assigned so the host reads the new value.
        updateFragmentTitle()
    }

    private fun initView(context: Context, userId: String) {
        // Keeps two pages on each side of the current one alive instead of recreating them on
        // swipe.
        tabsViewPager.offscreenPageLimit = 2

        pagerAdapter = FollowingContainerPagerAdapter(childFragmentManager, I18n(context), userId)
        tabsViewPager.adapter = pagerAdapter

        // Comes after the adapter is set, because setupWithViewPager builds the tabs from the
        // pager's adapter.
        tabsLayout.setupWithViewPager(tabsViewPager)

        ValdatoTheme.applyTabLayoutTheme(tabsLayout)
    }

    companion object {
        private val PARAM_USER_ID = "PARAM_USER_ID"

        fun newInstance(intent: Intent): UserFollowingsListContainerFragment {
            val fragment = UserFollowingsListContainerFragment()
            // Extras are used as they are, so the caller must put the user id under the key
            // "PARAM_USER_ID". Null extras leave arguments null, and onViewCreated then stops
            // before loading anything.
            fragment.arguments = intent.extras
            return fragment
        }
    }
}
