/*
 * Turns a SwipeRefreshLayout refresh into a Listener call tagged with the mSourceId fixed at
 * construction. One Listener can then handle refreshes from several sources and tell them apart by
 * id.
 */
package com.valdato.snuppsdroid.generated.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class OnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Listener mListener;

    final int mSourceId;

    public OnRefreshListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public final void onRefresh() {
        mListener._internalCallbackOnRefresh(mSourceId);
    }

    public interface Listener {
        void _internalCallbackOnRefresh(int sourceId );
    }
}
