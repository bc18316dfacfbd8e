/*
 * Three message variants for the gatekeeper top-users screen: a second-tab click, a follow-state
 * change for a tab, and a follow state with an enabled flag.
 */
package com.valdato.snuppsdroid.gatekeeper

import com.valdato.snuppsdroid.model.FollowedState

sealed class GatekeeperTopUsersMessage {
    data class SecondTabClick(val tabId: String) : GatekeeperTopUsersMessage()
    data class ChangeFollowState(val tabId: String, val newState: FollowedState) : GatekeeperTopUsersMessage()
    data class FollowState(val state: FollowedState, val enabled: Boolean) : GatekeeperTopUsersMessage()
}
