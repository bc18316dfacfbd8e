/*
 * Lists follow requests from the FollowRequests model in a recycler and opens a user's profile
 * when a request's user is tapped. onCreateView sets the model, and makeAdapter reads it to start
 * a follow-status refresh for each request, redrawing that row when the refresh succeeds.
 * onActivityCreated attaches the click listener through the adapter field after the super call.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.FollowRequestAdapter;
import com.valdato.snuppsdroid.data.RestAPIRecord;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.decorator.CardPaddingDecorator;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Follow;
import com.valdato.snuppsdroid.model.FollowRequest;
import com.valdato.snuppsdroid.model.FollowRequests;
import com.valdato.snuppsdroid.model.RefreshAssuredListener;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;

public class FollowRequestFragment extends BaseRecyclerFragment<FollowRequests, FollowRequestAdapter> {

    private FollowRequestAdapter.OnFollowRequestClickListener onFollowRequestClickListener;

    public static FollowRequestFragment newInstance(Intent intent) {
        FollowRequestFragment frag = new FollowRequestFragment();
        // The intent's extras become the fragment arguments; this class does not read them.
        frag.setArguments(intent.getExtras());
        return frag;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        setModel(FollowRequests.get());
        return inflater.inflate(R.layout.follow_request_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter.setOnFollowRequestClickListener(getOnFollowRequestClickListener());
    }

    @Override protected FollowRequestAdapter makeAdapter(Context context) {
        FollowRequestAdapter followRequestAdapter = new FollowRequestAdapter();

        FollowRequests followRequests = model;
        // idx follows the order of getFollowRequests and is copied into a final local, so each
        // callback redraws its own row; for example, the third request notifies item 2.
        int idx = 0;
        for (FollowRequest followRequest : followRequests.getFollowRequests()) {
            final int index = idx;
            Follow.getFromMe(followRequest.getUserId()).refreshAssured(new RefreshAssuredListener() {
                @Override public void onRefreshSuccess(RestAPIRecord restAPIRecord) {
                    // Uses the adapter field, not followRequestAdapter, and skips the redraw while
                    // that field is null.
                    if (adapter != null) adapter.notifyItemChanged(index);
                }
                // Failures are ignored, and the row keeps what it already shows.
                @Override public void onRefreshFailure(RestResponse restResponse) { }
            });
            idx++;
        }

        // The adapter is returned before any refresh finishes; the callbacks only redraw rows
        // later.
        return followRequestAdapter;
    }

    @Override protected BaseChangeList dataSource() {
        return getModel().getFollowRequests();
    }

    @Override protected int recyclerViewId() {
        return R.id.recycler_view;
    }

    @Override protected CharSequence getFragmentTitle() {
        return getResources().getString(R.string.user_follow_requests_title);
    }

    private FollowRequestAdapter.OnFollowRequestClickListener getOnFollowRequestClickListener() {
        // Created on first use and reused after that.
        if (onFollowRequestClickListener == null) {
            onFollowRequestClickListener = new FollowRequestAdapter.OnFollowRequestClickListener() {
                @Override public void onUserClick(String userId, View view) {
                    ActivityLauncher.launchProfile(FollowRequestFragment.this.getActivity(), User.get(userId));
                }
            };
        }
        return onFollowRequestClickListener;
    }

    @Override
    protected CardPaddingDecorator getSpaceDecoration() {
        // Returns null instead of a decorator.
        return null;
    }
}
