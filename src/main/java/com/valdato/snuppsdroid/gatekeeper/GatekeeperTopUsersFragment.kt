/*
 * Shows an onboarding step that turns the current user's interests into tabs, one per interest,
 * each paging to a child fragment built from that interest. Tab selection drives the pager and
 * switches the Next button between Next and Done, and Done clears the back stack and opens home.
 * Follow-all requests go out on ReactiveBus as ChangeFollowState for the selected interest id, and
 * FollowState messages from the bus set the follow button's title, selection and enabled flag. The
 * bus subscription exists only between onResume and onPause.
 */
package com.valdato.snuppsdroid.gatekeeper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.google.android.material.tabs.TabLayout
import com.valdato.snuppsdroid.R
import com.valdato.snuppsdroid.adapter.BaseModelFragmentPagerAdapter
import com.valdato.snuppsdroid.adapter.FragmentDescriptor
import com.valdato.snuppsdroid.fragment.BaseModelFragment
import com.valdato.snuppsdroid.infrastructure.ReactiveBus
import com.valdato.snuppsdroid.infrastructure.ui.ValdatoTheme
import com.valdato.snuppsdroid.model.ChangeModelList
import com.valdato.snuppsdroid.model.FollowedState
import com.valdato.snuppsdroid.model.Interest
import com.valdato.snuppsdroid.model.User
import com.valdato.snuppsdroid.model.UserInterests
import com.valdato.snuppsdroid.presentation.extension.selectNextTab
import com.valdato.snuppsdroid.ui.ActivityLauncher

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.gatekeeper_top_users_layout.*

class GatekeeperTopUsersFragment : BaseModelFragment<UserInterests>(), TabLayout.OnTabSelectedListener {
    companion object Factory {
        fun newInstance() = GatekeeperTopUsersFragment()
    }

    // Created on first use in initializeView. The same adapter is reused when fillView replaces
    // its data source.
    private val pagerAdapter: BaseModelFragmentPagerAdapter by lazy {
        BaseModelFragmentPagerAdapter(childFragmentManager)
    }

    override fun getFragmentTitle(): CharSequence? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.gatekeeper_top_users_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val userId = User.getMe().userId

        // The model comes from the signed-in user's id, and initializeView then attaches the
        // adapter and the tabs to the pager.
        setModel(UserInterests.get(userId))
        initializeView()
    }

    override fun onResume() {
        super.onResume()
        // Only GatekeeperTopUsersMessage instances are handled. Messages published while paused
        // are not seen, because onPause unregisters.
        ReactiveBus.getInstance().subscribe(this, Consumer {
            if (it is GatekeeperTopUsersMessage) {
                onMessageReceived(it)
            }
        })
    }

    override fun onPause() {
        super.onPause()
        ReactiveBus.getInstance().unregister(this)
    }

    override fun fillView() {
        super.fillView()
        val interests = model.interests
        createInterestsTab(interests)
        updateNextButtonState()
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val position = tab.position
        // A position equal to the page count has no page. With 3 pages (0 to 2), position 3 is
        // ignored.
        if (position == pagerAdapter.count) {
            return
        }
        viewPager.setCurrentItem(position)
        updateNextButtonState()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        if (tab.position == pagerAdapter.count) {
            return
        }
        // Reselecting a tab broadcasts the selected interest id, tagged with this class's simple
        // name.
        ReactiveBus.getInstance().publish(javaClass.simpleName,
                GatekeeperTopUsersMessage.SecondTabClick(interestsTab.selectedTabId))
    }

    private fun onMessageReceived(message: GatekeeperTopUsersMessage) {
        if (message is GatekeeperTopUsersMessage.FollowState) {
            updateFollowButtonState(message)
        }
    }

    private fun updateFollowButtonState(message: GatekeeperTopUsersMessage.FollowState) {
        setFollowButtonState(message.state)
        // setFollowButtonState always enables the button, so this line must come after it to apply
        // the message's enabled flag.
        followButton.isEnabled = message.enabled
    }

