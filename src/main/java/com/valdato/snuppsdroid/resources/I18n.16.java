package com.valdato.snuppsdroid.resources;

import android.content.Context;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.text.SpanFormatter;

/**
 * The warning is suppressed because every accessor is public on purpose, so call sites anywhere in
 * the app can reach them, even where a narrower visibility would compile.
 */
@SuppressWarnings("WeakerAccess")
public class I18n {

    /**
     * Every instance accessor reads strings through this context. Whatever context is kept here
     * stays reachable as long as this object does, so an object held for long should carry a
     * context that may live that long.
     */
    private final Context context;

    /**
     * Each string comes in two forms. The static form takes an explicit context, for callers
     * without an instance. The instance form forwards to it with the stored context, so both forms
     * always return the same text. Resources are read on every call and nothing is cached, so a
     * changed configuration shows up on the next call.
     */
    public static CharSequence settingsPushNotificationNewGroupMemberTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_group_member_title);
    }
    /**
     * Delegates to the static form, so any change to how the text is built belongs there.
     */
    public CharSequence settingsPushNotificationNewGroupMemberTitle() {
        return I18n.settingsPushNotificationNewGroupMemberTitle(this.context);
    }

    public static CharSequence settingsPushNotificationNewGroupTrendingTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_group_trending_title);
    }
    public CharSequence settingsPushNotificationNewGroupTrendingTitle() {
        return I18n.settingsPushNotificationNewGroupTrendingTitle(this.context);
    }

    public static CharSequence settingsPushNotificationNewLikeCommentTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_like_comment_title);
    }
    public CharSequence settingsPushNotificationNewLikeCommentTitle() {
        return I18n.settingsPushNotificationNewLikeCommentTitle(this.context);
    }

    public static CharSequence settingsPushNotificationNewMentionTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_mention_title);
    }
    public CharSequence settingsPushNotificationNewMentionTitle() {
        return I18n.settingsPushNotificationNewMentionTitle(this.context);
    }

    public static CharSequence settingsPushNotificationNewMessageTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_message_title);
    }
    public CharSequence settingsPushNotificationNewMessageTitle() {
        return I18n.settingsPushNotificationNewMessageTitle(this.context);
    }

    public static CharSequence settingsPushNotificationNewPostByFollowingTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_post_by_following_title);
    }
    public CharSequence settingsPushNotificationNewPostByFollowingTitle() {
        return I18n.settingsPushNotificationNewPostByFollowingTitle(this.context);
    }

    public static CharSequence settingsPushNotificationNewPostOwnedTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_post_owned_title);
    }
    public CharSequence settingsPushNotificationNewPostOwnedTitle() {
        return I18n.settingsPushNotificationNewPostOwnedTitle(this.context);
    }

    public static CharSequence settingsPushNotificationNewPostTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_post_title);
    }
    public CharSequence settingsPushNotificationNewPostTitle() {
        return I18n.settingsPushNotificationNewPostTitle(this.context);
    }

    public static CharSequence settingsPushNotificationNewTagTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_tag_title);
    }
    public CharSequence settingsPushNotificationNewTagTitle() {
        return I18n.settingsPushNotificationNewTagTitle(this.context);
    }

    public static CharSequence settingsPushNotificationNewWatcherTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_watcher_title);
    }
    public CharSequence settingsPushNotificationNewWatcherTitle() {
        return I18n.settingsPushNotificationNewWatcherTitle(this.context);
    }

    public static CharSequence settingsPushNotificationNewWowTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notification_new_wow_title);
    }
    public CharSequence settingsPushNotificationNewWowTitle() {
        return I18n.settingsPushNotificationNewWowTitle(this.context);
    }

    /**
     * Title of the push notification settings group, as opposed to the per-event titles above.
     */
    public static CharSequence settingsPushNotificationsTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_push_notifications_title);
    }
    public CharSequence settingsPushNotificationsTitle() {
        return I18n.settingsPushNotificationsTitle(this.context);
    }

    public static CharSequence settingsSaveCapturedImageTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_save_captured_image_title);
    }
    public CharSequence settingsSaveCapturedImageTitle() {
        return I18n.settingsSaveCapturedImageTitle(this.context);
    }

    public static CharSequence settingsTermsPrivacyTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_terms_privacy_title);
    }
    public CharSequence settingsTermsPrivacyTitle() {
        return I18n.settingsTermsPrivacyTitle(this.context);
    }

    public static CharSequence settingsTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.settings_title);
    }
    public CharSequence settingsTitle() {
        return I18n.settingsTitle(this.context);
    }

    public static CharSequence shareContentDefaultMessage(@NonNull final Context context) {
        return context.getResources().getString(R.string.share_content_default_message);
    }
    public CharSequence shareContentDefaultMessage() {
        return I18n.shareContentDefaultMessage(this.context);
    }

    public static CharSequence shareContentDefaultTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.share_content_default_title);
    }
    public CharSequence shareContentDefaultTitle() {
        return I18n.shareContentDefaultTitle(this.context);
    }

    public static CharSequence shareCopyLinkAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.share_copy_link_action);
    }
    public CharSequence shareCopyLinkAction() {
        return I18n.shareCopyLinkAction(this.context);
    }

    public static CharSequence shareExportAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.share_export_action);
    }
    public CharSequence shareExportAction() {
        return I18n.shareExportAction(this.context);
    }

    /**
     * Text with one argument. A Spanned argument needs its own path: Resources.getString with
     * format arguments goes through String.format, which turns each argument into a plain String
     * and drops its spans. SpanFormatter takes the raw template and the argument as they are, so
     * the styling survives. The return type is CharSequence so a styled result can be returned as
     * is.
     */
    public static CharSequence shareExportParamAction(@NonNull final Context context,
                                                      final CharSequence param) {
        // The choice depends only on the runtime type of the argument. A plain String, a
        // StringBuilder or a null argument takes the else branch and yields a plain String. Any
        // Spanned, including a SpannableString with no spans, takes the SpanFormatter path.
        if (param instanceof Spanned) {
            // The locale comes from LocaleUtil, so the styled path formats against an explicit
            // locale and does not rely on the JVM default. The template is fetched unformatted, so
            // its placeholders reach SpanFormatter untouched.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                                        context.getResources().getString(R.string.share_export_param_action),
                                        param);
        } else {
            // The plain path lets the resources format the string, which gives a String with no
            // spans. The template must hold exactly the placeholders the one argument fills, or
            // formatting fails or leaves text unfilled.
            return context.getResources().getString(R.string.share_export_param_action, param);
        }
    }
    /**
     * Forwards to the static form, so the Spanned check happens there.
     */
    public CharSequence shareExportParamAction(final CharSequence param) {
        return I18n.shareExportParamAction(this.context, param);
    }

    /**
     * Same two-path formatting as shareExportParamAction. Only the template resource differs, and
     * keeping the paths identical keeps styled and plain arguments rendering the same words.
     */
    public static CharSequence shareExportSuccessAlertMessage(@NonNull final Context context,
                                                              final CharSequence param) {
        if (param instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                                        context.getResources().getString(R.string.share_export_success_alert_message),
                                        param);
        } else {
            return context.getResources().getString(R.string.share_export_success_alert_message, param);
        }
    }
    public CharSequence shareExportSuccessAlertMessage(final CharSequence param) {
        return I18n.shareExportSuccessAlertMessage(this.context, param);
    }

    /**
     * An alert title that takes an argument, so it follows the same Spanned-preserving rule as the
     * message that goes with it.
     */
    public static CharSequence shareExportSuccessAlertTitle(@NonNull final Context context,
                                                            final CharSequence param) {
        if (param instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                                        context.getResources().getString(R.string.share_export_success_alert_title),
                                        param);
        } else {
            return context.getResources().getString(R.string.share_export_success_alert_title, param);
        }
    }
    public CharSequence shareExportSuccessAlertTitle(final CharSequence param) {
        return I18n.shareExportSuccessAlertTitle(this.context, param);
    }

    public static CharSequence shareLinkCopiedTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.share_link_copied_title);
    }
    public CharSequence shareLinkCopiedTitle() {
        return I18n.shareLinkCopiedTitle(this.context);
    }

    public static CharSequence shareMessageFollowingEmptyMessage(@NonNull final Context context) {
        return context.getResources().getString(R.string.share_message_following_empty_message);
    }
    public CharSequence shareMessageFollowingEmptyMessage() {
        return I18n.shareMessageFollowingEmptyMessage(this.context);
    }

    public static CharSequence shareMyProfileAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.share_my_profile_action);
    }
    public CharSequence shareMyProfileAction() {
        return I18n.shareMyProfileAction(this.context);
    }

    /**
     * The argument is put into the profile share message. A styled argument keeps its spans
     * through SpanFormatter, while a plain one comes back as a plain String.
     */
    public static CharSequence shareMyProfileMessage(@NonNull final Context context,
                                                     final CharSequence param) {
        if (param instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                                        context.getResources().getString(R.string.share_my_profile_message),
                                        param);
        } else {
            return context.getResources().getString(R.string.share_my_profile_message, param);
        }
    }
    public CharSequence shareMyProfileMessage(final CharSequence param) {
        return I18n.shareMyProfileMessage(this.context, param);
    }

    public static CharSequence sharePinterestSuggestedBoardTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.share_pinterest_suggested_board_title);
    }
    public CharSequence sharePinterestSuggestedBoardTitle() {
        return I18n.sharePinterestSuggestedBoardTitle(this.context);
    }

    public static CharSequence shareSaveImageAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.share_save_image_action);
    }
    public CharSequence shareSaveImageAction() {
        return I18n.shareSaveImageAction(this.context);
    }

    public static CharSequence shareTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.share_title);
    }
    public CharSequence shareTitle() {
        return I18n.shareTitle(this.context);
    }

    public static CharSequence shareUserContentMessage(@NonNull final Context context) {
        return context.getResources().getString(R.string.share_user_content_message);
    }
    public CharSequence shareUserContentMessage() {
        return I18n.shareUserContentMessage(this.context);
    }

    public static CharSequence sharedTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shared_title);
    }
    public CharSequence sharedTitle() {
        return I18n.sharedTitle(this.context);
    }

    public static CharSequence sharesEmptyTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shares_empty_title);
    }
    public CharSequence sharesEmptyTitle() {
        return I18n.sharesEmptyTitle(this.context);
    }

    public static CharSequence sharesItemEmptySubtitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shares_item_empty_subtitle);
    }
    public CharSequence sharesItemEmptySubtitle() {
        return I18n.sharesItemEmptySubtitle(this.context);
    }

    public static CharSequence sharesShelfEmptySubtitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shares_shelf_empty_subtitle);
    }
    public CharSequence sharesShelfEmptySubtitle() {
        return I18n.sharesShelfEmptySubtitle(this.context);
    }

    public static CharSequence sharesSnuppdateEmptySubtitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shares_snuppdate_empty_subtitle);
    }
    public CharSequence sharesSnuppdateEmptySubtitle() {
        return I18n.sharesSnuppdateEmptySubtitle(this.context);
    }

    public static CharSequence shelfAddItemsAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_add_items_action);
    }
    public CharSequence shelfAddItemsAction() {
        return I18n.shelfAddItemsAction(this.context);
    }

    /**
     * This is a plural string, and its two inputs have separate jobs. countValue chooses the
     * plural form and count is the text shown in the placeholder. They must describe the same
     * number, or the wording and the digits disagree. For example, countValue 1 with count "1"
     * picks the singular form in English, and countValue 5 with count "5" picks the other form.
     * Passing countValue 5 with count "1" would print "1" inside the plural wording.
     */
    public static CharSequence shelfCountTitle(@NonNull final Context context,
                                               final int countValue,
                                               final CharSequence count) {
        // Only count is checked for spans. countValue is a primitive and serves only to pick a
        // form, so it never reaches the formatter.
        if (count instanceof Spanned) {
            // getQuantityString without format arguments returns the raw template for the form
            // that countValue picks. That form is chosen by the plural rules of the resource
            // locale, which can have more than two forms, such as few and many. SpanFormatter then
            // fills the placeholder while keeping the spans of count.
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                                        context.getResources().getQuantityString(R.plurals.shelf_count_title,
                                                                                 countValue),
                                        count);
        } else {
            // The plain path picks the form and formats in one call, so count ends up as unstyled
            // text. The count text is the format argument here, not countValue, so a formatted
            // string such as "1,024" shows as given.
            return context.getResources().getQuantityString(R.plurals.shelf_count_title, countValue, count);
        }
    }
    /**
     * Forwards both the number used for plural choice and the text that is displayed, and they
     * must agree, as in the static form.
     */
    public CharSequence shelfCountTitle(final int countValue, final CharSequence count) {
        return I18n.shelfCountTitle(this.context, countValue, count);
    }

    public static CharSequence shelfCreateTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_create_title);
    }
    public CharSequence shelfCreateTitle() {
        return I18n.shelfCreateTitle(this.context);
    }

    /**
     * Fills the current shelf value into its template. The Spanned check keeps a styled value
     * styled, and any other value is formatted as plain text.
     */
    public static CharSequence shelfCurrentValue(@NonNull final Context context,
                                                 final CharSequence value) {
        if (value instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                                        context.getResources().getString(R.string.shelf_current_value),
                                        value);
        } else {
            return context.getResources().getString(R.string.shelf_current_value, value);
        }
    }
    public CharSequence shelfCurrentValue(final CharSequence value) {
        return I18n.shelfCurrentValue(this.context, value);
    }

    public static CharSequence shelfDeleteAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_delete_action);
    }
    public CharSequence shelfDeleteAction() {
        return I18n.shelfDeleteAction(this.context);
    }

    public static CharSequence shelfDeleteAlertMessage(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_delete_alert_message);
    }
    public CharSequence shelfDeleteAlertMessage() {
        return I18n.shelfDeleteAlertMessage(this.context);
    }

    public static CharSequence shelfEditAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_edit_action);
    }
    public CharSequence shelfEditAction() {
        return I18n.shelfEditAction(this.context);
    }

    public static CharSequence shelfEditTitleInputHint(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_edit_title_input_hint);
    }
    public CharSequence shelfEditTitleInputHint() {
        return I18n.shelfEditTitleInputHint(this.context);
    }

    /**
     * The user argument is inserted into the empty-shelf subtitle. Passing a Spanned name, for
     * example one styled as a link or in bold, keeps that styling in the result.
     */
    public static CharSequence shelfEmptySubtitle(@NonNull final Context context,
                                                  final CharSequence user) {
        if (user instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                                        context.getResources().getString(R.string.shelf_empty_subtitle),
                                        user);
        } else {
            return context.getResources().getString(R.string.shelf_empty_subtitle, user);
        }
    }
    public CharSequence shelfEmptySubtitle(final CharSequence user) {
        return I18n.shelfEmptySubtitle(this.context, user);
    }

    public static CharSequence shelfMoveItemsAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_move_items_action);
    }
    public CharSequence shelfMoveItemsAction() {
        return I18n.shelfMoveItemsAction(this.context);
    }

    /**
     * The rejected name is shown inside the error text. A styled name keeps its spans, and any
     * other CharSequence is turned into plain text by String.format.
     */
    public static CharSequence shelfNameDuplicateFailureErrorMessage(@NonNull final Context context,
                                                                     final CharSequence name) {
        if (name instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                                        context.getResources().getString(R.string.shelf_name_duplicate_failure_error_message),
                                        name);
        } else {
            return context.getResources().getString(R.string.shelf_name_duplicate_failure_error_message, name);
        }
    }
    public CharSequence shelfNameDuplicateFailureErrorMessage(final CharSequence name) {
        return I18n.shelfNameDuplicateFailureErrorMessage(this.context, name);
    }

    public static CharSequence shelfOwnerEmptySubtitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_owner_empty_subtitle);
    }
    public CharSequence shelfOwnerEmptySubtitle() {
        return I18n.shelfOwnerEmptySubtitle(this.context);
    }

    public static CharSequence shelfOwnerEmptyTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_owner_empty_title);
    }
    public CharSequence shelfOwnerEmptyTitle() {
        return I18n.shelfOwnerEmptyTitle(this.context);
    }

    public static CharSequence shelfPrivacyPrivateSubtitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_privacy_private_subtitle);
    }
    public CharSequence shelfPrivacyPrivateSubtitle() {
        return I18n.shelfPrivacyPrivateSubtitle(this.context);
    }

    public static CharSequence shelfPrivacyPublicSubtitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_privacy_public_subtitle);
    }
    public CharSequence shelfPrivacyPublicSubtitle() {
        return I18n.shelfPrivacyPublicSubtitle(this.context);
    }

    public static CharSequence shelfPrivateTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_private_title);
    }
    public CharSequence shelfPrivateTitle() {
        return I18n.shelfPrivateTitle(this.context);
    }

    /**
     * The price is expected as display text that is already formatted. This method only puts it
     * into the template and applies no currency or number formatting of its own, on either path.
     */
    public static CharSequence shelfPurchasePriceTitle(@NonNull final Context context,
                                                       final CharSequence price) {
        // A Spanned price keeps its styling, such as a smaller currency symbol, because
        // SpanFormatter builds the result around the original spans rather than their string form.
        if (price instanceof Spanned) {
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context),
                                        context.getResources().getString(R.string.shelf_purchase_price_title),
                                        price);
        } else {
            // A plain price is formatted by the resources, and the result is a String.
            return context.getResources().getString(R.string.shelf_purchase_price_title, price);
        }
    }
    public CharSequence shelfPurchasePriceTitle(final CharSequence price) {
        return I18n.shelfPurchasePriceTitle(this.context, price);
    }

    public static CharSequence shelfRecommendations(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_recommendations);
    }
    public CharSequence shelfRecommendations() {
        return I18n.shelfRecommendations(this.context);
    }

    public static CharSequence shelfRemoveItemsAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_remove_items_action);
    }
    public CharSequence shelfRemoveItemsAction() {
        return I18n.shelfRemoveItemsAction(this.context);
    }

    public static CharSequence shelfRemoveItemsAlertMessage(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_remove_items_alert_message);
    }
    public CharSequence shelfRemoveItemsAlertMessage() {
        return I18n.shelfRemoveItemsAlertMessage(this.context);
    }

    public static CharSequence shelfReportAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_report_action);
    }
    public CharSequence shelfReportAction() {
        return I18n.shelfReportAction(this.context);
    }

    public static CharSequence shelfReportInputHint(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_report_input_hint);
    }
    public CharSequence shelfReportInputHint() {
        return I18n.shelfReportInputHint(this.context);
    }

    public static CharSequence shelfSearchInputHint(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_search_input_hint);
    }
    public CharSequence shelfSearchInputHint() {
        return I18n.shelfSearchInputHint(this.context);
    }

    public static CharSequence shelfSelectAction(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_select_action);
    }
    public CharSequence shelfSelectAction() {
        return I18n.shelfSelectAction(this.context);
    }

    public static CharSequence shelfShareTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_share_title);
    }
    public CharSequence shelfShareTitle() {
        return I18n.shelfShareTitle(this.context);
    }

    public static CharSequence shelfSortItemsTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_sort_items_title);
    }
    public CharSequence shelfSortItemsTitle() {
        return I18n.shelfSortItemsTitle(this.context);
    }

    /**
     * The shelf template titles that follow all read their text straight from resources with no
     * arguments, so they need no Spanned handling. Adding a placeholder to one of these strings
     * would mean switching it to the formatted two-path form used above.
     */
    public static CharSequence shelfTemplateArtTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_art_title);
    }
    public CharSequence shelfTemplateArtTitle() {
        return I18n.shelfTemplateArtTitle(this.context);
    }

    public static CharSequence shelfTemplateBooksTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_books_title);
    }
    public CharSequence shelfTemplateBooksTitle() {
        return I18n.shelfTemplateBooksTitle(this.context);
    }

    public static CharSequence shelfTemplateCardCollectionTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_card_collection_title);
    }
    public CharSequence shelfTemplateCardCollectionTitle() {
        return I18n.shelfTemplateCardCollectionTitle(this.context);
    }

    public static CharSequence shelfTemplateCollectiblesTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_collectibles_title);
    }
    public CharSequence shelfTemplateCollectiblesTitle() {
        return I18n.shelfTemplateCollectiblesTitle(this.context);
    }

    public static CharSequence shelfTemplateComicsTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_comics_title);
    }
    public CharSequence shelfTemplateComicsTitle() {
        return I18n.shelfTemplateComicsTitle(this.context);
    }

    public static CharSequence shelfTemplateConsolesTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_consoles_title);
    }
    public CharSequence shelfTemplateConsolesTitle() {
        return I18n.shelfTemplateConsolesTitle(this.context);
    }

    public static CharSequence shelfTemplateCraftsTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_crafts_title);
    }
    public CharSequence shelfTemplateCraftsTitle() {
        return I18n.shelfTemplateCraftsTitle(this.context);
    }

    public static CharSequence shelfTemplateFashionTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_fashion_title);
    }
    public CharSequence shelfTemplateFashionTitle() {
        return I18n.shelfTemplateFashionTitle(this.context);
    }

    public static CharSequence shelfTemplateFavoriteThingsTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_favorite_things_title);
    }
    public CharSequence shelfTemplateFavoriteThingsTitle() {
        return I18n.shelfTemplateFavoriteThingsTitle(this.context);
    }

    public static CharSequence shelfTemplateFoodTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_food_title);
    }
    public CharSequence shelfTemplateFoodTitle() {
        return I18n.shelfTemplateFoodTitle(this.context);
    }

    public static CharSequence shelfTemplateGamesTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_games_title);
    }
    public CharSequence shelfTemplateGamesTitle() {
        return I18n.shelfTemplateGamesTitle(this.context);
    }

    public static CharSequence shelfTemplateHatsTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_hats_title);
    }
    public CharSequence shelfTemplateHatsTitle() {
        return I18n.shelfTemplateHatsTitle(this.context);
    }

    public static CharSequence shelfTemplateHomeDecorTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_home_decor_title);
    }
    public CharSequence shelfTemplateHomeDecorTitle() {
        return I18n.shelfTemplateHomeDecorTitle(this.context);
    }

    public static CharSequence shelfTemplateJewelryTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_jewelry_title);
    }
    public CharSequence shelfTemplateJewelryTitle() {
        return I18n.shelfTemplateJewelryTitle(this.context);
    }

    /**
     * This accessor has only the static form, so it needs a context passed in, unlike the pairs
     * above. It cannot be called through an instance with its stored context.
     */
    public static CharSequence shelfTemplateMakeupTitle(@NonNull final Context context) {
        return context.getResources().getString(R.string.shelf_template_makeup_title);
    }
}
