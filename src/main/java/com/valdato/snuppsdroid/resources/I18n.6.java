package com.valdato.snuppsdroid.resources;

import android.content.Context;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.text.SpanFormatter;

/**
 * Typed accessors for string resources. Each string has a static form that takes a Context and an
 * instance form that uses the held context, so callers without an I18n instance get the same text.
 */
@SuppressWarnings({"SameParameterValue", "unused"})
public class I18n {
    // Every instance method reads its text through this context, so the text follows that
    // context's resources and configuration.
    private final Context context;

    public CharSequence groupShareSearchPublicShelvesEmptyTitle() {
        return groupShareSearchPublicShelvesEmptyTitle(context);
    }

    public static CharSequence groupShareSearchPublicSnuppdatesEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_share_search_public_snuppdates_empty_subtitle);
    }

    public CharSequence groupShareSearchPublicSnuppdatesEmptySubtitle() {
        return groupShareSearchPublicSnuppdatesEmptySubtitle(context);
    }

    public static CharSequence groupShareSearchPublicSnuppdatesEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_share_search_public_snuppdates_empty_title);
    }

    public CharSequence groupShareSearchPublicSnuppdatesEmptyTitle() {
        return groupShareSearchPublicSnuppdatesEmptyTitle(context);
    }

    public static CharSequence groupShareSearchShelvesEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_share_search_shelves_empty_subtitle);
    }

    public CharSequence groupShareSearchShelvesEmptySubtitle() {
        return groupShareSearchShelvesEmptySubtitle(context);
    }

    public static CharSequence groupShareSearchSnuppdatesEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_share_search_snuppdates_empty_subtitle);
    }

    public CharSequence groupShareSearchSnuppdatesEmptySubtitle() {
        return groupShareSearchSnuppdatesEmptySubtitle(context);
    }

    public static CharSequence groupShareShelfNoPrivateGroupsEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_share_shelf_no_private_groups_empty_subtitle);
    }

    public CharSequence groupShareShelfNoPrivateGroupsEmptySubtitle() {
        return groupShareShelfNoPrivateGroupsEmptySubtitle(context);
    }

    public static CharSequence groupShareSnuppdateNoPrivateGroupsEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_share_snuppdate_no_private_groups_empty_subtitle);
    }

    public CharSequence groupShareSnuppdateNoPrivateGroupsEmptySubtitle() {
        return groupShareSnuppdateNoPrivateGroupsEmptySubtitle(context);
    }

    public static CharSequence groupShareTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.group_share_title);
    }

    public CharSequence groupShareTitle() {
        return groupShareTitle(context);
    }

    // When the argument is a Spanned, it goes through SpanFormatter, because the plain
    // getString(id, args) path formats with String.format and would flatten the argument to plain
    // text, dropping its styling. A null argument is not a Spanned, so it takes the plain path,
    // where String.format renders it as the text "null".
    public static CharSequence groupViewAction(@NonNull Context context, CharSequence groupName) {
        // The locale for the Spanned path comes from LocaleUtil for this context, so the
        // formatting of the template matches the plain path, which uses the resources' own
        // configuration.
        if (groupName instanceof Spanned)
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.group_view_action), groupName);
        else
            return context.getResources().getString(R.string.group_view_action, groupName);
    }

    // Delegates to the static form with the held context. The Spanned or plain branch is chosen
    // there, from the runtime type of groupName.
    public CharSequence groupViewAction(CharSequence groupName) {
        return groupViewAction(context, groupName);
    }

    public static CharSequence groupsMyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.groups_my_title);
    }

    public CharSequence groupsMyTitle() {
        return groupsMyTitle(context);
    }

    public static CharSequence groupsRecentTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.groups_recent_title);
    }

    public CharSequence groupsRecentTitle() {
        return groupsRecentTitle(context);
    }

    public static CharSequence groupsSearchInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.groups_search_input_hint);
    }

    public CharSequence groupsSearchInputHint() {
        return groupsSearchInputHint(context);
    }

    public static CharSequence groupsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.groups_title);
    }

    public CharSequence groupsTitle() {
        return groupsTitle(context);
    }

    // Follows the same Spanned or plain split as groupViewAction. A styled interest name keeps its
    // spans, while a plain String or null is formatted by String.format.
    public static CharSequence groupsTopInterestTitle(@NonNull Context context, CharSequence interestName) {
        // The template is fetched unformatted here because SpanFormatter does the substitution
        // itself. Passing the argument to getString as well would format it twice.
        if (interestName instanceof Spanned)
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.groups_top_interest_title), interestName);
        else
            return context.getResources().getString(R.string.groups_top_interest_title, interestName);
    }

    public CharSequence groupsTopInterestTitle(CharSequence interestName) {
        return groupsTopInterestTitle(context, interestName);
    }

    public static CharSequence groupsTrendingTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.groups_trending_title);
    }

    public CharSequence groupsTrendingTitle() {
        return groupsTrendingTitle(context);
    }

    public static CharSequence groupsYourTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.groups_your_title);
    }

    public CharSequence groupsYourTitle() {
        return groupsYourTitle(context);
    }

    public static CharSequence imageDeleteAction(@NonNull Context context) {
        return context.getResources().getString(R.string.image_delete_action);
    }

    public CharSequence imageDeleteAction() {
        return imageDeleteAction(context);
    }

    public static CharSequence imageEditCropAction(@NonNull Context context) {
        return context.getResources().getString(R.string.image_edit_crop_action);
    }

    public CharSequence imageEditCropAction() {
        return imageEditCropAction(context);
    }

    public static CharSequence imageEditFiveToFourRatioAction(@NonNull Context context) {
        return context.getResources().getString(R.string.image_edit_five_to_four_ratio_action);
    }

    public CharSequence imageEditFiveToFourRatioAction() {
        return imageEditFiveToFourRatioAction(context);
    }

    public static CharSequence imageEditFiveToSevenRatioAction(@NonNull Context context) {
        return context.getResources().getString(R.string.image_edit_five_to_seven_ratio_action);
    }

    public CharSequence imageEditFiveToSevenRatioAction() {
        return imageEditFiveToSevenRatioAction(context);
    }

    public static CharSequence imageEditFourToFiveRatioAction(@NonNull Context context) {
        return context.getResources().getString(R.string.image_edit_four_to_five_ratio_action);
    }

    public CharSequence imageEditFourToFiveRatioAction() {
        return imageEditFourToFiveRatioAction(context);
    }

    public static CharSequence imageEditOneToOneRatioAction(@NonNull Context context) {
        return context.getResources().getString(R.string.image_edit_one_to_one_ratio_action);
    }

    public CharSequence imageEditOneToOneRatioAction() {
        return imageEditOneToOneRatioAction(context);
    }

    public static CharSequence imageEditThreeToFourRatioAction(@NonNull Context context) {
        return context.getResources().getString(R.string.image_edit_three_to_four_ratio_action);
    }

    public CharSequence imageEditThreeToFourRatioAction() {
        return imageEditThreeToFourRatioAction(context);
    }

    public static CharSequence imageEditTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.image_edit_title);
    }

    public CharSequence imageEditTitle() {
        return imageEditTitle(context);
    }

    public static CharSequence imageEditTwoToThreeRatioAction(@NonNull Context context) {
        return context.getResources().getString(R.string.image_edit_two_to_three_ratio_action);
    }

    public CharSequence imageEditTwoToThreeRatioAction() {
        return imageEditTwoToThreeRatioAction(context);
    }

    public static CharSequence imagePrivateTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.image_private_title);
    }

    public CharSequence imagePrivateTitle() {
        return imagePrivateTitle(context);
    }

    // Both ints are passed as positional format arguments in this order. The template decides how
    // they are shown, so swapping the parameters swaps the displayed numbers.
    public static CharSequence imageRangeTitle(@NonNull Context context, int indexBegin, int countTotal) {
        return context.getResources().getString(R.string.image_range_title, indexBegin, countTotal);
    }

    // No range check is made here. Callers are responsible for passing an index and a total that
    // make sense together.
    public CharSequence imageRangeTitle(int indexBegin, int countTotal) {
        return imageRangeTitle(context, indexBegin, countTotal);
    }

    public static CharSequence interestAddAction(@NonNull Context context) {
        return context.getResources().getString(R.string.interest_add_action);
    }

    public CharSequence interestAddAction() {
        return interestAddAction(context);
    }

    public static CharSequence interestSelectorSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.interest_selector_subtitle);
    }

    public CharSequence interestSelectorSubtitle() {
        return interestSelectorSubtitle(context);
    }

    public static CharSequence invitationsPendingEmptySubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.invitations_pending_empty_subtitle);
    }

    public CharSequence invitationsPendingEmptySubtitle() {
        return invitationsPendingEmptySubtitle(context);
    }

    public static CharSequence invitationsPendingEmptyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.invitations_pending_empty_title);
    }

    public CharSequence invitationsPendingEmptyTitle() {
        return invitationsPendingEmptyTitle(context);
    }

    public static CharSequence invitationsPendingTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.invitations_pending_title);
    }

    public CharSequence invitationsPendingTitle() {
        return invitationsPendingTitle(context);
    }

    public static CharSequence invitationsShowAllAction(@NonNull Context context) {
        return context.getResources().getString(R.string.invitations_show_all_action);
    }

    public CharSequence invitationsShowAllAction() {
        return invitationsShowAllAction(context);
    }

    public static CharSequence itemAddAction(@NonNull Context context) {
        return context.getResources().getString(R.string.item_add_action);
    }

    public CharSequence itemAddAction() {
        return itemAddAction(context);
    }

    public static CharSequence itemAddMoreItemsMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.item_add_more_items_message);
    }

    public CharSequence itemAddMoreItemsMessage() {
        return itemAddMoreItemsMessage(context);
    }

    public static CharSequence itemAddTimeoutAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.item_add_timeout_alert_message);
    }

    public CharSequence itemAddTimeoutAlertMessage() {
        return itemAddTimeoutAlertMessage(context);
    }

    public static CharSequence itemAddTimeoutAlertTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_add_timeout_alert_title);
    }

    public CharSequence itemAddTimeoutAlertTitle() {
        return itemAddTimeoutAlertTitle(context);
    }

    public static CharSequence itemAddTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_add_title);
    }

    public CharSequence itemAddTitle() {
        return itemAddTitle(context);
    }

    public static CharSequence itemAttributeCreatorTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_creator_title);
    }

    public CharSequence itemAttributeCreatorTitle() {
        return itemAttributeCreatorTitle(context);
    }

    public static CharSequence itemAttributeCurrentValueTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_current_value_title);
    }

    public CharSequence itemAttributeCurrentValueTitle() {
        return itemAttributeCurrentValueTitle(context);
    }

    public static CharSequence itemAttributeDateOfPurchaseTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_date_of_purchase_title);
    }

    public CharSequence itemAttributeDateOfPurchaseTitle() {
        return itemAttributeDateOfPurchaseTitle(context);
    }

    public static CharSequence itemAttributeGroupDetailsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_group_details_title);
    }

    public CharSequence itemAttributeGroupDetailsTitle() {
        return itemAttributeGroupDetailsTitle(context);
    }

    public static CharSequence itemAttributeGroupNotesTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_group_notes_title);
    }

    public CharSequence itemAttributeGroupNotesTitle() {
        return itemAttributeGroupNotesTitle(context);
    }

    public static CharSequence itemAttributeGroupValueTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_group_value_title);
    }

    public CharSequence itemAttributeGroupValueTitle() {
        return itemAttributeGroupValueTitle(context);
    }

    public static CharSequence itemAttributeGroupWarrantyTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_group_warranty_title);
    }

    public CharSequence itemAttributeGroupWarrantyTitle() {
        return itemAttributeGroupWarrantyTitle(context);
    }

    public static CharSequence itemAttributeLocationTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_location_title);
    }

    public CharSequence itemAttributeLocationTitle() {
        return itemAttributeLocationTitle(context);
    }

    public static CharSequence itemAttributeManufacturerTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_manufacturer_title);
    }

    public CharSequence itemAttributeManufacturerTitle() {
        return itemAttributeManufacturerTitle(context);
    }

    public static CharSequence itemAttributeModelNumberTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_model_number_title);
    }

    public CharSequence itemAttributeModelNumberTitle() {
        return itemAttributeModelNumberTitle(context);
    }

    public static CharSequence itemAttributeNoteTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_note_title);
    }

    public CharSequence itemAttributeNoteTitle() {
        return itemAttributeNoteTitle(context);
    }

    public static CharSequence itemAttributePrivateDetailsSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_private_details_subtitle);
    }

    public CharSequence itemAttributePrivateDetailsSubtitle() {
        return itemAttributePrivateDetailsSubtitle(context);
    }

    public static CharSequence itemAttributePublicDetailsSubtitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_public_details_subtitle);
    }

    public CharSequence itemAttributePublicDetailsSubtitle() {
        return itemAttributePublicDetailsSubtitle(context);
    }

    public static CharSequence itemAttributePublicDetailsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_public_details_title);
    }

    public CharSequence itemAttributePublicDetailsTitle() {
        return itemAttributePublicDetailsTitle(context);
    }

    public static CharSequence itemAttributePurchasePriceTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_purchase_price_title);
    }

    public CharSequence itemAttributePurchasePriceTitle() {
        return itemAttributePurchasePriceTitle(context);
    }

    public static CharSequence itemAttributePurchasedFromTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_purchased_from_title);
    }

    public CharSequence itemAttributePurchasedFromTitle() {
        return itemAttributePurchasedFromTitle(context);
    }

    public static CharSequence itemAttributeQuantityTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_quantity_title);
    }

    public CharSequence itemAttributeQuantityTitle() {
        return itemAttributeQuantityTitle(context);
    }

    public static CharSequence itemAttributeSerialNumberTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_serial_number_title);
    }

    public CharSequence itemAttributeSerialNumberTitle() {
        return itemAttributeSerialNumberTitle(context);
    }

    public static CharSequence itemAttributeWarrantyExpirationDateTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_warranty_expiration_date_title);
    }

    public CharSequence itemAttributeWarrantyExpirationDateTitle() {
        return itemAttributeWarrantyExpirationDateTitle(context);
    }

    public static CharSequence itemAttributeWarrantyNumberTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_warranty_number_title);
    }

    public CharSequence itemAttributeWarrantyNumberTitle() {
        return itemAttributeWarrantyNumberTitle(context);
    }

    public static CharSequence itemAttributeYearMadeTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_attribute_year_made_title);
    }

    public CharSequence itemAttributeYearMadeTitle() {
        return itemAttributeYearMadeTitle(context);
    }

    public static CharSequence itemChooseToListTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_choose_to_list_title);
    }

    public CharSequence itemChooseToListTitle() {
        return itemChooseToListTitle(context);
    }

    // The count only selects the plural form, and countString is the text substituted into it. The
    // two may differ: count 1000 picks the form for 1000, while countString may be a formatted
    // "1,000".
    public static CharSequence itemCountTitle(@NonNull Context context, int count, CharSequence countString) {
        // The Spanned path fetches the quantity template unformatted and lets SpanFormatter
        // substitute countString with its styling kept. The plain path lets getQuantityString
        // format countString directly.
        if (countString instanceof Spanned)
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getQuantityString(R.plurals.item_count_title, count), countString);
        else
            return context.getResources().getQuantityString(R.plurals.item_count_title, count, countString);
    }

    // Delegates with the held context. Keep count and countString consistent, because only count
    // drives the grammatical form.
    public CharSequence itemCountTitle(int count, CharSequence countString) {
        return itemCountTitle(context, count, countString);
    }

    public static CharSequence itemDeleteAction(@NonNull Context context) {
        return context.getResources().getString(R.string.item_delete_action);
    }

    public CharSequence itemDeleteAction() {
        return itemDeleteAction(context);
    }

    public static CharSequence itemDeleteAlertMessage(@NonNull Context context) {
        return context.getResources().getString(R.string.item_delete_alert_message);
    }

    public CharSequence itemDeleteAlertMessage() {
        return itemDeleteAlertMessage(context);
    }

    public static CharSequence itemDetailsTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_details_title);
    }

    public CharSequence itemDetailsTitle() {
        return itemDetailsTitle(context);
    }

    public static CharSequence itemEditAdditionalImagesTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_edit_additional_images_title);
    }

    public CharSequence itemEditAdditionalImagesTitle() {
        return itemEditAdditionalImagesTitle(context);
    }

    public static CharSequence itemEditAllTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_edit_all_title);
    }

    public CharSequence itemEditAllTitle() {
        return itemEditAllTitle(context);
    }

    // The rating is passed as a single positional format argument. Its range is not checked here.
    public static CharSequence itemEditRatingValueTitle(@NonNull Context context, int rating) {
        return context.getResources().getString(R.string.item_edit_rating_value_title, rating);
    }

    public CharSequence itemEditRatingValueTitle(int rating) {
        return itemEditRatingValueTitle(context, rating);
    }

    public static CharSequence itemEditTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_edit_title);
    }

    public CharSequence itemEditTitle() {
        return itemEditTitle(context);
    }

    public static CharSequence itemEditUnshelvedTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_edit_unshelved_title);
    }

    public CharSequence itemEditUnshelvedTitle() {
        return itemEditUnshelvedTitle(context);
    }

    // Uses the same plural split as itemCountTitle. The count picks the plural form of the
    // image-add message, and countString is what is shown in it.
    public static CharSequence itemImageAddMessage(@NonNull Context context, int count, CharSequence countString) {
        // The quantity template is fetched without arguments so that SpanFormatter can insert a
        // styled countString without losing its spans.
        if (countString instanceof Spanned)
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getQuantityString(R.plurals.item_image_add_message, count), countString);
        else
            return context.getResources().getQuantityString(R.plurals.item_image_add_message, count, countString);
    }

    // Delegates with the held context. The branch between Spanned and plain formatting is decided
    // by the runtime type of countString.
    public CharSequence itemImageAddMessage(int count, CharSequence countString) {
        return itemImageAddMessage(context, count, countString);
    }

    public static CharSequence itemImageSetCoverAction(@NonNull Context context) {
        return context.getResources().getString(R.string.item_image_set_cover_action);
    }

    public CharSequence itemImageSetCoverAction() {
        return itemImageSetCoverAction(context);
    }

    // A Spanned clientName keeps its styling through SpanFormatter. Any other value, including
    // null, is flattened by String.format inside getString.
    public static CharSequence itemListAction(@NonNull Context context, CharSequence clientName) {
        if (clientName instanceof Spanned)
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.item_list_action), clientName);
        else
            return context.getResources().getString(R.string.item_list_action, clientName);
    }

    public CharSequence itemListAction(CharSequence clientName) {
        return itemListAction(context, clientName);
    }

    public static CharSequence itemLocationTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_location_title);
    }

    public CharSequence itemLocationTitle() {
        return itemLocationTitle(context);
    }

    // The shelf name is formatted with the same Spanned or plain split as the other
    // single-argument titles. Null goes through the plain path.
    public static CharSequence itemMoreOnShelfTitle(@NonNull Context context, CharSequence shelfName) {
        if (shelfName instanceof Spanned)
            return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.item_more_on_shelf_title), shelfName);
        else
            return context.getResources().getString(R.string.item_more_on_shelf_title, shelfName);
    }

    public CharSequence itemMoreOnShelfTitle(CharSequence shelfName) {
        return itemMoreOnShelfTitle(context, shelfName);
    }

    public static CharSequence itemOnTheseShelvesTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_on_these_shelves_title);
    }

    public CharSequence itemOnTheseShelvesTitle() {
        return itemOnTheseShelvesTitle(context);
    }

    // indexBegin and countTotal are passed in this order as format arguments, matching
    // imageRangeTitle. The template sets the wording and decides whether the index is shown as
    // given.
    public static CharSequence itemRangeTitle(@NonNull Context context, int indexBegin, int countTotal) {
        return context.getResources().getString(R.string.item_range_title, indexBegin, countTotal);
    }

    public CharSequence itemRangeTitle(int indexBegin, int countTotal) {
        return itemRangeTitle(context, indexBegin, countTotal);
    }

    public static CharSequence itemReportInputHint(@NonNull Context context) {
        return context.getResources().getString(R.string.item_report_input_hint);
    }

    public CharSequence itemReportInputHint() {
        return itemReportInputHint(context);
    }

    public static CharSequence itemReportTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_report_title);
    }

    public CharSequence itemReportTitle() {
        return itemReportTitle(context);
    }

    // Unlike the other strings, only the static form is defined here, so callers must supply a
    // Context.
    public static CharSequence itemShareTitle(@NonNull Context context) {
        return context.getResources().getString(R.string.item_share_title);
    }
}
