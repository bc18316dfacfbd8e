/*
 * Keeps a lookup list of users in step with whichever model is active: the current user's
 * following list or a user search. The constructor and filterWithQuery register this provider as
 * listener on the chosen model, then either refresh the model or apply its data at once. onRefresh
 * rebuilds users from the model plus the additional set and minus the excluded set. Setting either
 * set rebuilds the list from the current model.
 */
package com.valdato.snuppsdroid.helper;

import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Following;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.RefreshListener;
import com.valdato.snuppsdroid.model.SearchUsers;
import com.valdato.snuppsdroid.model.User;

import java.util.LinkedHashSet;

public class UsersLookupProvider implements RefreshListener {
    private BaseChangeList<User> users;
    private LinkedHashSet<User> additionalUsers;
    private LinkedHashSet<User> excludedUsers;
    private Model model;
    /**
     * The default is overwritten by the constructor; when true, onRefresh removes User.getMe()
     * from the list.
     */
    private boolean excludeSelf = true;

    public UsersLookupProvider(boolean excludeSelf) {
        this.excludeSelf = excludeSelf;
        users = new ChangeModelList<>();
        model = Following.get(User.getMe().getUserId());
        model.addListener(this);
        if (model.isStale()) {
            model.refresh();
        } else {
            onRefresh(model);
        }
    }

    /**
     * A null or blank query returns to the following list; any other query switches to a search
     * with the trimmed text and 20L. Removing the listener from the old model first keeps its late
     * refreshes from overwriting the list.
     */
    public void filterWithQuery(String query) {
        if (query == null || query.trim().isEmpty()) {
            model.removeListener(this);
            model = Following.get(User.getMe().getUserId());
            model.addListener(this);
            // As in the constructor, stale following data is refreshed before it is applied.
            if (model.isStale()) {
                model.refresh();
            } else {
                onRefresh(model);
            }
        } else {
            model.removeListener(this);
            model = SearchUsers.get(query.trim(), 20L);
            model.addListener(this);
            if (model.isStale()) {
                model.refresh();
            } else {
                onRefresh(model);
            }
        }
    }

    public Model getModel() {
        return model;
    }

    public BaseChangeList<User> getUsers() {
        return users;
    }

    public LinkedHashSet<User> getAdditionalUsers() {
        return additionalUsers;
    }

    public void setAdditionalUsers(LinkedHashSet<User> additionalUsers) {
        this.additionalUsers = additionalUsers;
        onRefresh(model);
    }

    public LinkedHashSet<User> getExcludedUsers() {
        return excludedUsers;
    }

    public void setExcludedUsers(LinkedHashSet<User> excludedUsers) {
        this.excludedUsers = excludedUsers;
        onRefresh(model);
    }

    @Override
    public void onRefresh(Model model) {

        // Ignores callbacks from any model other than the current one, such as a search that
        // finishes after the query has changed.
        if (model != this.model || !model.getUri().equals(this.model.getUri())) {
            return;
        }

        LinkedHashSet<User> updatedUsers = new LinkedHashSet<>();

        // Additional users go in before the followed users, so they come first in the
        // LinkedHashSet and a duplicate keeps that first position. Search results get no
        // additional users.
        if (model instanceof Following) {
            if (additionalUsers != null) {
                updatedUsers.addAll(additionalUsers);
            }
            updatedUsers.addAll(((Following) model).getUsers());
        } else if (model instanceof SearchUsers) {
            updatedUsers.addAll(((SearchUsers) model).getUsers());
        }

        if (excludedUsers != null) {
            updatedUsers.removeAll(excludedUsers);
        }

        if (excludeSelf) {
            updatedUsers.remove(User.getMe());
        }

        // The list is cleared and refilled in place, so anyone holding the getUsers reference sees
        // the change.
        users.clear();
        users.addAll(updatedUsers);
    }
}
