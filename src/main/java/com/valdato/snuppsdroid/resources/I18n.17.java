package com.valdato.snuppsdroid.resources;

import android.content.Context;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.text.SpanFormatter;

/**
 * Typed access to the app's string and plural resources. Each entry has a static form that takes
 * any Context, and an instance form that reuses the context held here. Methods with no argument
 * return the resource text as is. Methods taking a CharSequence insert it into the template,
 * keeping spans when the argument is Spanned.
 */
public class I18n {

	/**
	 * Every instance method resolves resources through this context, so the strings follow that
	 * context's configuration, such as its locale. Changing the configuration is seen on the next
	 * call, because nothing here is cached.
	 */
	private final Context context;

	/**
	 * Instance form; delegates to the static overload with the held context.
	 */
	public CharSequence shelfTemplateMakeupTitle() {
		return shelfTemplateMakeupTitle(this.context);
	}

	public CharSequence shelfTemplateMoviesTitle() {
		return shelfTemplateMoviesTitle(this.context);
	}

	/**
	 * Static form for callers that have a Context but no I18n instance. Every call reads the
	 * resource afresh, with nothing cached.
	 */
	public static CharSequence shelfTemplateMoviesTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_movies_title);
	}

	public CharSequence shelfTemplateMusicTitle() {
		return shelfTemplateMusicTitle(this.context);
	}

	public static CharSequence shelfTemplateMusicTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_music_title);
	}

	public CharSequence shelfTemplateNailPolishTitle() {
		return shelfTemplateNailPolishTitle(this.context);
	}

	public static CharSequence shelfTemplateNailPolishTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_nail_polish_title);
	}

	public CharSequence shelfTemplateOutfitsTitle() {
		return shelfTemplateOutfitsTitle(this.context);
	}

	public static CharSequence shelfTemplateOutfitsTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_outfits_title);
	}

	public CharSequence shelfTemplateShoesTitle() {
		return shelfTemplateShoesTitle(this.context);
	}

	public static CharSequence shelfTemplateShoesTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_shoes_title);
	}

	public CharSequence shelfTemplateSneakersTitle() {
		return shelfTemplateSneakersTitle(this.context);
	}

	public static CharSequence shelfTemplateSneakersTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_sneakers_title);
	}

	public CharSequence shelfTemplateSportsTitle() {
		return shelfTemplateSportsTitle(this.context);
	}

	public static CharSequence shelfTemplateSportsTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_sports_title);
	}

	public CharSequence shelfTemplateTechGearTitle() {
		return shelfTemplateTechGearTitle(this.context);
	}

	public static CharSequence shelfTemplateTechGearTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_tech_gear_title);
	}

	public CharSequence shelfTemplateToysTitle() {
		return shelfTemplateToysTitle(this.context);
	}

	public static CharSequence shelfTemplateToysTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_toys_title);
	}

	public CharSequence shelfTemplateTravelBagTitle() {
		return shelfTemplateTravelBagTitle(this.context);
	}

	public static CharSequence shelfTemplateTravelBagTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_travel_bag_title);
	}

	public CharSequence shelfTemplateVintageTitle() {
		return shelfTemplateVintageTitle(this.context);
	}

	public static CharSequence shelfTemplateVintageTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_vintage_title);
	}

	public CharSequence shelfTemplateVinylFiguresTitle() {
		return shelfTemplateVinylFiguresTitle(this.context);
	}

	public static CharSequence shelfTemplateVinylFiguresTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_vinyl_figures_title);
	}

	public CharSequence shelfTemplateWatchesTitle() {
		return shelfTemplateWatchesTitle(this.context);
	}

	public static CharSequence shelfTemplateWatchesTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_template_watches_title);
	}

	public CharSequence shelfTitle() {
		return shelfTitle(this.context);
	}

	public static CharSequence shelfTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_title);
	}

	/**
	 * Returns the hint text as is; no arguments are applied.
	 */
	public CharSequence shelfTitleInputHint() {
		return shelfTitleInputHint(this.context);
	}

	public static CharSequence shelfTitleInputHint(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_title_input_hint);
	}

	public CharSequence shelfValueMessage() {
		return shelfValueMessage(this.context);
	}

	/**
	 * Returned without formatting, so any format specifiers in the resource appear literally.
	 */
	public static CharSequence shelfValueMessage(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_value_message);
	}

	public CharSequence shelfWatchAction() {
		return shelfWatchAction(this.context);
	}

	public static CharSequence shelfWatchAction(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_watch_action);
	}

	/**
	 * Returns the plural string for quantity with sequence inserted. Spans in sequence are kept
	 * only when it is a Spanned, as the static overload explains.
	 */
	public CharSequence shelfWatchingCountTitle(int quantity, CharSequence sequence) {
		return shelfWatchingCountTitle(this.context, quantity, sequence);
	}

	/**
	 * The sequence is only tested for spans, so null or a plain String takes the else branch.
	 * There, String.format prints a null argument as the text "null" rather than throwing.
	 */
	public static CharSequence shelfWatchingCountTitle(@NonNull Context context, int quantity, CharSequence sequence) {
		// This branch keeps spans. Resources.getQuantityString with format arguments goes through
		// String.format, which calls toString() on a CharSequence argument and drops styling,
		// links and other spans. So for a Spanned argument the raw plural template is fetched and
		// SpanFormatter fills it in.
		if (sequence instanceof Spanned) {
			// The locale comes from LocaleUtil for the given context, so digits and other
			// locale-dependent output in the template follow the same locale the plain branch
			// would use through the resources.
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getQuantityString(R.plurals.shelf_watching_count_title, quantity),
				 sequence
			);
		} else {
			// Here quantity only picks the plural form, such as "one" for 1 or "other" for 5 in
			// English. It is not passed as a format argument, so the only value the template can
			// insert is the sequence. A template that expects the count itself would be missing
			// its argument.
			return context.getResources().getQuantityString(R.plurals.shelf_watching_count_title, quantity, sequence);
		}
	}

	public CharSequence shelfWatchingEmptySubtitle() {
		return shelfWatchingEmptySubtitle(this.context);
	}

	public static CharSequence shelfWatchingEmptySubtitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_watching_empty_subtitle);
	}

	public CharSequence shelfWatchingEmptyTitle() {
		return shelfWatchingEmptyTitle(this.context);
	}

	public static CharSequence shelfWatchingEmptyTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_watching_empty_title);
	}

	public CharSequence shelfWatchingTitle() {
		return shelfWatchingTitle(this.context);
	}

	public static CharSequence shelfWatchingTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelf_watching_title);
	}

	public CharSequence shelvesAllTitle() {
		return shelvesAllTitle(this.context);
	}

	public static CharSequence shelvesAllTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelves_all_title);
	}

	public CharSequence shelvesEmptyTitle() {
		return shelvesEmptyTitle(this.context);
	}

	public static CharSequence shelvesEmptyTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelves_empty_title);
	}

	public CharSequence shelvesRecentTitle() {
		return shelvesRecentTitle(this.context);
	}

	public static CharSequence shelvesRecentTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelves_recent_title);
	}

	public CharSequence shelvesSelectAction() {
		return shelvesSelectAction(this.context);
	}

	public static CharSequence shelvesSelectAction(@NonNull Context context) {
		return context.getResources().getString(R.string.shelves_select_action);
	}

	public CharSequence shelvesTitle() {
		return shelvesTitle(this.context);
	}

	public static CharSequence shelvesTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelves_title);
	}

	public CharSequence shelvesTrendingTitle() {
		return shelvesTrendingTitle(this.context);
	}

	public static CharSequence shelvesTrendingTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelves_trending_title);
	}

	public CharSequence shelvesWelcomeAlertSubtitle() {
		return shelvesWelcomeAlertSubtitle(this.context);
	}

	public static CharSequence shelvesWelcomeAlertSubtitle(@NonNull Context context) {
		return context.getResources().getString(R.string.shelves_welcome_alert_subtitle);
	}

	public CharSequence shelvesWelcomeAlertTitle(CharSequence sequence) {
		return shelvesWelcomeAlertTitle(this.context, sequence);
	}

	/**
	 * Template strings with one argument follow this pattern throughout the class. A Spanned
	 * argument goes to SpanFormatter with the unformatted template, and anything else goes to
	 * getString with a format argument. Both paths must read the same resource id, or styled and
	 * unstyled callers would see different text.
	 */
	public static CharSequence shelvesWelcomeAlertTitle(@NonNull Context context, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getString(R.string.shelves_welcome_alert_title),
				 sequence
			);
		} else {
			// getString with an argument uses String.format in the current resource locale. The
			// result is always a plain String, even when the template itself holds markup.
			return context.getResources().getString(R.string.shelves_welcome_alert_title, sequence);
		}
	}

	public CharSequence snuppdateAddAction() {
		return snuppdateAddAction(this.context);
	}

	public static CharSequence snuppdateAddAction(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_add_action);
	}

	public CharSequence snuppdateCaptionInputHint() {
		return snuppdateCaptionInputHint(this.context);
	}

	public static CharSequence snuppdateCaptionInputHint(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_caption_input_hint);
	}

	public CharSequence snuppdateCountTitle(int quantity, CharSequence sequence) {
		return snuppdateCountTitle(this.context, quantity, sequence);
	}

	/**
	 * Same split as shelfWatchingCountTitle: quantity picks the plural form of
	 * snuppdate_count_title, and the sequence is the only format argument. A Spanned sequence is
	 * substituted by SpanFormatter so its spans survive.
	 */
	public static CharSequence snuppdateCountTitle(@NonNull Context context, int quantity, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getQuantityString(R.plurals.snuppdate_count_title, quantity),
				 sequence
			);
		} else {
			// The plain path formats through Resources, which turns the sequence into a String.
			// Any spans on a non-Spanned CharSequence are lost here, because the check above only
			// looks at the runtime type.
			return context.getResources().getQuantityString(R.plurals.snuppdate_count_title, quantity, sequence);
		}
	}

	public CharSequence snuppdateDeleteAction() {
		return snuppdateDeleteAction(this.context);
	}

	public static CharSequence snuppdateDeleteAction(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_delete_action);
	}

	public CharSequence snuppdateEditTitle() {
		return snuppdateEditTitle(this.context);
	}

	public static CharSequence snuppdateEditTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_edit_title);
	}

	public CharSequence snuppdatePostAction() {
		return snuppdatePostAction(this.context);
	}

	public static CharSequence snuppdatePostAction(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_post_action);
	}

	public CharSequence snuppdatePostedTitle() {
		return snuppdatePostedTitle(this.context);
	}

	public static CharSequence snuppdatePostedTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_posted_title);
	}

	public CharSequence snuppdateReportAction() {
		return snuppdateReportAction(this.context);
	}

	public static CharSequence snuppdateReportAction(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_report_action);
	}

	public CharSequence snuppdateReportInputHint() {
		return snuppdateReportInputHint(this.context);
	}

	public static CharSequence snuppdateReportInputHint(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_report_input_hint);
	}

	public CharSequence snuppdateShareTitle() {
		return snuppdateShareTitle(this.context);
	}

	public static CharSequence snuppdateShareTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_share_title);
	}

	public CharSequence snuppdateShowTagsAction() {
		return snuppdateShowTagsAction(this.context);
	}

	public static CharSequence snuppdateShowTagsAction(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_show_tags_action);
	}

	public CharSequence snuppdateTagMessage() {
		return snuppdateTagMessage(this.context);
	}

	public static CharSequence snuppdateTagMessage(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_tag_message);
	}

	public CharSequence snuppdateTaggedItemsTitle() {
		return snuppdateTaggedItemsTitle(this.context);
	}

	public static CharSequence snuppdateTaggedItemsTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_tagged_items_title);
	}

	public CharSequence snuppdateTaggedUsersTitle() {
		return snuppdateTaggedUsersTitle(this.context);
	}

	public static CharSequence snuppdateTaggedUsersTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_tagged_users_title);
	}

	public CharSequence snuppdateTagsSearchInputHint() {
		return snuppdateTagsSearchInputHint(this.context);
	}

	public static CharSequence snuppdateTagsSearchInputHint(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_tags_search_input_hint);
	}

	public CharSequence snuppdateTitle() {
		return snuppdateTitle(this.context);
	}

	public static CharSequence snuppdateTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdate_title);
	}

	public CharSequence snuppdatesEmptySubtitle(CharSequence sequence) {
		return snuppdatesEmptySubtitle(this.context, sequence);
	}

	/**
	 * Inserts sequence into snuppdates_empty_subtitle. The template must take exactly one
	 * argument, because both branches pass only the sequence.
	 */
	public static CharSequence snuppdatesEmptySubtitle(@NonNull Context context, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getString(R.string.snuppdates_empty_subtitle),
				 sequence
			);
		} else {
			return context.getResources().getString(R.string.snuppdates_empty_subtitle, sequence);
		}
	}

	public CharSequence snuppdatesEmptyTitle() {
		return snuppdatesEmptyTitle(this.context);
	}

	public static CharSequence snuppdatesEmptyTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdates_empty_title);
	}

	public CharSequence snuppdatesOwnerEmptySubtitle() {
		return snuppdatesOwnerEmptySubtitle(this.context);
	}

	public static CharSequence snuppdatesOwnerEmptySubtitle(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdates_owner_empty_subtitle);
	}

	public CharSequence snuppdatesRecentTitle() {
		return snuppdatesRecentTitle(this.context);
	}

	public static CharSequence snuppdatesRecentTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdates_recent_title);
	}

	public CharSequence snuppdatesTitle() {
		return snuppdatesTitle(this.context);
	}

	public static CharSequence snuppdatesTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdates_title);
	}

	public CharSequence snuppdatesTrendingTitle() {
		return snuppdatesTrendingTitle(this.context);
	}

	public static CharSequence snuppdatesTrendingTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.snuppdates_trending_title);
	}

	public CharSequence sortAction(CharSequence sequence) {
		return sortAction(this.context, sequence);
	}

	/**
	 * Inserts sequence into sort_action. Formatting rules match shelvesWelcomeAlertTitle.
	 */
	public static CharSequence sortAction(@NonNull Context context, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getString(R.string.sort_action),
				 sequence
			);
		} else {
			return context.getResources().getString(R.string.sort_action, sequence);
		}
	}

	public CharSequence sortDateAddedTitle() {
		return sortDateAddedTitle(this.context);
	}

	public static CharSequence sortDateAddedTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.sort_date_added_title);
	}

	public CharSequence sortManualTitle() {
		return sortManualTitle(this.context);
	}

	public static CharSequence sortManualTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.sort_manual_title);
	}

	public CharSequence sortTitleTitle() {
		return sortTitleTitle(this.context);
	}

	public static CharSequence sortTitleTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.sort_title_title);
	}

	public CharSequence sortValueTitle() {
		return sortValueTitle(this.context);
	}

	public static CharSequence sortValueTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.sort_value_title);
	}

	public CharSequence storagePermissionSubtitle() {
		return storagePermissionSubtitle(this.context);
	}

	public static CharSequence storagePermissionSubtitle(@NonNull Context context) {
		return context.getResources().getString(R.string.storage_permission_subtitle);
	}

	public CharSequence subtitleAdded(CharSequence sequence) {
		return subtitleAdded(this.context, sequence);
	}

	/**
	 * Inserts sequence into subtitle_added. A Spanned value keeps its spans, and other values are
	 * flattened to text.
	 */
	public static CharSequence subtitleAdded(@NonNull Context context, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getString(R.string.subtitle_added),
				 sequence
			);
		} else {
			return context.getResources().getString(R.string.subtitle_added, sequence);
		}
	}

	public CharSequence subtitlePosted(CharSequence sequence) {
		return subtitlePosted(this.context, sequence);
	}

	/**
	 * Inserts sequence into subtitle_posted, with the same span handling as subtitleAdded.
	 */
	public static CharSequence subtitlePosted(@NonNull Context context, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getString(R.string.subtitle_posted),
				 sequence
			);
		} else {
			return context.getResources().getString(R.string.subtitle_posted, sequence);
		}
	}

	public CharSequence threadBlockedBothMessage() {
		return threadBlockedBothMessage(this.context);
	}

	public static CharSequence threadBlockedBothMessage(@NonNull Context context) {
		return context.getResources().getString(R.string.thread_blocked_both_message);
	}

	public CharSequence threadBlockedByMessage(CharSequence sequence) {
		return threadBlockedByMessage(this.context, sequence);
	}

	/**
	 * Inserts sequence into thread_blocked_by_message. A Spanned value keeps its spans in the
	 * result.
	 */
	public static CharSequence threadBlockedByMessage(@NonNull Context context, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getString(R.string.thread_blocked_by_message),
				 sequence
			);
		} else {
			return context.getResources().getString(R.string.thread_blocked_by_message, sequence);
		}
	}

	public CharSequence threadBlockedMessage(CharSequence sequence) {
		return threadBlockedMessage(this.context, sequence);
	}

	/**
	 * Inserts sequence into thread_blocked_message. Formatting matches threadBlockedByMessage.
	 */
	public static CharSequence threadBlockedMessage(@NonNull Context context, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getString(R.string.thread_blocked_message),
				 sequence
			);
		} else {
			return context.getResources().getString(R.string.thread_blocked_message, sequence);
		}
	}

	public CharSequence threadDeleteAction() {
		return threadDeleteAction(this.context);
	}

	public static CharSequence threadDeleteAction(@NonNull Context context) {
		return context.getResources().getString(R.string.thread_delete_action);
	}

	public CharSequence threadEmptyTitle() {
		return threadEmptyTitle(this.context);
	}

	public static CharSequence threadEmptyTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.thread_empty_title);
	}

	public CharSequence threadListingTipsBuyer1Message() {
		return threadListingTipsBuyer1Message(this.context);
	}

	public static CharSequence threadListingTipsBuyer1Message(@NonNull Context context) {
		return context.getResources().getString(R.string.thread_listing_tips_buyer1_message);
	}

	public CharSequence threadListingTipsBuyer2Message() {
		return threadListingTipsBuyer2Message(this.context);
	}

	public static CharSequence threadListingTipsBuyer2Message(@NonNull Context context) {
		return context.getResources().getString(R.string.thread_listing_tips_buyer2_message);
	}

	public CharSequence threadListingTipsBuyer3Message(CharSequence sequence) {
		return threadListingTipsBuyer3Message(this.context, sequence);
	}

	/**
	 * Buyer tips 3 to 5 take an argument, while 1, 2 and 6 do not. Keep each method's argument
	 * count in step with its string resource, because String.format ignores extra arguments and
	 * throws when one is missing.
	 */
	public static CharSequence threadListingTipsBuyer3Message(@NonNull Context context, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getString(R.string.thread_listing_tips_buyer3_message),
				 sequence
			);
		} else {
			return context.getResources().getString(R.string.thread_listing_tips_buyer3_message, sequence);
		}
	}

	public CharSequence threadListingTipsBuyer4Message(CharSequence sequence) {
		return threadListingTipsBuyer4Message(this.context, sequence);
	}

	/**
	 * Inserts sequence into thread_listing_tips_buyer4_message, keeping spans when it is Spanned.
	 */
	public static CharSequence threadListingTipsBuyer4Message(@NonNull Context context, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getString(R.string.thread_listing_tips_buyer4_message),
				 sequence
			);
		} else {
			return context.getResources().getString(R.string.thread_listing_tips_buyer4_message, sequence);
		}
	}

	public CharSequence threadListingTipsBuyer5Message(CharSequence sequence) {
		return threadListingTipsBuyer5Message(this.context, sequence);
	}

	/**
	 * Inserts sequence into thread_listing_tips_buyer5_message, keeping spans when it is Spanned.
	 */
	public static CharSequence threadListingTipsBuyer5Message(@NonNull Context context, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getString(R.string.thread_listing_tips_buyer5_message),
				 sequence
			);
		} else {
			return context.getResources().getString(R.string.thread_listing_tips_buyer5_message, sequence);
		}
	}

	public CharSequence threadListingTipsBuyer6Message() {
		return threadListingTipsBuyer6Message(this.context);
	}

	public static CharSequence threadListingTipsBuyer6Message(@NonNull Context context) {
		return context.getResources().getString(R.string.thread_listing_tips_buyer6_message);
	}

	public CharSequence threadListingTipsBuyerTitle() {
		return threadListingTipsBuyerTitle(this.context);
	}

	public static CharSequence threadListingTipsBuyerTitle(@NonNull Context context) {
		return context.getResources().getString(R.string.thread_listing_tips_buyer_title);
	}

	public CharSequence threadListingTipsSeller1Message() {
		return threadListingTipsSeller1Message(this.context);
	}

	public static CharSequence threadListingTipsSeller1Message(@NonNull Context context) {
		return context.getResources().getString(R.string.thread_listing_tips_seller1_message);
	}

	public CharSequence threadListingTipsSeller2Message() {
		return threadListingTipsSeller2Message(this.context);
	}

	public static CharSequence threadListingTipsSeller2Message(@NonNull Context context) {
		return context.getResources().getString(R.string.thread_listing_tips_seller2_message);
	}

	/**
	 * Only a static form exists for this tip, so callers must pass a Context. Span handling
	 * matches the other one-argument methods.
	 */
	public static CharSequence threadListingTipsSeller3Message(@NonNull Context context, CharSequence sequence) {
		if (sequence instanceof Spanned) {
			return SpanFormatter.format(
				 LocaleUtil.getDefaultLocale(context),
				 context.getResources().getString(R.string.thread_listing_tips_seller3_message),
				 sequence
			);
		} else {
			return context.getResources().getString(R.string.thread_listing_tips_seller3_message, sequence);
		}
	}

}
