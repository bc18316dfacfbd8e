/*
 * Shows one interest's top users in a recycler list and keeps a tab-level follow state in step
 * over ReactiveBus. onViewCreated reads the interest id from the arguments and loads the model,
 * whose users list feeds the adapter, and each row's binder wires its follow button back to this
 * fragment. While resumed, bus messages tagged with this interest either scroll the list to the
 * top or start concurrent follow requests for every user. After data fills on the shown tab, on
 * each visibility change and after a bulk change, the adapter is reloaded and a FollowState is
 * published. Coroutines run on the main dispatcher under one job that onDestroy cancels.
 */
package com.valdato.snuppsdroid.gatekeeper

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valdato.function.Function
import com.valdato.snuppsdroid.R
import com.valdato.snuppsdroid.analytics.DeepAnalytics
import com.valdato.snuppsdroid.analytics.InteractionType
import com.valdato.snuppsdroid.data.RestUpdateException
import com.valdato.snuppsdroid.data.service.UserService
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration
import com.valdato.snuppsdroid.fragment.BaseRecyclerFragment
import com.valdato.snuppsdroid.gatekeeper.GatekeeperTopUsersMessage.ChangeFollowState
import com.valdato.snuppsdroid.gatekeeper.GatekeeperTopUsersMessage.FollowState
import com.valdato.snuppsdroid.gatekeeper.GatekeeperTopUsersMessage.SecondTabClick
import com.valdato.snuppsdroid.infrastructure.Contracts
import com.valdato.snuppsdroid.infrastructure.ReactiveBus
import com.valdato.snuppsdroid.model.BaseChangeList
import com.valdato.snuppsdroid.model.FollowedState
import com.valdato.snuppsdroid.model.InterestTopUsers
import com.valdato.snuppsdroid.model.User
import com.valdato.snuppsdroid.presentation.search.adapter.SearchGenericRecyclerAdapter
import com.valdato.snuppsdroid.util.ButtonUtil
import com.valdato.snuppsdroid.util.DisplayUtil
import com.valdato.snuppsdroid.util.UiUtil
import com.valdato.snuppsdroid.viewBinder.UserListCardViewBinder
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener
import com.valdato.snuppsdroid.widget.FollowButton

