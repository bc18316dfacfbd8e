/*
 * Binds one date divider row of the feed from a timestamp and an optional user. bindViewHolder
 * turns the timestamp into two labels through getTitles, which shifts it with getLocalTimestamp
 * and counts days with getDays. It then sets or clears the avatar click listener and shows the
 * avatar only when a user is set.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.resources.I18n;
import com.valdato.snuppsdroid.text.DateTimeUtil;
import com.valdato.snuppsdroid.util.DateUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.text.DateFormats;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public class FeedDateHeaderViewBinder extends TypedDataBinder<Long, FeedDateHeaderViewHolder> {

    private User user;
    private ViewHolderClickListener<FeedDateHeaderViewBinder> onAvatarClickListener;

    public FeedDateHeaderViewBinder(Long timestamp, User user) {
        super(timestamp);
        this.user = user;
    }

    @Override
    public FeedDateHeaderViewHolder newViewHolder(View itemView) {
        return new FeedDateHeaderViewHolder(itemView);
    }

    @Override
    public long getViewId() {
        // The layout id plus the timestamp gives each divider a view id that depends on its date.
        return getLayoutRes() + model;
    }

    @Override
    public void bindViewHolder(FeedDateHeaderViewHolder holder) {
        // Each bind reads the clock again, so a recycled row can change from today to yesterday as
        // time passes.
        long currentMillis = new Date().getTime();
        if (getModel() != null) {
            Pair<CharSequence, CharSequence> titles = getTitles(holder.itemView.getContext(), currentMillis, getModel());
            // getTitles returns (date, label), and the two parts are bound in swapped order. The
            // Today, Yesterday or weekday label goes into date_text, and the formatted date goes
            // into date_subtitle.
            holder.setDateTitle(titles.second);
            holder.setDateSubtitle(titles.first);
        }

        // The listener is set to null when none is registered. This clears any listener left on a
        // recycled holder.
        View.OnClickListener userAvatarClickListener = null;
        if (onAvatarClickListener != null) {
            userAvatarClickListener = view -> onAvatarClickListener.onClick(view, this);
        }
        holder.setUserAvatarClickListener(userAvatarClickListener);

        if (user != null) {
            holder.setUserAvatar(user.getAvatar());
            holder.userAvatar.setVisibility(View.VISIBLE);
        } else {
            holder.userAvatar.setVisibility(View.GONE);
        }
    }

    public void setOnAvatarClickListener(ViewHolderClickListener<FeedDateHeaderViewBinder> onAvatarClickListener) {
        this.onAvatarClickListener = onAvatarClickListener;
    }

    /**
     * Two cases: zero or one day away gives a long date plus Today (0) or Yesterday (1), and
     * anything older gives month and day plus the weekday name. Values below zero also take the
     * first branch and get the Yesterday label.
     */
    private Pair<CharSequence, CharSequence> getTitles(Context context, long currentTimeMillis, long timeStamp) {
        long localTimeStamp = getLocalTimestamp(currentTimeMillis, timeStamp);
        long daysBetween = getDays(currentTimeMillis, localTimeStamp);
        CharSequence subTitle = null;
        String title = null;
        if (daysBetween <= 1) {
            title = DateTimeUtil.format(context, DateFormats.DAYOFWEEK_DAY_YEAR_LONG, localTimeStamp);
            subTitle = daysBetween == 0 ? I18n.dateToday(context) : I18n.dateYesterday(context);
        } else {
            title = DateTimeUtil.format(context, DateFormats.MONTH_DAY, localTimeStamp);
            subTitle = DateTimeUtil.format(context, DateFormats.DAY_OF_WEEK_LONG, localTimeStamp);
        }
        return new Pair<>(title, subTitle);
    }

    private long getLocalTimestamp(long currentTimeMillis, long timeStamp) {
        // Shifts the timestamp by the offset DateUtil returns for the current time, so getDays and
        // the formatting work on the same shifted value.
        return timeStamp + DateUtil.getDeltaToAddToServerTimeForLocalTime(currentTimeMillis);
    }

    // Whole days between the end of the current day (23:59) and the given local timestamp.
    private long getDays(long currentTimeMillis, long localTimestamp) {
        // Example: now is Tuesday 10:00 and the reference time is Tuesday 23:59. An entry at
        // Tuesday 08:00 is about 16 hours back, which divides down to 0 (today). An entry at
        // Monday 20:00 is about 28 hours back and gives 1 (yesterday).
        Calendar calendar = DateUtils.toCalendar(new Date(currentTimeMillis));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        // Integer division truncates, so any gap shorter than one DateUtil.DAY counts as 0.
        return (calendar.getTime().getTime() - localTimestamp) / DateUtil.DAY;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.feed_date_divider_layout;
    }
}
