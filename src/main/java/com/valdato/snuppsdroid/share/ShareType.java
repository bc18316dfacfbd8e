/*
 * Lists every share action, each with an icon drawable and a name string, and maps each one to the
 * Share implementation that performs it. The declaration order matters for more than display:
 * ShareRecord sorts its list with Collections.sort, which follows ordinal, so in every record
 * LINKCOPY comes first and MORE last. ShareModelUtil filters these constants per model and, in
 * intentShareParam, calls getShareImpl both to test for ShareUrl and to decide on a payload.
 */
package com.valdato.snuppsdroid.share;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.share.impls.BlockShare;
import com.valdato.snuppsdroid.share.impls.EbayShare;
import com.valdato.snuppsdroid.share.impls.ExportShare;
import com.valdato.snuppsdroid.share.impls.GroupShare;
import com.valdato.snuppsdroid.share.impls.InstagramIntentShare;
import com.valdato.snuppsdroid.share.impls.IntentShare;
import com.valdato.snuppsdroid.share.impls.LinkCopyShare;
import com.valdato.snuppsdroid.share.impls.MailIntentShare;
import com.valdato.snuppsdroid.share.impls.MessagingIntentShare;
import com.valdato.snuppsdroid.share.impls.MoreIntentShare;
import com.valdato.snuppsdroid.share.impls.ReportShare;
import com.valdato.snuppsdroid.share.impls.SaveImageShare;
import com.valdato.snuppsdroid.share.impls.Share;

public enum ShareType {
    LINKCOPY(R.drawable.social_share_copyclip_toggle, R.string.share_copy_link_action),
    EBAY(R.drawable.social_share_ebay_toggle, R.string.listing_ebay_list_on_title),
    REPORT(R.drawable.social_share_report_toggle, R.string.action_report),
    BLOCK(R.drawable.social_share_block_toggle, R.string.user_block_action),
    GROUP(R.drawable.social_share_group_toggle, R.string.group_share_on_action),

    FACEBOOK(R.drawable.social_share_facebook_toggle, R.string.app_facebook_title),
    TWITTER(R.drawable.social_share_twitter_toggle, R.string.app_twitter_title),
    PINTEREST(R.drawable.social_share_pinterest_toggle, R.string.app_pinterest_title),
    INSTAGRAM(R.drawable.social_share_instagram_toggle, R.string.app_instagram_title),
    MESSAGING(R.drawable.social_share_gmessenger_toggle, R.string.app_messages_title),
    FACEBOOKMESSENGER(R.drawable.social_share_fbmessenger_toggle, R.string.app_messenger_title),
    GMAIL(R.drawable.social_share_gmail_toggle, R.string.app_gmail_title),
    INBOX(R.drawable.social_share_googleinbox_toggle, R.string.app_gmail_inbox_title),
    WHATSAPP(R.drawable.social_share_whatsapp_toggle, R.string.app_whatsapp_title),
    SAVEIMAGE(R.drawable.social_share_save_image_toggle, R.string.share_save_image_action),
    EXPORT(R.drawable.social_share_export_toggle, R.string.share_export_action),

    MORE(R.drawable.social_share_more_toggle, R.string.action_more),;

    /**
     * Once set, the cached impl lives as long as the enum constant does, and later calls return it
     * without rebuilding it.
     */
    private Share shareImpl;
    private int drawableResId;
    private int nameResId;

    ShareType(@DrawableRes int drawableResId, @StringRes int nameResId) {
        this.drawableResId = drawableResId;
        this.nameResId = nameResId;
    }

    @DrawableRes
    public final int getDrawableResId() {
        return drawableResId;
    }

    @StringRes
    public final int getNameResId() {
        return nameResId;
    }

    /**
     * Creates the impl on the first call and caches it in the constant, so a single instance is
     * shared by every later caller. BLOCK is the exception and is built anew for each call.
     */
    public final Share getShareImpl(Context context) {
        // context is read only by the BLOCK case; for every other constant it is ignored, on the
        // first call as well as later ones.
        if (shareImpl != null) {
            return shareImpl;
        }

        switch (this) {
            case FACEBOOK:
                // IntentShare gets this constant, a package name string and an optional second
                // string; among the IntentShare cases only TWITTER passes a non-null second value.
                shareImpl = new IntentShare(this, "com.facebook.katana", null);
                break;
            case TWITTER:
                shareImpl = new IntentShare(this, "com.twitter.android", "com.twitter.composer.ComposerShareActivity");
                break;
            case PINTEREST:
                shareImpl = new IntentShare(this, "com.pinterest", null);
                break;
            case INSTAGRAM:
                shareImpl = new InstagramIntentShare();
                break;
            case MESSAGING:
                shareImpl = new MessagingIntentShare();
                break;
            case FACEBOOKMESSENGER:
                shareImpl = new IntentShare(this, "com.facebook.orca", null);
                break;
            case GMAIL:
                // GMAIL and INBOX use MailIntentShare, with the same argument shape as
                // IntentShare.
                shareImpl = new MailIntentShare(this, "com.google.android.gm", null);
                break;
            case INBOX:
                shareImpl = new MailIntentShare(this, "com.google.android.apps.inbox", null);
                break;
            case WHATSAPP:
                shareImpl = new IntentShare(this, "com.whatsapp", null);
                break;
            case MORE:
                shareImpl = new MoreIntentShare();
                break;
            case REPORT:
                shareImpl = new ReportShare();
                break;
            case LINKCOPY:
                shareImpl = new LinkCopyShare();
                break;
            case EBAY:
                shareImpl = new EbayShare();
                break;
            case GROUP:
                shareImpl = new GroupShare();
                break;
            // BlockShare keeps the context it is given, so it is built per call and not cached
            // in this constant.
            case BLOCK:
                return new BlockShare(context);
            case SAVEIMAGE:
                shareImpl = new SaveImageShare();
                break;
            case EXPORT:
                shareImpl = new ExportShare();
                break;
            default:
                break;
        }

        // Except for BLOCK, this returns the instance just stored, which the early exit at the top
        // hands back on every later call.
        return shareImpl;
    }
}
