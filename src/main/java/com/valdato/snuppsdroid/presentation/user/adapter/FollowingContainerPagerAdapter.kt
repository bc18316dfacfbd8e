/*
 * Builds a two-page pager for one user's profile: position 1 shows the shelves that user is
 * watching, and every other position shows the users they follow. getItem and getPageTitle use the
 * same position mapping, so they must change along with getCount. Each page fragment gets an
 * Intent with the list type ordinal, the user id, a flag that hides its title bar, and a screen
 * name.
 */
package com.valdato.snuppsdroid.presentation.user.adapter

import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.valdato.snuppsdroid.analytics.tracker.ExtendedFragmentStatePagerAdapter
import com.valdato.snuppsdroid.fragment.ShelfListFragment
import com.valdato.snuppsdroid.presentation.user.UserListFragment
import com.valdato.snuppsdroid.resources.I18n
import com.valdato.snuppsdroid.ui.Params

class FollowingContainerPagerAdapter(fragmentManager: FragmentManager, private val i18n: I18n, private val userId: String) : ExtendedFragmentStatePagerAdapter(fragmentManager) {

    /**
     * Positions other than 1, including 0 and any out-of-range value, fall through to the
     * followings list.
     */
    override fun getItem(position: Int): Fragment = when(position) {
        1 -> createWatchingShelvesFragment()
        else -> createFollowingsFragment()
    }

    private fun createWatchingShelvesFragment(): Fragment = ShelfListFragment.newInstance(Intent().apply {
        putExtra("PARAM_USER_LIST_TYPE", Params.ShelfListType.SHELF_LIST_TYPE_WATCHING.ordinal)
        putExtra("PARAM_USER_ID", userId)

        // 画面表示
        putExtra("PARAM_NO_TITLE_BAR", true)
        putExtra("PARAM_ACTIVITY_SCREEN_NAME", "Watching")
    })

    private fun createFollowingsFragment(): Fragment = UserListFragment.newInstance(Intent().apply {
        putExtra("PARAM_USER_LIST_TYPE", Params.UserListType.USER_LIST_TYPE_USER_FOLLOWING.ordinal)
        putExtra("PARAM_USER_ID", userId)

        // 画面表示
        putExtra("PARAM_NO_TITLE_BAR", true)
        putExtra("PARAM_ACTIVITY_SCREEN_NAME", "Following")
    })

    override fun getPageTitle(position: Int): CharSequence? = when(position) {
        1 -> i18n.shelvesTitle()
        else -> i18n.titlePeople()
    }

    /**
     * This must match the two branches in getItem and getPageTitle; raising it without adding a
     * branch would repeat the followings page.
     */
    override fun getCount(): Int = 2
}
