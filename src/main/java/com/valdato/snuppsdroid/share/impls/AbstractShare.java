/*
 * Holds the state every share needs: a fixed ShareType given at construction, plus a Context and a
 * BaseFragment that callers set afterwards. Subclasses read the context and fragment through the
 * final getters and usually do nothing when they are null.
 */
package com.valdato.snuppsdroid.share.impls;

import android.content.Context;

import com.valdato.snuppsdroid.fragment.BaseFragment;
import com.valdato.snuppsdroid.share.ShareType;

public abstract class AbstractShare<T> implements Share<T> {
    /**
     * Set by the caller and used for UI feedback such as toasts and snack bars.
     */
    private BaseFragment fragment;
    /**
     * Needed to launch activities and reach system services; null until setContext is called.
     */
    private Context context;
    private final ShareType shareType;

    public AbstractShare(ShareType shareType) {
        this.shareType = shareType;
    }

    public ShareType getShareType() {
        return shareType;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final void setContext(Context context) {
        this.context = context;
    }

    @Override
    public final BaseFragment getFragment() {
        return fragment;
    }

    @Override
    public final void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
