/*
 * Turns a "valdato" deep-link URI into a screen launch. launchUri checks the scheme and reduces
 * host and path to a route pattern in which every run of digits becomes '#'. It looks that pattern
 * up in a table of handlers and passes the URI's path segments to the chosen one. Handlers that
 * need ids read them by position from those segments and start a screen through ActivityLauncher.
 * Routes that match no pattern open the home screen instead.
 */
package com.valdato.snuppsdroid.util

import android.app.Activity
import android.net.Uri

import com.valdato.snuppsdroid.activity.HomeActivity
import com.valdato.snuppsdroid.infrastructure.Contracts
import com.valdato.snuppsdroid.model.Group
import com.valdato.snuppsdroid.model.Item
import com.valdato.snuppsdroid.model.Shelf
import com.valdato.snuppsdroid.model.Snuppdate
import com.valdato.snuppsdroid.model.User
import com.valdato.snuppsdroid.presentation.group.GroupSubNavigation
import com.valdato.snuppsdroid.ui.ActivityLauncher

object ValdatoDeepLinkUtil {
    @JvmStatic
    fun launchUri(activity: Activity, originalUri: Uri): Boolean {
        // Relative URIs and any scheme other than "valdato" (compared case-insensitively) are
        // rejected without opening any screen.
        if (!originalUri.isAbsolute || !"valdato".equals(originalUri.scheme, true)) {
            LogUtil.warn("Received malformed URI ($originalUri).")
            return false
        }
        return hashMapOf<String, (Activity, List<String>) -> Boolean>(
                "users/#/snuppdates/#" to ::launchSnuppdate,
                "users/#/shelves/#" to ::launchShelf,
                "users/#/items/#" to ::launchItem,
                "add/item" to ::launchAddItem,
                "add/snuppdate" to ::launchAddSnuppdate,
                "add/shelf" to ::launchAddShelf,
                "users/#" to ::launchUserProfile,
                "explore" to ::launchExplore,
                "recommendations/groups" to ::launchRecommendedGroups,
                "recommendations/users" to ::launchRecommendedUsers,
                "recommendations/items" to ::launchRecommendedItems,
                "groups" to ::launchGroups,
                "groups/#" to ::launchGroup,
                "notifications" to ::launchNotifications,
                "groups/#/invitations" to ::launchGroupInvitations)[originalUri.toNormalizedString()]
                ?.invoke(activity, originalUri.pathSegments)
                ?: run {
                    // This runs only when no pattern matches. A handler that returns false from
                    // its segment check yields a non-null false, so the home screen is not opened
                    // in that case.
                    ActivityLauncher.startHome(activity)
                    false
                }
    }

    // Host and path without surrounding slashes, with every number replaced by '#'
    private fun Uri.toNormalizedString(): String =
            "${host ?: ""}$path".trim('/').replace("([0-9]+)".toRegex(RegexOption.IGNORE_CASE), "#")

    /**
     * Handlers that take no ids ignore the segments and return true after launching.
     */
    private fun launchExplore(activity: Activity, segments: List<String>): Boolean {
        ActivityLauncher.startHome(activity, HomeActivity.Tab.EXPLORE)
        return true
    }

    private fun launchAddItem(activity: Activity, segments: List<String>): Boolean {
        ActivityLauncher.launchAddItem(activity, null, null)
        return true
    }

    private fun launchAddShelf(activity: Activity, segments: List<String>): Boolean {
        ActivityLauncher.launchCreateShelf(activity)
        return true
    }

    private fun launchAddSnuppdate(activity: Activity, segments: List<String>): Boolean {
        ActivityLauncher.launchSnuppdateCapture(null, activity)
        return true
    }

    private fun launchUserProfile(activity: Activity, segments: List<String>): Boolean {
        if (!Contracts.ensure(segments.size == 1, "Invalid segment size.")) return false
        ActivityLauncher.launchProfile(activity, User.get(segments[0]))
        return true
    }

    private fun launchSnuppdate(activity: Activity, segments: List<String>): Boolean {
        // Segments are laid out as [userId, "snuppdates", snuppdateId]. Index 1 is the fixed route
        // word and is not read. The item and shelf handlers below use the same layout.
        if (!Contracts.ensure(segments.size == 3, "Invalid segment size.")) return false
        ActivityLauncher.launchSnuppdate(activity, Snuppdate.get(segments[0], segments[2]), false)
        return true
    }

    private fun launchItem(activity: Activity, segments: List<String>): Boolean {
        if (!Contracts.ensure(segments.size == 3, "Invalid segment size.")) return false
        ActivityLauncher.launchItemContainerSingle(activity, Item.get(segments[0], segments[2]), false)
        return true
    }

    private fun launchShelf(activity: Activity, segments: List<String>): Boolean {
        if (!Contracts.ensure(segments.size == 3, "Invalid segment size.")) return false
        ActivityLauncher.launchShelf(activity, Shelf.get(segments[0], segments[2]))
        return true
    }

    private fun launchRecommendedGroups(activity: Activity, segments: List<String>): Boolean {
        ActivityLauncher.launchGroupListRecommendExplore(activity)
        return true
    }

    private fun launchRecommendedUsers(activity: Activity, segments: List<String>): Boolean {
        ActivityLauncher.launchUserListRecommendExplore(activity)
        return true
    }

    private fun launchRecommendedItems(activity: Activity, segments: List<String>): Boolean {
        ActivityLauncher.launchItemsListRecommendExplore(activity)
        return true
    }

    private fun launchGroups(activity: Activity, segments: List<String>): Boolean {
        ActivityLauncher.startHome(activity, HomeActivity.Tab.GROUPS)
        return true
    }

    private fun launchGroup(activity: Activity, segments: List<String>): Boolean {
        if (!Contracts.ensure(segments.size == 1, "Invalid segment size.")) return false
        ActivityLauncher.launchGroup(activity, Group.get(segments[0]))
        return true
    }

    private fun launchNotifications(activity: Activity, segments: List<String>): Boolean {
        // Unlike launchExplore and launchGroups, this handler selects the home tab by a raw index
        // rather than a HomeActivity.Tab value.
        ActivityLauncher.launchHomeActivityTab(activity, 1)
        return true
    }

    private fun launchGroupInvitations(activity: Activity, segments: List<String>): Boolean {
        // Segments are [groupId, "invitations"], hence the expected size of 2. The group screen
        // opens on its INVITE sub-navigation.
        if (!Contracts.ensure(segments.size == 2, "Invalid segment size.")) return false
        ActivityLauncher.launchGroup(activity, Group.get(segments[0]), GroupSubNavigation.INVITE)
        return true
    }
}