//region View

    private fun initializeView() {
        viewPager.adapter = pagerAdapter
        // Keeps up to two pages on each side of the current one alive.
        viewPager.offscreenPageLimit = 2

        interestsTab.visibility = View.VISIBLE
        interestsTab.setupWithViewPager(viewPager)

        nextButton.setOnClickListener { onNextButtonClicked(it) }
        followButton.setOnClickListener { onFollowButtonClicked(it) }
    }

    private fun onNextButtonClicked(view: View) {
        // On the last tab, Next finishes onboarding; on any other tab it moves one tab forward.
        if (interestsTab.isLastElementSelected) {
            proceedToHome()
        } else {
            interestsTab.selectNextTab()
        }
    }

    /**
     * Triggered when follow button clicked
     */
    private fun onFollowButtonClicked(view: View) {
        // Stays disabled until a FollowState message arrives. The published state is the inverse
        // of the current one, so a selected button sends NOT_FOLLOWED.
        followButton.isEnabled = false
        val state = if (getFollowButtonState() == FollowedState.NOT_FOLLOWED) FollowedState.FOLLOWED
        else FollowedState.NOT_FOLLOWED
        ReactiveBus.getInstance().publish(GatekeeperTopUsersMessage.ChangeFollowState(
                interestsTab.selectedTabId, state))
    }

    private fun createInterestsTab(interests: ChangeModelList<Interest>) {
        pagerAdapter.setDataSource(
                interests.map { it.toFragmentDescriptor() }
        )
        // The adapter is reassigned after its data source changes. The listener is cleared before
        // being added, so repeated fillView calls register this fragment only once.
        viewPager.adapter = pagerAdapter
        interestsTab.clearOnTabSelectedListeners()
        interestsTab.addOnTabSelectedListener(this)
        ValdatoTheme.applyTabLayoutPillTheme(interestsTab)
    }

//endregion

//region Helpers

    private fun getFollowButtonState(): FollowedState {
        // The button's selected flag is the only record of the follow-all state.
        return if (followButton.isSelected) FollowedState.FOLLOWED
        else FollowedState.NOT_FOLLOWED
    }

    private fun updateNextButtonState() {
        if (interestsTab.isLastElementSelected) {
            // With 3 interests, position 2 shows Done.
            nextButton.setTitle(R.string.action_done)
        } else {
            nextButton.setTitle(R.string.action_next)
        }
    }

    private fun setFollowButtonState(state: FollowedState) {
        if (state == FollowedState.FOLLOWED) {
            followButton.setTitle(R.string.user_unfollow_all_action)
            followButton.isSelected = true
        } else {
            followButton.setTitle(R.string.user_follow_all_action)
            followButton.isSelected = false
        }
        followButton.isEnabled = true
    }

    /**
     * Proceeds to home screen
     */
    private fun proceedToHome() {
        val activity = activity
        // Does nothing if detached or not resumed. Otherwise it pops the whole back stack,
        // inclusive, before launching home.
        if (activity == null || !this.isResumed) return
        activity.supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        ActivityLauncher.startHome(activity)
    }

//endregion

//region Extensions

    private val TabLayout.isLastElementSelected: Boolean
        get() = selectedTabPosition == model.interests.size - 1

    private fun Interest.toFragmentDescriptor(): FragmentDescriptor {
        val args = Bundle()
        // The interest id is both the child's argument and the descriptor id, so selectedTabId can
        // map a tab back to its interest.
        args.putString("PARAM_INTEREST_ID", interestId)
        return FragmentDescriptor(GatekeeperTopUserFragment::class.java, title, args).apply {
            id = interestId
        }
    }

    private val TabLayout.selectedTabId
        get() = pagerAdapter.dataSource[selectedTabPosition].id.orEmpty()

//endregion
}
