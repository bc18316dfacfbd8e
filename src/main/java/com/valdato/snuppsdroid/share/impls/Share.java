package com.valdato.snuppsdroid.share.impls;

import android.content.Context;

import com.valdato.snuppsdroid.fragment.BaseFragment;

/**
 * Interface for the share of an object. Sharing of an object is accomplished by doing some action
 * that impacts the outer world like opening a dialog to share an SMS.
 *
 * <p>Shares are used when a user wants to copy/move/transfer/transmit a piece of data from the app
 * to the outer world (e.g. to a user's friend) OR to copy/move data from the outer world into the
 * app. This doesn't incorporate any persisting of the data into the app.</p>
 *
 * <p>For now, {@link Share}'s are used to send data from the app to the outer world.</p>
 */
public interface Share<T> {
    /**
     * Gets the context associated with this {@link Share}.
     *
     * @return The associated context.
     */
    Context getContext();

    /**
     * Sets the context associated with this {@link Share}.
     *
     * @param context The associated context.
     */
    void setContext(Context context);

    /**
     * Shares a model with the outside world.
     *
     * @param t The model to share.
     */
    void share(T t);

    /**
     * Sets the fragment associated with this {@link Share}.
     *
     * @param fragment The associated fragment.
     */
    void setFragment(BaseFragment fragment);

    /**
     * Gets the fragment associated with this {@link Share}.
     *
     * @return The associated fragment.
     */
    BaseFragment getFragment();
}
