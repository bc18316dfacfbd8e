package com.valdato.snuppsdroid.resources;

import android.content.Context;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.text.SpanFormatter;

/**
 * Gathers the notification message builders. Each one has a static form that takes an explicit
 * Context and an instance form that uses the stored context. When adding a message, keep both
 * forms and the same argument order, because callers may use either.
 */
public class I18n
{
    /**
     * Used by every instance method as the Context for resource lookup and locale. It is final, so
     * one I18n always formats against the same Context's resources.
     */
    private final Context context;

	/**
	 * Passes the arguments straight through to the static overload in the same order. Each
	 * argument fills the next placeholder of the string resource, so swapping two names would put
	 * the wrong person into the text.
	 */
	public CharSequence notificationAlsoCommentOnPost3UsersMessage(CharSequence user1FullName, CharSequence user2FullName, CharSequence user3FullName, CharSequence postUserFullName, CharSequence postContent)  {
		return I18n.notificationAlsoCommentOnPost3UsersMessage(context, user1FullName, user2FullName, user3FullName, postUserFullName, postContent);
	}

	/**
	 * If any text argument is Spanned, it goes through SpanFormatter so its styling survives.
	 * Otherwise it uses Resources.getString with format arguments, which goes through
	 * String.format and keeps only the plain text of each argument. The int n is never Spanned, so
	 * it is left out of the check. A null argument fails instanceof and so takes the plain path,
	 * where String.format prints it as "null".
	 */
	public static CharSequence notificationAlsoCommentOnPostNUsersMessage(@NonNull Context context, CharSequence user1FullName, CharSequence user2FullName, int n, CharSequence postUserFullName, CharSequence postContent)  {
		// Any one styled argument is enough to pick the span-preserving path. Checking only some
		// arguments would silently drop styling from the others.
		if (user1FullName instanceof Spanned || user2FullName instanceof Spanned || postUserFullName instanceof Spanned || postContent instanceof Spanned) {
			// The raw, unformatted template is fetched first so SpanFormatter can fill the
			// placeholders itself with the locale from LocaleUtil. The arguments must follow the
			// same order as the getString call below, so both paths produce the same sentence.
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_also_comment_on_post_n_users_message), user1FullName, user2FullName, n, postUserFullName, postContent);
		} else {
			// Plain path. The placeholder count and types in the resource must match these five
			// arguments, with n as an integer; a mismatch throws at format time.
			return context.getResources().getString(R.string.notification_also_comment_on_post_n_users_message, user1FullName, user2FullName, n, postUserFullName, postContent);
		}
	}

	/**
	 * Instance form; it delegates with the stored context.
	 */
	public CharSequence notificationAlsoCommentOnPostNUsersMessage(CharSequence user1FullName, CharSequence user2FullName, int n, CharSequence postUserFullName, CharSequence postContent)  {
		return I18n.notificationAlsoCommentOnPostNUsersMessage(context, user1FullName, user2FullName, n, postUserFullName, postContent);
	}

	/**
	 * Same dual-path pattern as the other builders: Spanned input goes to SpanFormatter, otherwise
	 * plain getString formatting. Four text arguments, all checked for Spanned.
	 */
	public static CharSequence notificationAlsoCommentOnSnuppdate1UserMessage(@NonNull Context context, CharSequence user1FullName, CharSequence snuppdateUserFullName, CharSequence snuppdateSnuppName, CharSequence snuppdateContent)  {
		if (user1FullName instanceof Spanned || snuppdateUserFullName instanceof Spanned || snuppdateSnuppName instanceof Spanned || snuppdateContent instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_also_comment_on_snuppdate1_user_message), user1FullName, snuppdateUserFullName, snuppdateSnuppName, snuppdateContent);
		} else {
			return context.getResources().getString(R.string.notification_also_comment_on_snuppdate1_user_message, user1FullName, snuppdateUserFullName, snuppdateSnuppName, snuppdateContent);
		}
	}

	public CharSequence notificationAlsoCommentOnSnuppdate1UserMessage(CharSequence user1FullName, CharSequence snuppdateUserFullName, CharSequence snuppdateSnuppName, CharSequence snuppdateContent)  {
		return I18n.notificationAlsoCommentOnSnuppdate1UserMessage(context, user1FullName, snuppdateUserFullName, snuppdateSnuppName, snuppdateContent);
	}

	/**
	 * Two-user variant. Both user names plus the snuppdate fields are checked, so styling on any
	 * of them keeps the span path.
	 */
	public static CharSequence notificationAlsoCommentOnSnuppdate2UsersMessage(@NonNull Context context, CharSequence user1FullName, CharSequence user2FullName, CharSequence snuppdateUserFullName, CharSequence snuppdateContent)  {
		if (user1FullName instanceof Spanned || user2FullName instanceof Spanned || snuppdateUserFullName instanceof Spanned || snuppdateContent instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_also_comment_on_snuppdate2_users_message), user1FullName, user2FullName, snuppdateUserFullName, snuppdateContent);
		} else {
			return context.getResources().getString(R.string.notification_also_comment_on_snuppdate2_users_message, user1FullName, user2FullName, snuppdateUserFullName, snuppdateContent);
		}
	}

	public CharSequence notificationAlsoCommentOnSnuppdate2UsersMessage(CharSequence user1FullName, CharSequence user2FullName, CharSequence snuppdateUserFullName, CharSequence snuppdateContent)  {
		return I18n.notificationAlsoCommentOnSnuppdate2UsersMessage(context, user1FullName, user2FullName, snuppdateUserFullName, snuppdateContent);
	}

	/**
	 * Three-user variant. All five text arguments are checked; leaving one out of the condition
	 * would flatten its styling when it alone is Spanned.
	 */
	public static CharSequence notificationAlsoCommentOnSnuppdate3UsersMessage(@NonNull Context context, CharSequence user1FullName, CharSequence user2FullName, CharSequence user3FullName, CharSequence snuppdateUserFullName, CharSequence snuppdateContent)  {
		if (user1FullName instanceof Spanned || user2FullName instanceof Spanned || user3FullName instanceof Spanned || snuppdateUserFullName instanceof Spanned || snuppdateContent instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_also_comment_on_snuppdate3_users_message), user1FullName, user2FullName, user3FullName, snuppdateUserFullName, snuppdateContent);
		} else {
			return context.getResources().getString(R.string.notification_also_comment_on_snuppdate3_users_message, user1FullName, user2FullName, user3FullName, snuppdateUserFullName, snuppdateContent);
		}
	}

	public CharSequence notificationAlsoCommentOnSnuppdate3UsersMessage(CharSequence user1FullName, CharSequence user2FullName, CharSequence user3FullName, CharSequence snuppdateUserFullName, CharSequence snuppdateContent)  {
		return I18n.notificationAlsoCommentOnSnuppdate3UsersMessage(context, user1FullName, user2FullName, user3FullName, snuppdateUserFullName, snuppdateContent);
	}

	/**
	 * N-user variant. Two names are shown, and n is passed as an int between them, matching the
	 * resource's placeholder order. Only the CharSequence arguments can carry spans, so n is not
	 * tested.
	 */
	public static CharSequence notificationAlsoCommentOnSnuppdateNUsersMessage(@NonNull Context context, CharSequence user1FullName, CharSequence user2FullName, int n, CharSequence snuppdateUserFullName, CharSequence snuppdateContent)  {
		if (user1FullName instanceof Spanned || user2FullName instanceof Spanned || snuppdateUserFullName instanceof Spanned || snuppdateContent instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_also_comment_on_snuppdate_n_users_message), user1FullName, user2FullName, n, snuppdateUserFullName, snuppdateContent);
		} else {
			return context.getResources().getString(R.string.notification_also_comment_on_snuppdate_n_users_message, user1FullName, user2FullName, n, snuppdateUserFullName, snuppdateContent);
		}
	}

	public CharSequence notificationAlsoCommentOnSnuppdateNUsersMessage(CharSequence user1FullName, CharSequence user2FullName, int n, CharSequence snuppdateUserFullName, CharSequence snuppdateContent)  {
		return I18n.notificationAlsoCommentOnSnuppdateNUsersMessage(context, user1FullName, user2FullName, n, snuppdateUserFullName, snuppdateContent);
	}

	/**
	 * Like-notification builders follow the same rule. The positional argument order must match
	 * the placeholders in the matching string resource.
	 */
	public static CharSequence notificationCommentLiked1UserMessage(@NonNull Context context, CharSequence user1FullName, CharSequence commentUserFullName, CharSequence commentSnuppName)  {
		if (user1FullName instanceof Spanned || commentUserFullName instanceof Spanned || commentSnuppName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_liked1_user_message), user1FullName, commentUserFullName, commentSnuppName);
		} else {
			return context.getResources().getString(R.string.notification_comment_liked1_user_message, user1FullName, commentUserFullName, commentSnuppName);
		}
	}

	public CharSequence notificationCommentLiked1UserMessage(CharSequence user1FullName, CharSequence commentUserFullName, CharSequence commentSnuppName)  {
		return I18n.notificationCommentLiked1UserMessage(context, user1FullName, commentUserFullName, commentSnuppName);
	}

	/**
	 * Two-user like message; four text arguments, all included in the Spanned test.
	 */
	public static CharSequence notificationCommentLiked2UsersMessage(@NonNull Context context, CharSequence user1FullName, CharSequence user2FullName, CharSequence commentUserFullName, CharSequence commentSnuppName)  {
		if (user1FullName instanceof Spanned || user2FullName instanceof Spanned || commentUserFullName instanceof Spanned || commentSnuppName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_liked2_users_message), user1FullName, user2FullName, commentUserFullName, commentSnuppName);
		} else {
			return context.getResources().getString(R.string.notification_comment_liked2_users_message, user1FullName, user2FullName, commentUserFullName, commentSnuppName);
		}
	}

	public CharSequence notificationCommentLiked2UsersMessage(CharSequence user1FullName, CharSequence user2FullName, CharSequence commentUserFullName, CharSequence commentSnuppName)  {
		return I18n.notificationCommentLiked2UsersMessage(context, user1FullName, user2FullName, commentUserFullName, commentSnuppName);
	}

	/**
	 * Three-user like message; five text arguments, all included in the Spanned test.
	 */
	public static CharSequence notificationCommentLiked3UsersMessage(@NonNull Context context, CharSequence user1FullName, CharSequence user2FullName, CharSequence user3FullName, CharSequence commentUserFullName, CharSequence commentSnuppName)  {
		if (user1FullName instanceof Spanned || user2FullName instanceof Spanned || user3FullName instanceof Spanned || commentUserFullName instanceof Spanned || commentSnuppName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_liked3_users_message), user1FullName, user2FullName, user3FullName, commentUserFullName, commentSnuppName);
		} else {
			return context.getResources().getString(R.string.notification_comment_liked3_users_message, user1FullName, user2FullName, user3FullName, commentUserFullName, commentSnuppName);
		}
	}

	public CharSequence notificationCommentLiked3UsersMessage(CharSequence user1FullName, CharSequence user2FullName, CharSequence user3FullName, CharSequence commentUserFullName, CharSequence commentSnuppName)  {
		return I18n.notificationCommentLiked3UsersMessage(context, user1FullName, user2FullName, user3FullName, commentUserFullName, commentSnuppName);
	}

	/**
	 * N-user like message; the int n sits third, matching the resource's placeholder order.
	 */
	public static CharSequence notificationCommentLikedNUsersMessage(@NonNull Context context, CharSequence user1FullName, CharSequence user2FullName, int n, CharSequence commentUserFullName, CharSequence commentSnuppName)  {
		if (user1FullName instanceof Spanned || user2FullName instanceof Spanned || commentUserFullName instanceof Spanned || commentSnuppName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_liked_n_users_message), user1FullName, user2FullName, n, commentUserFullName, commentSnuppName);
		} else {
			return context.getResources().getString(R.string.notification_comment_liked_n_users_message, user1FullName, user2FullName, n, commentUserFullName, commentSnuppName);
		}
	}

	public CharSequence notificationCommentLikedNUsersMessage(CharSequence user1FullName, CharSequence user2FullName, int n, CharSequence commentUserFullName, CharSequence commentSnuppName)  {
		return I18n.notificationCommentLikedNUsersMessage(context, user1FullName, user2FullName, n, commentUserFullName, commentSnuppName);
	}

	/**
	 * mentioningUserId is formatted as text like the names. It is included in the Spanned check,
	 * so a styled id also selects the span path.
	 */
	public static CharSequence notificationCommentMentionedMessage(@NonNull Context context, CharSequence userFullName, CharSequence mentioningUserFullName, CharSequence mentioningUserId)  {
		if (userFullName instanceof Spanned || mentioningUserFullName instanceof Spanned || mentioningUserId instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_mentioned_message), userFullName, mentioningUserFullName, mentioningUserId);
		} else {
			return context.getResources().getString(R.string.notification_comment_mentioned_message, userFullName, mentioningUserFullName, mentioningUserId);
		}
	}

	public CharSequence notificationCommentMentionedMessage(CharSequence userFullName, CharSequence mentioningUserFullName, CharSequence mentioningUserId)  {
		return I18n.notificationCommentMentionedMessage(context, userFullName, mentioningUserFullName, mentioningUserId);
	}

	/**
	 * Here the comment content is the second argument, between the commenter and the item owner.
	 * Callers must keep that order, since it differs from the snuppdate builders.
	 */
	public static CharSequence notificationCommentOnItem1UserMessage(@NonNull Context context, CharSequence commentingUserFullName, CharSequence commentContent, CharSequence commentUserFullName, CharSequence entityName)  {
		if (commentingUserFullName instanceof Spanned || commentContent instanceof Spanned || commentUserFullName instanceof Spanned || entityName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_on_item1_user_message), commentingUserFullName, commentContent, commentUserFullName, entityName);
		} else {
			return context.getResources().getString(R.string.notification_comment_on_item1_user_message, commentingUserFullName, commentContent, commentUserFullName, entityName);
		}
	}

	public CharSequence notificationCommentOnItem1UserMessage(CharSequence commentingUserFullName, CharSequence commentContent, CharSequence commentUserFullName, CharSequence entityName)  {
		return I18n.notificationCommentOnItem1UserMessage(context, commentingUserFullName, commentContent, commentUserFullName, entityName);
	}

	/**
	 * The parameters run user2FullName then user1FullName, and that reversed order is forwarded
	 * unchanged to both formatters. Reordering them here would change which name lands in which
	 * placeholder.
	 */
	public static CharSequence notificationCommentOnItem2UsersMessage(@NonNull Context context, CharSequence user2FullName, CharSequence user1FullName, CharSequence commentUserFullName, CharSequence entityName)  {
		if (user2FullName instanceof Spanned || user1FullName instanceof Spanned || commentUserFullName instanceof Spanned || entityName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_on_item2_users_message), user2FullName, user1FullName, commentUserFullName, entityName);
		} else {
			return context.getResources().getString(R.string.notification_comment_on_item2_users_message, user2FullName, user1FullName, commentUserFullName, entityName);
		}
	}

	public CharSequence notificationCommentOnItem2UsersMessage(CharSequence user2FullName, CharSequence user1FullName, CharSequence commentUserFullName, CharSequence entityName)  {
		return I18n.notificationCommentOnItem2UsersMessage(context, user2FullName, user1FullName, commentUserFullName, entityName);
	}

	/**
	 * Names are passed from user3 down to user1, in the resource's placeholder order, on both
	 * paths.
	 */
	public static CharSequence notificationCommentOnItem3UsersMessage(@NonNull Context context, CharSequence user3FullName, CharSequence user2FullName, CharSequence user1FullName, CharSequence commentUserFullName, CharSequence entityName)  {
		if (user3FullName instanceof Spanned || user2FullName instanceof Spanned || user1FullName instanceof Spanned || commentUserFullName instanceof Spanned || entityName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_on_item3_users_message), user3FullName, user2FullName, user1FullName, commentUserFullName, entityName);
		} else {
			return context.getResources().getString(R.string.notification_comment_on_item3_users_message, user3FullName, user2FullName, user1FullName, commentUserFullName, entityName);
		}
	}

	public CharSequence notificationCommentOnItem3UsersMessage(CharSequence user3FullName, CharSequence user2FullName, CharSequence user1FullName, CharSequence commentUserFullName, CharSequence entityName)  {
		return I18n.notificationCommentOnItem3UsersMessage(context, user3FullName, user2FullName, user1FullName, commentUserFullName, entityName);
	}

	/**
	 * n2FullName and n1FullName come before the int n2, and that order is kept on both paths. n2
	 * is a primitive and is not part of the Spanned check.
	 */
	public static CharSequence notificationCommentOnItemNUsersMessage(@NonNull Context context, CharSequence n2FullName, CharSequence n1FullName, int n2, CharSequence commentUserFullName, CharSequence entityName)  {
		if (n2FullName instanceof Spanned || n1FullName instanceof Spanned || commentUserFullName instanceof Spanned || entityName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_on_item_n_users_message), n2FullName, n1FullName, n2, commentUserFullName, entityName);
		} else {
			return context.getResources().getString(R.string.notification_comment_on_item_n_users_message, n2FullName, n1FullName, n2, commentUserFullName, entityName);
		}
	}

	public CharSequence notificationCommentOnItemNUsersMessage(CharSequence n2FullName, CharSequence n1FullName, int n2, CharSequence commentUserFullName, CharSequence entityName)  {
		return I18n.notificationCommentOnItemNUsersMessage(context, n2FullName, n1FullName, n2, commentUserFullName, entityName);
	}

	/**
	 * Same argument layout as the item variant: commenter, content, owner, entity name.
	 */
	public static CharSequence notificationCommentOnPost1UserMessage(@NonNull Context context, CharSequence commentingUserFullName, CharSequence commentContent, CharSequence commentUserFullName, CharSequence entityName)  {
		if (commentingUserFullName instanceof Spanned || commentContent instanceof Spanned || commentUserFullName instanceof Spanned || entityName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_on_post1_user_message), commentingUserFullName, commentContent, commentUserFullName, entityName);
		} else {
			return context.getResources().getString(R.string.notification_comment_on_post1_user_message, commentingUserFullName, commentContent, commentUserFullName, entityName);
		}
	}

	public CharSequence notificationCommentOnPost1UserMessage(CharSequence commentingUserFullName, CharSequence commentContent, CharSequence commentUserFullName, CharSequence entityName)  {
		return I18n.notificationCommentOnPost1UserMessage(context, commentingUserFullName, commentContent, commentUserFullName, entityName);
	}

	/**
	 * Reversed user order, user2 before user1, as in the item two-user builder; it is forwarded
	 * unchanged.
	 */
	public static CharSequence notificationCommentOnPost2UsersMessage(@NonNull Context context, CharSequence user2FullName, CharSequence user1FullName, CharSequence commentUserFullName, CharSequence entityName)  {
		if (user2FullName instanceof Spanned || user1FullName instanceof Spanned || commentUserFullName instanceof Spanned || entityName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_on_post2_users_message), user2FullName, user1FullName, commentUserFullName, entityName);
		} else {
			return context.getResources().getString(R.string.notification_comment_on_post2_users_message, user2FullName, user1FullName, commentUserFullName, entityName);
		}
	}

	public CharSequence notificationCommentOnPost2UsersMessage(CharSequence user2FullName, CharSequence user1FullName, CharSequence commentUserFullName, CharSequence entityName)  {
		return I18n.notificationCommentOnPost2UsersMessage(context, user2FullName, user1FullName, commentUserFullName, entityName);
	}

	/**
	 * Names run user3 to user1 on both paths.
	 */
	public static CharSequence notificationCommentOnPost3UsersMessage(@NonNull Context context, CharSequence user3FullName, CharSequence user2FullName, CharSequence user1FullName, CharSequence commentUserFullName, CharSequence entityName)  {
		if (user3FullName instanceof Spanned || user2FullName instanceof Spanned || user1FullName instanceof Spanned || commentUserFullName instanceof Spanned || entityName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_on_post3_users_message), user3FullName, user2FullName, user1FullName, commentUserFullName, entityName);
		} else {
			return context.getResources().getString(R.string.notification_comment_on_post3_users_message, user3FullName, user2FullName, user1FullName, commentUserFullName, entityName);
		}
	}

	public CharSequence notificationCommentOnPost3UsersMessage(CharSequence user3FullName, CharSequence user2FullName, CharSequence user1FullName, CharSequence commentUserFullName, CharSequence entityName)  {
		return I18n.notificationCommentOnPost3UsersMessage(context, user3FullName, user2FullName, user1FullName, commentUserFullName, entityName);
	}

	/**
	 * n2FullName, n1FullName and then the int n2, in the same order as the item N-user builder.
	 */
	public static CharSequence notificationCommentOnPostNUsersMessage(@NonNull Context context, CharSequence n2FullName, CharSequence n1FullName, int n2, CharSequence commentUserFullName, CharSequence entityName)  {
		if (n2FullName instanceof Spanned || n1FullName instanceof Spanned || commentUserFullName instanceof Spanned || entityName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_on_post_n_users_message), n2FullName, n1FullName, n2, commentUserFullName, entityName);
		} else {
			return context.getResources().getString(R.string.notification_comment_on_post_n_users_message, n2FullName, n1FullName, n2, commentUserFullName, entityName);
		}
	}

	public CharSequence notificationCommentOnPostNUsersMessage(CharSequence n2FullName, CharSequence n1FullName, int n2, CharSequence commentUserFullName, CharSequence entityName)  {
		return I18n.notificationCommentOnPostNUsersMessage(context, n2FullName, n1FullName, n2, commentUserFullName, entityName);
	}

	/**
	 * Snuppdate one-user comment message; four text arguments, all checked for Spanned.
	 */
	public static CharSequence notificationCommentOnSnuppdate1UserMessage(@NonNull Context context, CharSequence user1FullName, CharSequence snuppdateUserFullName, CharSequence snuppdateSnuppName, CharSequence snuppdateContent)  {
		if (user1FullName instanceof Spanned || snuppdateUserFullName instanceof Spanned || snuppdateSnuppName instanceof Spanned || snuppdateContent instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_on_snuppdate1_user_message), user1FullName, snuppdateUserFullName, snuppdateSnuppName, snuppdateContent);
		} else {
			return context.getResources().getString(R.string.notification_comment_on_snuppdate1_user_message, user1FullName, snuppdateUserFullName, snuppdateSnuppName, snuppdateContent);
		}
	}

	public CharSequence notificationCommentOnSnuppdate1UserMessage(CharSequence user1FullName, CharSequence snuppdateUserFullName, CharSequence snuppdateSnuppName, CharSequence snuppdateContent)  {
		return I18n.notificationCommentOnSnuppdate1UserMessage(context, user1FullName, snuppdateUserFullName, snuppdateSnuppName, snuppdateContent);
	}

	/**
	 * Although this is a snuppdate builder, its trailing arguments are comment user and comment
	 * snupp name. They are passed positionally exactly as declared.
	 */
	public static CharSequence notificationCommentOnSnuppdate2UsersMessage(@NonNull Context context, CharSequence user1FullName, CharSequence user2FullName, CharSequence commentUserFullName, CharSequence commentSnuppName)  {
		if (user1FullName instanceof Spanned || user2FullName instanceof Spanned || commentUserFullName instanceof Spanned || commentSnuppName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_on_snuppdate2_users_message), user1FullName, user2FullName, commentUserFullName, commentSnuppName);
		} else {
			return context.getResources().getString(R.string.notification_comment_on_snuppdate2_users_message, user1FullName, user2FullName, commentUserFullName, commentSnuppName);
		}
	}

	public CharSequence notificationCommentOnSnuppdate2UsersMessage(CharSequence user1FullName, CharSequence user2FullName, CharSequence commentUserFullName, CharSequence commentSnuppName)  {
		// The call has no I18n qualifier, but with five arguments it resolves to the static
		// overload with a Context, not back to this four-argument method, so it does not recurse.
		return notificationCommentOnSnuppdate2UsersMessage(context, user1FullName, user2FullName, commentUserFullName, commentSnuppName);
	}

	/**
	 * Three-user snuppdate comment message; five text arguments, all checked for Spanned.
	 */
	public static CharSequence notificationCommentOnSnuppdate3UsersMessage(@NonNull Context context, CharSequence user1FullName, CharSequence user2FullName, CharSequence user3FullName, CharSequence commentUserFullName, CharSequence commentSnuppName)  {
		if (user1FullName instanceof Spanned || user2FullName instanceof Spanned || user3FullName instanceof Spanned || commentUserFullName instanceof Spanned || commentSnuppName instanceof Spanned) {
			return SpanFormatter.format(LocaleUtil.getDefaultLocale(context), context.getResources().getString(R.string.notification_comment_on_snuppdate3_users_message), user1FullName, user2FullName, user3FullName, commentUserFullName, commentSnuppName);
		} else {
			return context.getResources().getString(R.string.notification_comment_on_snuppdate3_users_message, user1FullName, user2FullName, user3FullName, commentUserFullName, commentSnuppName);
		}
	}
}
