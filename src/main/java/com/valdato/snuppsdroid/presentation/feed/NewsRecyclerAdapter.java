/*
 * Builds the rows of a news feed from the adapter's NewsEvent data source. Consecutive events with
 * the same day label share one section under a date header, and each section is kept newest first.
 * A tips carousel and an invite-friends nagger are inserted at positions tied to event timestamps
 * saved in user preferences, so they stay in place when the list is rebuilt. Refreshes of the
 * current user's Stats or Profile, and successful username lookups, trigger a full rebuild through
 * reloadData. Dismissals and tips updates change single rows using the index paths recorded during
 * the last build.
 */
package com.valdato.snuppsdroid.presentation.feed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.decorator.TableViewDecorator;
import com.valdato.snuppsdroid.event.NaggerDismissedEvent;
import com.valdato.snuppsdroid.helper.NaggerHelper;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.infrastructure.preferences.UserSharedPreferences;
import com.valdato.snuppsdroid.model.Following;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.NewsEvent;
import com.valdato.snuppsdroid.model.Profile;
import com.valdato.snuppsdroid.model.RefreshListener;
import com.valdato.snuppsdroid.model.Stats;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.common.ResourceString;
import com.valdato.snuppsdroid.presentation.common.viewbinder.NaggerViewBinder;
import com.valdato.snuppsdroid.presentation.feed.adapter.TipsAndTricksAdapter;
import com.valdato.snuppsdroid.presentation.feed.model.FeedShareable;
import com.valdato.snuppsdroid.presentation.feed.model.FeedShareableModel;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedDateHeaderViewBinder;
import com.valdato.snuppsdroid.text.DateTimeUtil;
import com.valdato.snuppsdroid.tips.service.model.TipSection;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.DateUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.viewBinder.ShimmerViewBinder;
import com.valdato.snuppsdroid.viewBinder.TipsTricksViewBinder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.widget.NaggerOptions;
import com.valdato.text.DateFormats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsRecyclerAdapter extends ModelRecyclerViewAdapter<NewsEvent>
		implements TableViewDecorator.ItemDecorationDelegate, RefreshListener
{
	/**
	 * Tag that removeNaggers passes to getSectionForTag to find the section holding nagger rows.
	 */
	private final String TAG_SECTION_CONTENT = "TagSectionContent";
	private final static int NAGGERS_START_INDEX = 5;

	private Map<String, Long> idMap = new HashMap<>();
	private final Context context;
	private NaggerHelper naggerHelper;
	/**
	 * onNaggerDismissedEvent acts only on nagger types present in this list.
	 */
	private List<NaggerHelper.NaggerType> naggers = new ArrayList<>();
	private final FeedViewBinderFactory.EventListener listener;
	private UserSharedPreferences userPref;
	/**
	 * Shared by every carousel binder this adapter creates; while it is empty, no carousel is
	 * placed.
	 */
	private List<TipSection> tipsAndTricksData = new ArrayList<>();
	/**
	 * Carousel position from building; INVALID_PATH until an anchor is found, and once valid it is
	 * returned unchanged by getTipsIndexPath.
	 */
	private IndexPath tipsIndexPath = IndexPath.INVALID_PATH;
	private TipsAndTricksAdapter.OnTipSectionClickListener tipsClickListener;
	/**
	 * Set by addInviteFriendsNagger and reused by the next build so the nagger keeps its place;
	 * notifyInviteFriendsRemoved also reads it.
	 */
	private IndexPath inviteFriendsNaggerIndexPath = IndexPath.INVALID_PATH;
	/**
	 * Decided once in the constructor; only notifyInviteFriendsRemoved turns it off.
	 */
	private boolean shouldShowInviteFriendsNagger;

	public NewsRecyclerAdapter(Context context, NaggerHelper naggerHelper, FeedViewBinderFactory.EventListener listener)
	{
		// Listeners are added before any refresh starts, so a completed refresh reaches onRefresh
		// and rebuilds the list.
		this.naggerHelper = naggerHelper;
		this.context = context;
		userPref = new UserSharedPreferences(context, User.getMe());
		this.listener = listener;

		// Refresh stats
		User.getMe().getStats().addListener(this);
		if(User.getMe().getStats().isStale())
		{
			User.getMe().getStats().refresh();
		}

		User.getMe().getProfile().addListener(this);
		if(User.getMe().getProfile().isStale())
		{
			User.getMe().getProfile().refresh();
		}

		// Needs userPref, so it must run after userPref is assigned.
		shouldShowInviteFriendsNagger = shouldShowInviteFriendsNagger();
	}

	/**
	 * Replaces every section and notifies a full change, so positions recorded in the previous
	 * build are recomputed.
	 */
	@Override
	public void reloadData()
	{
		setDataSet(createNewsElements());
		notifyDataSetChanged();
	}

	@Override
	public void onRefresh(Model model)
	{
		// Refreshes of any other model are ignored.
		if(model instanceof Stats || model instanceof Profile)
		{
			reloadData();
		}
	}

	public void setTipsClickListener(TipsAndTricksAdapter.OnTipSectionClickListener listener)
	{
		tipsClickListener = listener;
	}

	/**
	 * Only updates an existing carousel row; if the list was built while the data was empty, the
	 * carousel first appears on the next reloadData.
	 */
	public void setTipsTricksDataSource(@NonNull List<TipSection> dataSource)
	{
		this.tipsAndTricksData = dataSource;
		notifyTipsAndTricksChanged();
	}

	public void notifyTipsAndTricksChanged()
	{
		ViewDataBinder viewDataBinder = getElementAtIndexPath(tipsIndexPath);
		// The type check covers a path that points at another row or at no row, in which case
		// nothing is updated.
		if(!(viewDataBinder instanceof TipsTricksViewBinder))
		{
			return;
		}

		TipsTricksViewBinder viewBinder = (TipsTricksViewBinder) viewDataBinder;
		viewBinder.updateTipsData(tipsAndTricksData);
		notifyRowChanged(tipsIndexPath);
	}

	/**
	 * Removes the nagger row in place rather than rebuilding, and clears the flag so later builds
	 * leave it out.
	 */
	public void notifyInviteFriendsRemoved()
	{
		IndexPath indexPath = inviteFriendsNaggerIndexPath;
		ViewDataBinder viewDataBinder = getElementAtIndexPath(inviteFriendsNaggerIndexPath);
		if(!(viewDataBinder instanceof NaggerViewBinder))
		{
			return;
		}

		NaggerViewBinder viewBinder = (NaggerViewBinder) viewDataBinder;

		// The binder is removed from the live section before notifying, so the item count already
		// matches when RecyclerView applies the removal.
		getElementsForSection(indexPath.getSection()).remove(viewBinder);

		shouldShowInviteFriendsNagger = false;

		notifyRowRemoved(indexPath);
	}

	/**
	 * A type not in the naggers list is ignored, so a repeated dismissal of the same type does
	 * nothing.
	 */
	public void onNaggerDismissedEvent(NaggerDismissedEvent event)
	{
		NaggerHelper.NaggerType dismissedNagger = event.getType();
		if(naggers.contains(dismissedNagger))
		{
			naggers.remove(dismissedNagger);
			removeNaggers(dismissedNagger);
		}
	}

	@Override
	public void onLoading()
	{
		// Shows one loading card under a date header for now with no user; the next reloadData
		// replaces it.
		List<ViewDataBinder> elements = new ArrayList<>();
		elements.add(new ShimmerViewBinder(R.layout.snuppdate_card_loading_layout));
		setSingleSection(new Section<>(new FeedDateHeaderViewBinder(new Date().getTime(), null), elements));
		notifyDataSetChanged();
	}

	@Override
	public boolean isSectionEmpty(SectionType section)
	{
		if(section == null)
		{
			return true;
		}

		// Only the first section with a date header counts as empty exactly when it has no rows;
		// all other sections follow the base rule.
		if(section.getHeader() != null && getSectionIndex(section) == 0 &&
		   section.getHeader() instanceof FeedDateHeaderViewBinder)
		{
			return section.getElements().isEmpty();
		}

		return super.isSectionEmpty(section);
	}

	@Override
	public boolean hasSectionHeader(int section)
	{
		// Sections headed by a date header always report a header; other sections defer to the
		// base class.
		if(getHeaderForSection(section) != null &&
		   getHeaderForSection(section) instanceof FeedDateHeaderViewBinder)
		{
			return true;
		}

		return super.hasSectionHeader(section);
	}

	@Override
	public boolean hasSectionHeader(String elementTag)
	{
		if(getHeaderForSection(elementTag) != null &&
		   getHeaderForSection(elementTag) instanceof FeedDateHeaderViewBinder)
		{
			return true;
		}

		return super.hasSectionHeader(elementTag);
	}

	@Override
	public void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int index, ViewDataBinder binder)
	{
		// The avatar listener is set before the base class binds the header.
		if(binder instanceof FeedDateHeaderViewBinder)
		{
			setupDateHeader(index, (FeedDateHeaderViewBinder) binder);
		}

		super.onBindSectionHeaderViewHolder(viewHolder, index, binder);
	}

	/**
	 * If several rows match, the last one is removed; the model is compared to the type by
	 * identity.
	 */
	protected void removeNaggers(NaggerHelper.NaggerType naggerType)
	{
		SectionType section = getSectionForTag(TAG_SECTION_CONTENT);
		List<ViewDataBinder> elements = section.getElements();

		NaggerViewBinder candidate = null;
		for(ViewDataBinder viewBinder : elements)
		{
			if(viewBinder instanceof NaggerViewBinder && viewBinder.getModel() == naggerType)
			{
				candidate = (NaggerViewBinder) viewBinder;
			}
		}

		if(candidate != null)
		{
			// The row index is taken before removal, because indexOf returns -1 once the binder
			// has been removed.
			IndexPath indexPath = new IndexPath(getSectionIndex(section), elements.indexOf(candidate));
			elements.remove(candidate);
			notifyRowRemoved(indexPath);
		}
	}

	/**
	 * Sections follow the data source order, and a new section starts whenever the day label
	 * differs from that of the previous event. A label that comes back after a different one
	 * therefore starts a second section. itemIndex counts the rows produced so far, plus one once
	 * the carousel is placed.
	 */
	private List<SectionType> createNewsElements()
	{
		List<SectionType> sectionList = new ArrayList<>();
		FeedViewBinderFactory factory = new FeedViewBinderFactory(listener);
		factory.setUserNameLookupListener(getUsernameLookupListener());

		// Will use these state to start counting
		long itemIndex = 0;
		// Shadows the field. While the nagger is still shown, its last path is reused; otherwise
		// the loop searches for one.
		IndexPath inviteFriendsNaggerIndexPath = shouldShowInviteFriendsNagger ? this.inviteFriendsNaggerIndexPath :
				IndexPath.INVALID_PATH;
		// -1 means no carousel anchor has been saved yet.
		long tipsTimestamp = userPref.getLong("TIPS_TRICKS_TIMESTAMP", -1);
		boolean tipsCounted = false;

		String currentDate = null;
		Section<ViewDataBinder> currentSection = null;
		for(NewsEvent event : getDataSource())
		{
			List<ViewDataBinder> eventBinders = new ArrayList<>();
			eventBinders.addAll(factory.build(event));
			// Example: three events that each build one binder bring itemIndex to 3, which meets
			// the nagger's threshold.
			itemIndex += eventBinders.size();

			String eventDate = DateTimeUtil.format(context, DateFormats.DAYS_AGO, event.getTimestamp());
			if(!eventDate.equals(currentDate))
			{
				User user = null;
				// Only the first section's header gets the logged-in user; later headers get null.
				if(currentSection == null)
				{
					// First element set the logged in user to date header
					user = User.getMe();
				}

				FeedDateHeaderViewBinder binder = new FeedDateHeaderViewBinder(event.getLocalTimestamp(), user);

				currentSection = new Section<>(binder, eventBinders);
				sectionList.add(currentSection);
			}
			else
			{
				currentSection.getElements().addAll(eventBinders);

				// Rows appended to an existing section are re-sorted; a freshly created section
				// keeps the factory's order.
				sortDescending(currentSection.getElements());
			}

			int sectionIndex = sectionList.indexOf(currentSection);
			// Re-evaluated after every event, because the anchored event can sit in a later
			// section.
			tipsIndexPath = getTipsIndexPath(currentSection, sectionIndex, tipsTimestamp, event.getTimestamp());

			// The carousel is counted once as a row, so it counts toward the nagger's three-row
			// threshold.
			if(!tipsCounted && !tipsIndexPath.equals(IndexPath.INVALID_PATH))
			{
				tipsCounted = true;
				itemIndex++;
			}

			// The search stops once a valid path is found.
			if(inviteFriendsNaggerIndexPath.equals(IndexPath.INVALID_PATH) &&
			   shouldShowInviteFriendsNagger)
			{
				inviteFriendsNaggerIndexPath = getInviteFriendsNaggerIndexPath(currentSection, sectionIndex,
						event.getTimestamp(), itemIndex);
			}

			currentDate = eventDate;
		}

		// The carousel goes in first, so when both share a section the nagger's row index applies
		// to a list that already holds the carousel.
		addTipsAndTricksCarousel(sectionList, tipsIndexPath);
		addInviteFriendsNagger(sectionList, inviteFriendsNaggerIndexPath);

		return sectionList;
	}

	private boolean shouldShowInviteFriendsNagger()
	{
		// A negative value means the nagger was never dismissed, so it is shown.
		long lastTimeNaggerDismissed = userPref.getLong("INVITE_FRIENDS_NAGGER_DISMISSED", -1);
		if(lastTimeNaggerDismissed < 0)
		{
			return true;
		}

		// Check if current user follows at most 10 people. If so, show it more often
		User user = User.getMe();
		long daysPassed = DateUtil.getDaysPassed(lastTimeNaggerDismissed);
		Long followingCount = Following.get(user.getUserId()).getTotalCount();

		Contracts.ensureNonNull(followingCount, "followingCount is required.");

		// Example: following 8 with 15 days passed gives true; following 20 with 15 days passed
		// gives false until more than 28 days have passed.
		return followingCount == null ||
		       (followingCount <= 10 && daysPassed > 14) ||
		       (followingCount > 10 && daysPassed > 28);
	}

	private void addTipsAndTricksCarousel(@NonNull List<SectionType> sectionList, @NonNull IndexPath indexPath)
	{
		if(tipsAndTricksData.isEmpty() || indexPath.equals(IndexPath.INVALID_PATH))
		{
			return;
		}

		int itemIndex = indexPath.getRow();
		int sectionIndex = indexPath.getSection();
		if(sectionIndex >= sectionList.size())
		{
			return;
		}

		List<ViewDataBinder> elements = sectionList.get(sectionIndex).getElements();
		// A row equal to the size appends at the end; a larger row is skipped silently.
		if(itemIndex <= elements.size())
		{
			// Inject tips and tricks at the given row index
			elements.add(itemIndex, createTipTricks());
		}
	}

	private void addInviteFriendsNagger(@NonNull List<SectionType> sectionList, @NonNull IndexPath indexPath)
	{
		if(indexPath.equals(IndexPath.INVALID_PATH))
		{
			return;
		}

		int itemIndex = indexPath.getRow();
		int sectionIndex = indexPath.getSection();
		if(!IterableUtil.isIndexValid(sectionIndex, sectionList))
		{
			return;
		}

		List<ViewDataBinder> section = sectionList.get(sectionIndex).getElements();
		// The path is stored before the row check, so the next build reuses it even if this insert
		// was skipped.
		this.inviteFriendsNaggerIndexPath = indexPath;
		if(itemIndex <= section.size())
		{
			// Inject nagger at the given row index
			section.add(itemIndex, createInviteFiendsNaggerViewBinder());
		}
	}

	/**
	 * On the first placement, once at least three rows exist, the current event's timestamp is
	 * saved as the anchor and the nagger goes at row min(size, 3) of the current section. Example:
	 * five rows gives row 3, two rows gives row 2. On later builds it goes right after the row
	 * whose model has the saved timestamp. Each element's model is cast to FeedShareable.
	 */
	private IndexPath getInviteFriendsNaggerIndexPath(Section<ViewDataBinder> section,
	                                                  int sectionIndex,
	                                                  Long eventTimestamp,
	                                                  long itemIndex)
	{
		List<ViewDataBinder> elements = section.getElements();
		// Nagger final position is based on the timestamp of the event it follows
		long naggerFinalPosition = userPref.getLong("INVITE_FRIENDS_NAGGER_TIMESTAMP", -1);
		if(naggerFinalPosition == -1)
		{
			int elementIndex = elements.size();

			// Wait for 3 elements before showing the nagger
			if(itemIndex >= 3)
			{
				// Save this timestamp as the final position for nagger.
				// This will be used to keep nagger in place even if we refresh the list
				userPref.put("INVITE_FRIENDS_NAGGER_TIMESTAMP", eventTimestamp);
				// Example: with five elements this returns row 3; with two elements it returns row
				// 2, the end of the section.
				return new IndexPath(sectionIndex, elementIndex > 3 ?
						3 :
						elementIndex);
			}
		}
		else
		{
			for(ViewDataBinder element : elements)
			{
				FeedShareable feedShareable = (FeedShareable) element.getModel();
				if(feedShareable.getTimestamp() == naggerFinalPosition)
				{
					// Place the nagger right after the element with the saved timestamp
					return new IndexPath(sectionIndex, elements.indexOf(element) + 1);
				}
			}
		}

		// Returned when the threshold isn't met or the anchor isn't in this section, so the caller
		// tries again with the next event.
		return IndexPath.INVALID_PATH;
	}

	private IndexPath getTipsIndexPath(Section section, int sectionIndex, long tipsTimestamp, long eventTimestamp)
	{
		if(tipsAndTricksData.isEmpty())
		{
			return IndexPath.INVALID_PATH;
		}

		// If we already have the index path for tips & tricks then just job done
		if(!tipsIndexPath.equals(IndexPath.INVALID_PATH))
		{
			return tipsIndexPath;
		}

		// With no saved anchor, the carousel goes at row 1 of the current event's section, and
		// that event's timestamp becomes the anchor.
		if(tipsTimestamp == -1)
		{
			// Store timestamp for tips & tricks to keep it at that position
			tipsIndexPath = new IndexPath(sectionIndex, 1);
			userPref.put("TIPS_TRICKS_TIMESTAMP", eventTimestamp);
		}
		else
		{
			List<ViewDataBinder> elements = section.getElements();
			// If several rows carry the anchor timestamp, the last match wins; with no match the
			// path stays invalid and the next event's section is searched.
			for(ViewDataBinder element : elements)
			{
				FeedShareable feedShareable = (FeedShareable) element.getModel();
				if(feedShareable.getTimestamp() == tipsTimestamp)
				{
					// Place tips & tricks right after the element with the saved timestamp
					tipsIndexPath = new IndexPath(sectionIndex, section.getElements()
					                                                   .indexOf(element) + 1);
				}
			}
		}

		return tipsIndexPath;
	}

	private TipsTricksViewBinder createTipTricks()
	{
		return new TipsTricksViewBinder(tipsAndTricksData, tipsClickListener);
	}

	@NonNull
	private NaggerViewBinder createInviteFiendsNaggerViewBinder()
	{
		NaggerOptions options = new NaggerOptions(ResourceString.of(R.string.feed_invite_friend_alert_title),
				ResourceString.of(R.string.feed_invite_friends_alert_message),
				ResourceString.of(R.string.feed_invite_friends_alert_action),
				ResourceString.of(R.string.action_not_now),
				new Rect(16, 8, 16, 8));

		NaggerViewBinder binder = new NaggerViewBinder(options);
		binder.setOnConfirmButtonClickListener(listener::onInviteFriendsButtonClicked);
		binder.setOnDismissButtonClickListener(listener::onDismissInviteFriendsButtonClicked);
		return binder;
	}

	private void sortDescending(List<ViewDataBinder> elements)
	{
		// Sort newest first
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			elements.sort((o1, o2) -> compareEventTimestamp(o1, o2));
		}
		else
		{
			Collections.sort(elements, (o1, o2) -> compareEventTimestamp(o1, o2));
		}
	}

	private int compareEventTimestamp(ViewDataBinder o1, ViewDataBinder o2)
	{
		// Models of neither type keep 0, so they sort after rows with positive timestamps.
		Long date1 = 0L;
		Long date2 = 0L;
		if(o1.getModel() instanceof NewsEvent)
		{
			date1 = ((NewsEvent) o1.getModel()).getTimestamp();
		}
		else if(o1.getModel() instanceof FeedShareableModel)
		{
			date1 = ((FeedShareableModel) o1.getModel()).getTimestamp();
		}

		if(o2.getModel() instanceof NewsEvent)
		{
			date2 = ((NewsEvent) o2.getModel()).getTimestamp();
		}
		else if(o2.getModel() instanceof FeedShareableModel)
		{
			date2 = ((FeedShareableModel) o2.getModel()).getTimestamp();
		}

		// Arguments are reversed for descending order: a row timestamped 200 comes before one
		// timestamped 100.
		return Long.compare(date2, date1);
	}

	private void setupDateHeader(int sectionIndex, FeedDateHeaderViewBinder binder)
	{
		ViewHolderClickListener<FeedDateHeaderViewBinder> clickListener = null;
		// Only the first section's avatar opens the user's profile; other headers get a null
		// listener, which clears any listener set earlier on this binder.
		if(sectionIndex == 0)
		{
			clickListener = (v, b) -> ActivityLauncher.launchProfile(context, User.getMe());
		}

		binder.setOnAvatarClickListener(clickListener);
	}

	private UsernameLookupListener getUsernameLookupListener()
	{
		// A resolved username rebuilds the whole list so rows can show it; a failure only logs a
		// warning.
		return new UsernameLookupListener()
		{
			@Override
			public void onSuccess(String username, String userId)
			{
				reloadData();
			}

			@Override
			public void onFailure(String username, RestResponse response)
			{
				LogUtil.warn("Unable to lookup username " + username);
			}
		};
	}

	@Override
	public boolean shouldAddLineDivider(IndexPath indexPath)
	{
		// Decorator delegate: the feed draws no line or section dividers and uses no left offset.
		return false;
	}

	@Override
	public boolean shouldAddSectionDivider(IndexPath indexPath)
	{
		return false;
	}

	@Override
	public int dividerLeftOffset(Context context, IndexPath indexPath)
	{
		return 0;
	}
}
