package com.valdato.snuppsdroid.fragment;

import com.valdato.snuppsdroid.listener.OnUserVisibilityHintChangedListener;

/**
 * The {@code UserVisibilityHintProvider} interface lets a {@code Fragment} notify registered listeners when its
 * user-visibility hint changes.
 */
public interface UserVisibilityHintProvider
{
  /**
   * Adds an {@code OnUserVisibilityHintChangedListener} to this {@code UserVisibilityHintProvider}.
   *
   * @param listener the listener to be added.
   */
  void addOnUserVisibilityHintChangedListener(OnUserVisibilityHintChangedListener listener);

  /**
   * Removes an {@code OnUserVisibilityHintChangedListener} from this {@code UserVisibilityHintProvider}.
   *
   * @param listener the listener to be removed.
   */
  void removeOnUserVisibilityHintChangedListener(OnUserVisibilityHintChangedListener listener);
}
