/*
 * Share action that blocks a user. share shows an action sheet with a destructive confirm button.
 * Tapping it launches a background coroutine that first unfollows the user and saves that change.
 * It then blocks the user from the current user's side and notifies the user's refresh listeners.
 * The context is stored through setContext at construction and read back in share; if it is
 * missing, or the user is null, nothing is shown.
 */
package com.valdato.snuppsdroid.share.impls

import android.content.Context

import com.valdato.function.Consumer
import com.valdato.snuppsdroid.R
import com.valdato.snuppsdroid.model.User
import com.valdato.snuppsdroid.presentation.extension.i18n
import com.valdato.snuppsdroid.share.ShareType
import com.valdato.snuppsdroid.widget.ActionSheetBuilder
import com.valdato.snuppsdroid.widget.ActionSheetButtonType

import com.valdato.snuppsdroid.data.save
import com.valdato.snuppsdroid.data.RestUpdateException
import com.valdato.snuppsdroid.model.FollowedState
import com.valdato.snuppsdroid.util.LogUtil

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BlockShare(context: Context) : AbstractShare<User>(ShareType.BLOCK) {

    init {
        setContext(context)
    }

    override fun share(user: User?) {
        val context = context ?: return
        if (user == null) return

        val i18n = context.i18n
        val name = user.displayName

        ActionSheetBuilder
            .create(context)
            .addTitleHint(i18n.userBlockAlertMessage(name))
            .addButton(
                ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE,
                R.drawable.icon_actionsheet_general_discard,
                i18n.userBlockParamAction(name), Consumer { onBlockUser(user) })
            .showNegativeButton()
            .show()
    }

    /**
     * This runs in GlobalScope, so the work is not tied to any screen's lifetime. If unfollowing
     * fails with RestUpdateException, the block step is skipped; if blocking fails, the saved
     * unfollow is kept.
     */
    private fun onBlockUser(user: User): Job = GlobalScope.launch {
            // stop following the user first
        try {
            val following = user.following
                following.setFollowedAndUpdateModels(FollowedState.NOT_FOLLOWED)
                following.save()
        } catch (e: RestUpdateException) {
            LogUtil.warn("Unable to block the user. %s", e)
            return@launch
        }

        // block from users side
        try {
            User.getMe().block(user, null)
            user.dispatchToRefreshListeners()
        } catch (e: RestUpdateException) {
            LogUtil.warn("Unable to block the user. %s", e)
        }
    }
}