import io.reactivex.functions.Consumer

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class GatekeeperTopUserFragment : BaseRecyclerFragment<InterestTopUsers, SearchGenericRecyclerAdapter<User>>(), CoroutineScope {

    /**
     * Reading this before onViewCreated has assigned it throws
     * UninitializedPropertyAccessException, and it stays unassigned when the argument is missing.
     */
    private lateinit var interestId: String

    override fun getFragmentTitle(): CharSequence? = null

    override fun recyclerViewId(): Int = R.id.resultsRecyclerView

    /**
     * Lazy, so the Job is only created on the first launch or when onDestroy cancels it.
     */
    private val job: Job by lazy { Job() }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onDestroy() {
        // Cancelling here stops follow requests still running, so they cannot touch the adapter
        // after the fragment is gone.
        job.cancel()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.generic_list_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val interestId = arguments?.getString("PARAM_INTEREST_ID")
        // When the check fails the method returns early, leaving both interestId and model
        // unassigned.
        if (!Contracts.ensureNonNull(interestId, "PARAM_INTEREST_ID is required.")) {
            return
        }

        this.interestId = interestId!!

        // dataSource reads the users list from this model.
        model = InterestTopUsers.get(interestId)
    }

    override fun makeAdapter(context: Context?): SearchGenericRecyclerAdapter<User> {
        // Each User is turned into a binder through userViewBinderCreator.
        return SearchGenericRecyclerAdapter(R.layout.user_list_card_loading_layout, Function { userViewBinderCreator(it) })
    }

    override fun dataSource(): BaseChangeList<*>? {
        return model?.users
    }

    override fun getSpaceDecoration(): RecyclerView.ItemDecoration {
        // 9 dp is converted to pixels for the current display before being used as the inset.
        val padding = DisplayUtil.dpToPx(context, 9)
        return SectionAwareInsetDecoration(padding, 0)
    }

    override fun onResume() {
        super.onResume()
        // Subscribing here and unregistering in onPause means messages published while paused are
        // not handled.
        ReactiveBus.getInstance().subscribe(this, Consumer<Any> {
            if (it is GatekeeperTopUsersMessage) {
                this.onMessageReceived(it)
            }
        })
    }

    override fun onPause() {
        super.onPause()
        ReactiveBus.getInstance().unregister(this)
    }

    /**
     * True only while the pager shows this tab. The pager never sets the hint to false on offscreen
     * pages it creates, so userVisibleHint itself cannot tell them apart.
     */
    private var isShownTab = false

    override fun fillView() {
        super.fillView()
        // Gating on the shown tab keeps offscreen pages that fill their data from overwriting the
        // published state of the visible one.
        if (isShownTab) {
            publishCurrentFollowState()
        }
    }


    @Suppress("OverridingDeprecatedMember")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isShownTab = isVisibleToUser
        // Runs for both true and false, and does nothing while model is still null.
        publishCurrentFollowState()
    }

    private fun onMessageReceived(event: GatekeeperTopUsersMessage) {
        // Comparing tabId with interestId skips messages meant for other interests' pages.
        if (event is SecondTabClick && event.tabId == interestId) {
            UiUtil.recyclerViewScrollToTop(recyclerView)
        } else if (event is ChangeFollowState && event.tabId == interestId && event.tabId == interestId) {
            changeFollowState(this, event.newState)
        }
    }

    private fun userViewBinderCreator(user: User): UserListCardViewBinder {
        val viewBinder = UserListCardViewBinder(user, false)
        viewBinder.interestId = interestId
        viewBinder.setOnFollowButtonClickListener(ViewHolderClickListener<UserListCardViewBinder> { view, viewBinder ->
            onFollowButtonClicked(view, viewBinder)
        })

        return viewBinder
    }

    private fun onFollowButtonClicked(view: View, holder: UserListCardViewBinder) {
        val user = holder.model

        // The state is read before the button handler runs, so only a click on an unfollowed user
        // is tracked as FOLLOW.
        if (user.follow.followed == FollowedState.NOT_FOLLOWED) {
            DeepAnalytics.getInstance().trackInteraction(InteractionType.FOLLOW, holder)
        }

        ButtonUtil.handleFollowUserButtonClick(view as FollowButton, user)
        // Listeners registered on this user's follow object are told to refresh.
        user.follow.dispatchToRefreshListeners()
    }

    // FOLLOWED only when there are users and every one of them is followed
    private fun getAggregatedFollowStatus(): FollowedState {
        // With three users and two followed, all yields false, takeIf drops it and the result is
        // NOT_FOLLOWED; an empty list also gives NOT_FOLLOWED.
        return model?.users?.takeIf { it.isNotEmpty() }
            ?.all { it.follow.followed == FollowedState.FOLLOWED }
            ?.takeIf { it }
            ?.let {FollowedState.FOLLOWED } ?: FollowedState.NOT_FOLLOWED
    }

    /**
     * Launched on the main dispatcher under the shared job. A failed request is caught here, so it
     * neither cancels that Job nor stops later launches in this scope.
     */
    private fun changeFollowState(scope: CoroutineScope, newState: FollowedState): Job {
        return scope.launch {
            model?.also {

                // A new service instance is created for each bulk change.
                val userService = UserService()
                // One async request per user, all running concurrently. awaitAll rethrows the
                // first failure; the state the users then have is published instead.
                try {
                    // Under supervisorScope a failing request does not cancel its siblings, so the
                    // other users' requests still run to the end.
                    supervisorScope {
                        val deferrers = it.users.map { user ->
                            async { userService.changeFollowState(user, newState) } }
                        deferrers.awaitAll()
                    }
                } catch (e: RestUpdateException) {
                    publishCurrentFollowState()
                    return@launch
                }

                // Reload so every row shows the state it now has.
                adapter.reloadData()

                // Publishes the requested state rather than recomputing it, and passes true for
                // having users.
                ReactiveBus.getInstance().publish(FollowState(newState, true))
            }
        }
    }

    private fun publishCurrentFollowState() {
        model?.also {
            adapter.reloadData()
            // The second flag is false when the list is empty, alongside NOT_FOLLOWED.
            ReactiveBus.getInstance().publish(FollowState(getAggregatedFollowStatus(), it.users.isNotEmpty()))
        }
    }

}
