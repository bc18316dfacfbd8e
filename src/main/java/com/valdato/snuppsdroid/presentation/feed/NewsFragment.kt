/*
 * Shows the news feed as a recycler list backed by the shared NewsFeed model, and turns taps on
 * feed cells into analytics events, share actions and screen launches. onCreateView creates a
 * fresh coroutine job and attaches the model before inflating the layout. onResume registers on
 * the event bus and launches a coroutine that loads unread tip sections into the adapter, and
 * onPause unregisters from the bus. The job lives from onCreateView to onDestroyView, so a tips
 * load still running when the view goes is cancelled with it. The adapter is built in makeAdapter
 * with a lazily made tip-click listener, and dataSource supplies the collection's news events as
 * the list content.
 */
package com.valdato.snuppsdroid.presentation.feed

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.valdato.snuppsdroid.Bus
import com.valdato.snuppsdroid.R
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder
import com.valdato.snuppsdroid.analytics.AnalyticsViewName
import com.valdato.snuppsdroid.analytics.DeepAnalytics
import com.valdato.snuppsdroid.analytics.InteractionType
import com.valdato.snuppsdroid.data.shop.LocationFactory
import com.valdato.snuppsdroid.decorator.TableViewDecorator
import com.valdato.snuppsdroid.event.NaggerDismissedEvent
import com.valdato.snuppsdroid.event.SlidingTabSecondClickEvent
import com.valdato.snuppsdroid.fragment.BaseRecyclerFragment
import com.valdato.snuppsdroid.helper.NaggerHelper
import com.valdato.snuppsdroid.infrastructure.preferences.UserSharedPreferences
import com.valdato.snuppsdroid.model.BaseChangeList
import com.valdato.snuppsdroid.model.Item
import com.valdato.snuppsdroid.model.NewsEvent
import com.valdato.snuppsdroid.model.NewsEventCollection
import com.valdato.snuppsdroid.model.NewsFeed
import com.valdato.snuppsdroid.model.SnuppdateTag
import com.valdato.snuppsdroid.model.User
import com.valdato.snuppsdroid.presentation.common.viewbinder.NaggerViewBinder
import com.valdato.snuppsdroid.presentation.feed.adapter.TipsAndTricksAdapter
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostItemViewBinder
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostShelfViewBinder
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostSnuppdateViewBinder
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostTextViewBinder
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedRecommendationCarouselViewBinder
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedShelfViewBinder
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedSingleItemViewBinder
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedSnuppdateViewBinder
import com.valdato.snuppsdroid.presentation.search.SearchType
import com.valdato.snuppsdroid.share.ShareManager
import com.valdato.snuppsdroid.tips.service.TipsAndTricksService
import com.valdato.snuppsdroid.tips.service.model.TipSection
import com.valdato.snuppsdroid.ui.ActivityLauncher
import com.valdato.snuppsdroid.util.UiUtil
import com.valdato.snuppsdroid.widget.SnuppdateBubble
import com.squareup.otto.Subscribe

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NewsFragment : BaseRecyclerFragment<NewsEventCollection, NewsRecyclerAdapter>(),
    FeedViewBinderFactory.EventListener, CoroutineScope {

    /**
     * Assigned in onCreateView and read by coroutineContext, so launching a coroutine before the
     * view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var job: Job

    /**
     * Lazy, so one listener instance is made the first time makeAdapter needs it and reused for
     * any later adapter; a tapped section is forwarded to openTipSection.
     */
    private val tipsClickListener by lazy {
        object : TipsAndTricksAdapter.OnTipSectionClickListener {
            override fun onTipsClick(section: TipSection) {
                openTipSection(section)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new job is made for every view, because the previous one was cancelled in
        // onDestroyView and a cancelled job would reject new launches.
        job = Job()
        // Set through setModel, so the feed is hooked to paging as well as listened to.
        setModel(NewsFeed.get())
        return inflater.inflate(R.layout.news_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        Bus.register(this)
        // A detached fragment has no context, so the tips load is skipped rather than run without
        // one.
        val context = context ?: return
        // Runs on every resume, so the unread tip sections are fetched again each time the feed
        // returns to the foreground.
        fillTipsAndTricksDataSource(this, context, adapter)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register call in onResume, so bus events reach the fragment only while it
        // is resumed.
        Bus.unregister(this)
    }

    override fun onDestroyView() {
        // Cancelled before the base class tears down the view, which cancels any tips load still
        // running under this job.
        job.cancel()
        super.onDestroyView()
    }

    /**
     * Main is paired with this fragment's job, so coroutines launched here run on the UI thread
     * and can touch the adapter. The job is recreated each time the view is created, and it is
     * cancelled when the view is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    @Subscribe
    fun onSecondTabClick(event: SlidingTabSecondClickEvent) {
        // The event carries the id of the tab tapped a second time; only the feed tab scrolls the
        // list back to the top.
        if (event.id == R.id.tab_feed) {
            UiUtil.recyclerViewScrollToTop(recyclerView)
        }
    }

    override fun logo(): Drawable? {
        val context = context ?: return null
        return ContextCompat.getDrawable(context, R.drawable.icon_actionbar_logo)
    }

    override fun getFragmentTitle(): CharSequence? = null

    @Subscribe
    fun onNaggerDismissedEvent(event: NaggerDismissedEvent) {
        // The check skips the event when no adapter exists yet; otherwise the adapter handles the
        // dismissed nagger.
        if (adapter != null) {
            adapter.onNaggerDismissedEvent(event)
        }
    }

    override fun recyclerViewId(): Int = R.id.recycler_view

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        enableAnalytics(AnalyticsViewName.FEED)

        // With no item animator, changes to the list are applied without change animations.
        recyclerView.setItemAnimator(null)
    }

    private fun openTipSection(section: TipSection) {
        val context = context ?: return
        ActivityLauncher.launchTipsAndTricks(context, section)
    }

    /**
     * FeedViewBinderFactory.EventListener implementation
     */

    override fun onShelfPostClicked(view: View?, binder: FeedGroupPostShelfViewBinder) {
        // Each of the three group-post click handlers records an OPEN interaction for the binder,
        // then opens the post from the binder's model.
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, binder)
        ActivityLauncher.launchPost(context, binder.model.groupPost, false, false)
    }

    override fun onSnuppdatePostClicked(view: View?, binder: FeedGroupPostSnuppdateViewBinder) {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, binder)
        ActivityLauncher.launchPost(context, binder.model.groupPost, false, false)
    }

    override fun onItemPostClicked(view: View?, binder: FeedGroupPostItemViewBinder) {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, binder)
        ActivityLauncher.launchPost(context, binder.model.groupPost, false, false)
    }

    override fun onItemHashTagClicked(tag: String) {
        ActivityLauncher.launchSearchActivityHashtag(context, SearchType.ALL, tag)
    }

    override fun onItemMentionLinkClicked(userId: String) {
        ActivityLauncher.launchProfile(activity, User.get(userId))
    }

    override fun onItemShareButtonClicked(view: View, binder: FeedSingleItemViewBinder) {
        // Expects the cell's model to carry an item; a null item throws NullPointerException, and
        // the same holds for the share handlers below.
        ShareManager.share(view.context, this, binder.model.item!!)
    }

    override fun onSnuppdateShareButtonClicked(view: View, binder: FeedSnuppdateViewBinder) {
        ShareManager.share(view.context, this, binder.model.snuppdate!!)
    }

    override fun onSnuppdateTagClicked(bubble: SnuppdateBubble, snuppdateTag: SnuppdateTag) {
        // The bubble's model is untyped: a User opens a profile, an Item opens the single-item
        // screen, and any other value does nothing.
        val sharable: Any? = bubble.model
        if (sharable is User) {
            ActivityLauncher.launchProfile(context, sharable)
        } else if (sharable is Item) {
            ActivityLauncher.launchItemContainerSingle(context, sharable, false)
        }
    }

    override fun onShelfShareButtonClicked(view: View, binder: FeedShelfViewBinder) {
        ShareManager.share(view.context, this, binder.model.shelf!!)
    }

    override fun onGroupPostItemShareClicked(view: View, binder: FeedGroupPostItemViewBinder) {
        ShareManager.share(view.context, this, binder.model.groupPost!!)
    }

    override fun onGroupPostSnuppdateShareClick(view: View, binder: FeedGroupPostSnuppdateViewBinder) {
        ShareManager.share(view.context, this, binder.model.groupPost!!)
    }

    override fun onGroupPostShelfShareClick(view: View, binder: FeedGroupPostShelfViewBinder) {
        ShareManager.share(view.context, this, binder.model.groupPost!!)
    }

    override fun onGroupPostTextShareClick(view: View, binder: FeedGroupPostTextViewBinder) {
        ShareManager.share(view.context, this, binder.model.groupPost!!)
    }

    override fun onRecommendedViewAllButton(view: View, binder: ViewDataBinder<*, *>) {
        // The cast assumes only carousel binders call this; any other binder type throws
        // ClassCastException.
        val recommendationCarouselViewBinder = binder as FeedRecommendationCarouselViewBinder<*, *>
        val uri = recommendationCarouselViewBinder.uri
        // A carousel with no type opens nothing.
        val recommendationType = recommendationCarouselViewBinder.type ?: return
        // Each recommended type opens its matching list screen for the carousel's uri; for example
        // NEW_RECOMMENDED_SHELVES opens the shelf list, and other event types are ignored.
        when (recommendationType) {
            NewsEvent.NewsEventType.NEW_RECOMMENDED_USERS -> ActivityLauncher.launchUserListRecommend(context, uri)
            NewsEvent.NewsEventType.NEW_RECOMMENDED_SHELVES -> ActivityLauncher.launchShelfListRecommend(context, uri)
            NewsEvent.NewsEventType.NEW_RECOMMENDED_ITEMS -> ActivityLauncher.launchItemsListRecommend(context, uri)
            NewsEvent.NewsEventType.NEW_RECOMMENDED_SNUPPDATES -> ActivityLauncher.launchSnuppdateListRecommend(context, uri)
            NewsEvent.NewsEventType.NEW_RECOMMENDED_GROUPS -> ActivityLauncher.launchGroupListRecommend(context, uri)
            else -> return
        }
    }

    override fun onInviteFriendsButtonClicked(view: View, binder: NaggerViewBinder) {
        // Opening the invite screen also dismisses the nagger, the same as tapping its dismiss
        // button.
        ActivityLauncher.launchInvite(activity)
        dismissInviteFriendsNagger(view.context)
    }

    override fun onDismissInviteFriendsButtonClicked(view: View, binder: NaggerViewBinder) {
        dismissInviteFriendsNagger(view.context)
    }

    override fun makeAdapter(context: Context): NewsRecyclerAdapter {
        // The fragment is passed as the event listener, so binder callbacks arrive in the handlers
        // above; the tips listener is attached before the adapter is returned.
        val adapter = NewsRecyclerAdapter(context, NaggerHelper.getInstance(application), this)
        adapter.setTipsClickListener(tipsClickListener)
        return adapter
    }

    override fun getSpaceDecoration(): RecyclerView.ItemDecoration {
        return TableViewDecorator(context)
    }

    override fun dataSource(): BaseChangeList<*> {
        // The model is cast to NewsEventCollection, so a model of another type throws
        // ClassCastException here.
        return (model as NewsEventCollection).newsEvents
    }

    /**
     * Only the "ebay" section is filtered: it is hidden when LocationFactory.canUserList() is
     * false, and every other name returns true.
     */
    private fun shouldShowShopTips(sectionName: String): Boolean {
        if ("ebay" == sectionName && !LocationFactory.canUserList()) {
            return false
        }
        return true
    }

    private fun dismissInviteFriendsNagger(context: Context) {
        // The dismissal time is stored in the current user's preferences under the given key, then
        // the adapter is told to remove the invite row.
        UserSharedPreferences(context, User.getMe())
            .put(
                "INVITE_FRIENDS_NAGGER_DISMISSED",
                System.currentTimeMillis()
            )
        adapter.notifyInviteFriendsRemoved()
    }

    /**
     * Launched in the given scope, here the fragment, so the work runs on Main under the
     * fragment's job and the adapter can be updated directly; the launched Job is returned.
     */
    private fun fillTipsAndTricksDataSource(
        scope: CoroutineScope,
        context: Context,
        adapter: NewsRecyclerAdapter
    ) = scope.launch {
        // When the service returns null sections, the adapter keeps its current tips; otherwise
        // the returned sections become the adapter's tips data.
        TipsAndTricksService.Factory.build(context)
            .getNotReadSections()
            ?.apply { adapter.setTipsTricksDataSource(this) }
    }

    companion object {

        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance(): NewsFragment {
            return NewsFragment()
        }
    }
}
