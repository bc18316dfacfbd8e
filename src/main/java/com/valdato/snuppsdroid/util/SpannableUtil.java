/*
 * Builds styled and clickable Android text: whole-text bold and timestamp styles, and linkify,
 * which turns hashtags, @mentions and web URLs in a text into clickable spans. linkify splits the
 * text on spaces into SpanRecords, each holding display text, an optional link target and a type.
 * It then rebuilds the display string from the records and walks them again with a running offset,
 * attaching WebUrlSpan, HashtagSpan or MentionSpan wherever a link is set. Mention links come from
 * the cache manager, and a missing user id can start a lookup through the given listener. Regex
 * patterns are compiled lazily into static fields and reused.
 */
package com.valdato.snuppsdroid.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.util.Patterns;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.listener.HashtagClickListener;
import com.valdato.snuppsdroid.listener.MentionClickListener;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.ui.BaseClickableSpan;
import com.valdato.snuppsdroid.ui.BoldClickableSpan;
import com.valdato.snuppsdroid.ui.CustomTypefaceSpan;
import com.valdato.snuppsdroid.ui.HashtagSpan;
import com.valdato.snuppsdroid.ui.MentionSpan;
import com.valdato.snuppsdroid.ui.WebUrlSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableUtil {
    private static Pattern webSchemePattern;
    private static Pattern webUrlMultiline;
    private static Pattern mentionPattern;

    public static @NonNull SpannableStringBuilder createBoldSpannable(final Context context, final String text) {
        return createBoldSpannable(context, text, null);
    }

    public static @NonNull SpannableStringBuilder createBoldSpannable(final Context context, final String text, @Nullable final BoldClickableSpan.OnBoldClickListener listener) {
        // Null text gives an empty builder. Otherwise one BoldClickableSpan covers the whole text,
        // and INCLUSIVE_INCLUSIVE makes text later inserted at either end take the same span.
        if (null == text) return new SpannableStringBuilder();

        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        final BoldClickableSpan boldClickableSpan = new BoldClickableSpan();
        boldClickableSpan.setColour(ContextCompat.getColor(context, R.color.colorTitle));
        boldClickableSpan.setListener(listener);
        spannable.setSpan(boldClickableSpan, 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }

    public static SpannableStringBuilder createTimestampSpannable(Context context, String text) {
        if (null == text) return new SpannableStringBuilder();

        SpannableStringBuilder spannable = new SpannableStringBuilder(text);

        CustomTypefaceSpan typefaceSpan;
        typefaceSpan = new CustomTypefaceSpan(Typeface.create("sans-serif", Typeface.NORMAL));

        // 13sp is converted to pixels because AbsoluteSizeSpan(int) takes a pixel size.
        final int timeSize = DisplayUtil.spToPx(13);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(timeSize);

        ForegroundColorSpan timeColour = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorSubtitle));

        // Size, typeface and colour each cover the full text with inclusive ends, so text appended
        // later also gets the timestamp style.
        spannable.setSpan(sizeSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(typefaceSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(timeColour, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return spannable;
    }

    public static SpannableString linkify(final String content,
                                            final int linkColor,
                                            final boolean linkifyWebLinks,
                                            final boolean linkifyHashtags,
                                            final boolean linkifyMentions,
                                            final Integer maxLengthWebLinks,
                                            final UsernameLookupListener usernameLookupListener,
                                            final HashtagClickListener hashtagClickListener,
                                            final MentionClickListener mentionClickListener) {
        // Null or empty content yields an empty SpannableString before the cache or any listener
        // is touched.
        if (null == content || content.isEmpty())
            return new SpannableString("");

        final List<SpanRecord> spanRecords = new ArrayList<>();

        // Split by white space and determine what to do with it
        final String[] words = content.split(" ");

        // Checks run in the order hashtag, mention, web link, so a word that matches more than one
        // kind, such as one holding both an @mention and a URL, gets only the first. Runs of
        // spaces survive as empty PLAIN records, but String.split drops trailing empty strings, so
        // trailing spaces are lost.
        for (int i = 0; i < words.length; i++) {
            final String word = words[i];
            if (linkifyHashtags && containsHashtag(word)) {
                spanRecords.add(linkifyHashtag(word));
            } else if (linkifyMentions && containsMentions(word)) {
                spanRecords.add(linkifyMention(word, usernameLookupListener));
            } else {
                boolean matchedWebLink = false;
                if (linkifyWebLinks) {
                    final List<SpanRecord> records = linkifyWebLinks(word, maxLengthWebLinks);
                    if (!records.isEmpty()) spanRecords.addAll(records);
                    matchedWebLink = !records.isEmpty();
                }
                if (!matchedWebLink) spanRecords.add(new SpanRecord(word, SpanType.PLAIN));
            }
        }


        final StringBuilder contentBuilder = new StringBuilder();

        boolean first = true;
        // The text is rebuilt from the records joined by single spaces, except records split from
        // one word. Displayed text can differ from the input, for example shortened URLs.
        for (final SpanRecord spanRecord : spanRecords) {
            if (!first && !spanRecord.joined) contentBuilder.append(" ");
            contentBuilder.append(spanRecord.getText());
            first = false;
        }

        SpannableString spannable = new SpannableString(contentBuilder.toString());
        int pos = 0;

        // pos tracks the same joining, with record length plus one separator. Records split from
        // one word, the prefix, link and suffix, have no separator before them.
        for (final SpanRecord spanRecord : spanRecords) {
            // A joined record sits directly after its neighbour, so this cancels the separator
            // that the previous step added. Example: records "go", "(" and a joined link give
            // offsets 0, then 3, then 3+1+1-1 = 4 for the link, matching the rebuilt text "go ("
            // followed by the link.
            if (spanRecord.joined) pos--;
            // Records without a link get no span. These include plain text and mentions whose user
            // id is not cached.
            if (spanRecord.getLink() != null) {
                BaseClickableSpan span = null;
                if (spanRecord.getType() == SpanType.WEBLINK) {
                    span = new WebUrlSpan(spanRecord.getLink());
                } else if (spanRecord.getType() == SpanType.HASHTAG) {
                    span = new HashtagSpan(spanRecord.getLink(), hashtagClickListener);
                } else if (spanRecord.getType() == SpanType.MENTION) {
                    span = new MentionSpan(spanRecord.getLink(), mentionClickListener);
                }

                if (span != null) {
                    span.setColour(linkColor);
                    // EXCLUSIVE_EXCLUSIVE keeps the clickable area from growing when text is
                    // inserted at its edges.
                    spannable.setSpan(span, pos, pos+spanRecord.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            pos += spanRecord.getText().length() + 1;
        }

        return spannable;
    }

    private static SpanRecord linkifyHashtag(final String word) {
        // The whole word becomes the hashtag's text and link, including any punctuation after the
        // tag; for "#fun!" the link is "fun!".
        final SpanRecord spanRecord = new SpanRecord(word, SpanType.HASHTAG);
        // The link drops surrounding whitespace, such as line breaks or tabs, and the leading "#".
        spanRecord.setLink(word.trim().substring(1));
        return spanRecord;
    }

    private static boolean containsHashtag(final String word) {
        // A lone "#" fails the length check. A word that starts with a line break before "#" also
        // counts as a hashtag.
        return word.length() > 1 && (word.trim().startsWith("#") ||
                word.startsWith("\n#"));
    }

    private static SpanRecord linkifyMention(final String word, final UsernameLookupListener usernameLookupListener) {
        final Matcher matcher = getMentionPattern().matcher(word);
        if(!matcher.find()) {
            return new SpanRecord(word, SpanType.MENTION);
        }
        // Group 1 is the username after "@"; for the word "hi@anna_b," it is "anna_b". The record
        // still displays the whole word.
        final String username = matcher.group(1);

        final SpanRecord spanRecord = new SpanRecord(word, SpanType.MENTION);

        // A cached user id becomes the link right away. Otherwise the record stays unlinked in
        // this result, and if a listener is given, a user id request for the username is sent with
        // it.
        final String userId = ModelObject.cacheManager.userIdFromUsername(username);
        if (userId != null) {
            spanRecord.setLink(userId);
        } else {
            if (usernameLookupListener != null) {
                ModelObject.restApiManager.requestUserId(username, usernameLookupListener);
            }
        }

        return spanRecord;
    }

    private static boolean containsMentions(final String word) {
        final Pattern pattern = getMentionPattern();
        final Matcher matcher = pattern.matcher(word);

        return matcher.find();
    }

    private static List<SpanRecord> linkifyWebLinks(String word, final Integer maxLengthDisplayLinks) {
        final List<SpanRecord> list = new ArrayList<>();

        // A single trailing "." is dropped before matching, and put back after the link.
        String dot = "";
        if (word.length() > 1 && word.substring(word.length() - 1).equals(".")) {
            word = word.substring(0, word.length()-1);
            dot = ".";
        }

        final Matcher matcher = getWebUrlMultiline().matcher(word);
        if (!matcher.find())
            return list;

        final String url = matcher.group(0);
        final String wordPre = word.substring(0, word.indexOf(url));
        final String wordPost = word.substring(wordPre.length() + url.length()) + dot;

        final Matcher matcherS = getWebSchemePattern().matcher(url);
        final String urlReplaced = matcherS.replaceAll("");

        // A null or non-positive limit disables shortening.
        int lengthLimit = maxLengthDisplayLinks != null ? maxLengthDisplayLinks : -1;
        String urlNonScheme = urlReplaced;
        if (lengthLimit > 0 && urlNonScheme.length() > lengthLimit) {
            // Keeps limit minus 1 characters and an ellipsis. For example, a limit of 20 shows 19
            // characters and "…". The link itself keeps the full URL, scheme included.
            urlNonScheme = urlNonScheme.substring(0, lengthLimit - 1) + "\u2026";
        }


        if (!TextUtils.isEmpty(wordPre)) {
            list.add(new SpanRecord(wordPre, SpanType.PLAIN));
        }

        final SpanRecord spanRecord = new SpanRecord(urlNonScheme, SpanType.WEBLINK);
        spanRecord.setLink(url);
        // The link joins its prefix only when there is one, and the suffix always joins. So "(",
        // the link and ")." render with no spaces between them.
        spanRecord.joined = !list.isEmpty();

        list.add(spanRecord);

        if (!TextUtils.isEmpty(wordPost)) {
            final SpanRecord postRecord = new SpanRecord(wordPost, SpanType.PLAIN);
            postRecord.joined = true;
            list.add(postRecord);
        }

        return list;
    }

    /**
     * Compiled on the first call and kept in a static field for reuse, as are the other patterns
     * below.
     */
    private static Pattern getWebSchemePattern() {
        if (webSchemePattern == null) {
            String heuristicParsing = "(www\\.|(http|https|ftp|news|file)+\\:\\/\\/)";
            webSchemePattern =
                    Pattern.compile(heuristicParsing, Pattern.CASE_INSENSITIVE);
        }
        return webSchemePattern;
    }

    private static Pattern getWebUrlMultiline() {
        if (webUrlMultiline == null) {
            webUrlMultiline = Pattern.compile(
                    Patterns.AUTOLINK_WEB_URL.pattern(), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
        }
        return webUrlMultiline;
    }

    private static Pattern getMentionPattern() {
        if (mentionPattern == null) {
            // Matches "@" followed by 3 to 25 characters drawn from letters, digits, "_", "-" and
            // ".", where the last character may not be ".".
            String regEx = "@([0-9a-zA-Z_\\-\\.]{2,24}[0-9a-zA-Z_\\-])";
            mentionPattern =
                    Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        }
        return mentionPattern;
    }

    static enum SpanType {
        PLAIN,
        HASHTAG,
        MENTION,
        WEBLINK
    }

    /**
     * One piece of the rebuilt text. It holds the displayed text, the link target (a user id, the
     * hashtag text, or the full URL) whose presence makes linkify attach a span, and its type.
     */
    static class SpanRecord {
        private String text;
        private String link;
        private SpanType type;
        // Split from the same word as the record before it, so no space goes between them.
        private boolean joined;

        private SpanRecord(final String text, final SpanType type) {
            this.text = text;
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public SpanType getType() {
            return type;
        }

        public void setType(SpanType type) {
            this.type = type;
        }
    }
}
