/*
 * Exposes the group being created, its cover image and the ids of invited users, and takes a
 * signal for whether the flow may proceed.
 */
package com.valdato.snuppsdroid.listener;

import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.ViewImageObject;

import java.util.List;

public abstract interface CreateGroupDelegate
{
  public abstract Group getGroup();
  
  public abstract ViewImageObject getGroupCover();
  
  public abstract void setGroupCover(ViewImageObject groupCover);
  
  /**
   * Adding and removing take User objects, while this returns plain ids.
   */
  public abstract List<String> getInvitationUserIds();
  
  public abstract void addInvitation(User user);
  
  public abstract void removeInvitation(User user);
  
  /**
   * Reports whether the current input allows proceeding.
   */
  public abstract void onReadyForProceed(boolean ready);
}
