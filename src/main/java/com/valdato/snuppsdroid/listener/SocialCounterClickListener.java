/*
 * Callbacks for the wow, share and comment counters, each given a Context and the
 * SocialTopicModel.
 */
package com.valdato.snuppsdroid.listener;

import android.content.Context;

import com.valdato.snuppsdroid.model.SocialTopicModel;

public abstract interface SocialCounterClickListener {

    void onWowsClick(Context context, SocialTopicModel model);


    void onShareCountClick(Context context, SocialTopicModel model);


    void onCommentsClick(Context context, SocialTopicModel model);
}
