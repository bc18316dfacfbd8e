/*
 * Sets or toggles whether a user is followed by updating the local follow model at once and
 * persisting the change through a callback-based save. Both public entry points work out two
 * states: the one shown locally and the one sent to the server. They then hand these to the
 * callback saver. The suspend variant wraps that saver so it returns the update record or throws
 * RestUpdateException. On failure the state read before the change is restored.
 */
package com.valdato.snuppsdroid.data.service

import com.valdato.snuppsdroid.data.RestListener
import com.valdato.snuppsdroid.data.RestUpdateException
import com.valdato.snuppsdroid.data.UpdateRecord
import com.valdato.snuppsdroid.model.Change
import com.valdato.snuppsdroid.model.FollowedState
import com.valdato.snuppsdroid.model.User
import com.valdato.snuppsdroid.util.LogUtil
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class UserService {
    fun switchFollowStatus(user: User, listener: RestListener): FollowStateChangeResult {
        // A user without a follow model gets the default result (both NOT_FOLLOWED), and nothing
        // is saved.
        val follow = user.follow ?: return FollowStateChangeResult()

        // Any state other than NOT_FOLLOWED, including FOLLOW_REQUESTED, leads to an unfollow.
        // Example: a protected user who is not followed is shown as FOLLOW_REQUESTED while
        // FOLLOWED is sent.
        val (newState, requestedState) = when (follow.followed) {
            FollowedState.NOT_FOLLOWED -> {
                (if (user.isProtectedUser) FollowedState.FOLLOW_REQUESTED else FollowedState.FOLLOWED) to FollowedState.FOLLOWED
            }
            else -> {
                FollowedState.NOT_FOLLOWED to FollowedState.NOT_FOLLOWED
            }
        }

        saveUserFollowState(user, newState, requestedState, listener)

        return FollowStateChangeResult(newState, requestedState)
    }

    @Suppress("RedundantSuspendModifier")
    suspend fun changeFollowState(user: User, state: FollowedState) {
        // Unlike the toggle, this maps the target state directly, so FOLLOW_REQUESTED and FOLLOWED
        // are treated alike.
        val (newState, requestedState) = when (state) {
            FollowedState.NOT_FOLLOWED -> {
                FollowedState.NOT_FOLLOWED to FollowedState.NOT_FOLLOWED
            }
            FollowedState.FOLLOW_REQUESTED, FollowedState.FOLLOWED -> {
                (if (user.isProtectedUser) FollowedState.FOLLOW_REQUESTED else FollowedState.FOLLOWED) to FollowedState.FOLLOWED
            }
        }

        saveUserFollowState(user, newState, requestedState)
    }

    private fun saveUserFollowState(user: User, newState: FollowedState, reqState: FollowedState, listener: RestListener) {
        val follow = user.follow ?: return
        // Captured before either set call, so a failed save can roll back to the state the user
        // had before the switch.
        val oldState = follow.followed

        // The requested state is what gets saved; the model then shows the new state locally.
        follow.setFollowedAndUpdateModels(reqState)
        follow.save(object : RestListener {
            override fun onSuccess(record: UpdateRecord?) {
                user.resetPartialAndStale()
                user.refresh()
                listener.onSuccess(record)
            }

            override fun onFailure(record: UpdateRecord?) {
                LogUtil.error("Unable to save user(${user.userId} follow state to '${follow.followed}.")
                follow.setFollowedAndUpdateModels(oldState)

                listener.onFailure(record)
            }

        })
        follow.setFollowedAndUpdateModels(newState)

        // Stats are reset only for the user's own profile, and shelves get a full-change notice
        // right after the save starts, whatever its outcome.
        if (user.isMine()) {
            user.stats.resetPartialAndStale()
        }
        user.shelves.shelves.changed(Change(Change.ChangeType.CHANGE_ALL))
    }

    @Suppress("RedundantSuspendModifier", "UnnecessaryVariable")
    @Throws(RestUpdateException::class)
    internal suspend fun saveUserFollowState(user: User, newState: FollowedState, reqState: FollowedState): UpdateRecord {
        // Only one of the two callbacks fires per save, so the continuation is resumed once.
        return suspendCoroutine { cancellableContinuation ->
            saveUserFollowState(user, newState, reqState, object: RestListener {
                override fun onSuccess(record: UpdateRecord) {
                    cancellableContinuation.resume(record)
                }

                override fun onFailure(record: UpdateRecord) {
                    cancellableContinuation.resumeWithException(RestUpdateException(record));
                }

            })
        }
    }


    data class FollowStateChangeResult(val newState: FollowedState = FollowedState.NOT_FOLLOWED, val requestedState: FollowedState = FollowedState.NOT_FOLLOWED)
}
