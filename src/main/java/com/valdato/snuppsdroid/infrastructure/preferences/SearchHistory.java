package com.valdato.snuppsdroid.infrastructure.preferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.User;

import java.util.Objects;

/**
 * One recent-search entry: either the text of a query or a reference (owner and id) to a user,
 * item, shelf, snuppdate or group. Only ids are stored, so toModel() gives the cached model,
 * which may still need a refresh.
 */
public class SearchHistory {
    private SearchHistoryType type;
    private String searchTerm;
    private String userId;
    private String modelId;

    private SearchHistory(@NonNull SearchHistoryType type, @Nullable String searchTerm, @Nullable String userId, @Nullable String modelId) {
        this.type = type;
        this.searchTerm = searchTerm;
        this.userId = userId;
        this.modelId = modelId;
    }

    @NonNull
    public static SearchHistory create(@NonNull CharSequence searchTerm) {
        return new SearchHistory(SearchHistoryType.QUERY, searchTerm.toString(), null, null);
    }

    /**
     * @throws IllegalArgumentException for a model kind that cannot be searched.
     */
    @NonNull
    public static SearchHistory create(@NonNull Model model) {
        if (model instanceof User) {
            return new SearchHistory(SearchHistoryType.USER, null, ((User) model).getUserId(), null);
        } else if (model instanceof Item) {
            return new SearchHistory(SearchHistoryType.ITEM, null, ((Item) model).getUserId(), ((Item) model).getItemId());
        } else if (model instanceof Shelf) {
            return new SearchHistory(SearchHistoryType.SHELF, null, ((Shelf) model).getUserId(), ((Shelf) model).getShelfId());
        } else if (model instanceof Snuppdate) {
            return new SearchHistory(SearchHistoryType.SNUPPDATE, null, ((Snuppdate) model).getUserId(), ((Snuppdate) model).getSnuppdateId());
        } else if (model instanceof Group) {
            return new SearchHistory(SearchHistoryType.GROUP, null, null, ((Group) model).getGroupId());
        }
        throw new IllegalArgumentException("Unsupported search history model " + model.getClass().getSimpleName());
    }

    public SearchHistoryType getType() {
        return type;
    }

    @Nullable
    public String getSearchTerm() {
        return searchTerm;
    }

    /**
     * @return the referenced model, or null for a query.
     */
    @Nullable
    public Model toModel() {
        switch (type) {
            case USER:
                return User.get(userId);
            case ITEM:
                return Item.get(userId, modelId);
            case SHELF:
                return Shelf.get(userId, modelId);
            case SNUPPDATE:
                return Snuppdate.get(userId, modelId);
            case GROUP:
                return Group.get(modelId);
            default:
                return null;
        }
    }

    /**
     * Equal to another entry with the same type, term and ids, and also to a model that this entry
     * refers to (compared by URI), so failed model refreshes can be matched to their entries.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof Model) {
            Model model = toModel();
            return model != null && model.getClass() == o.getClass()
                    && Objects.equals(model.getUri(), ((Model) o).getUri());
        }
        if (!(o instanceof SearchHistory)) {
            return false;
        }
        SearchHistory that = (SearchHistory) o;
        return type == that.type
                && Objects.equals(searchTerm, that.searchTerm)
                && Objects.equals(userId, that.userId)
                && Objects.equals(modelId, that.modelId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, searchTerm, userId, modelId);
    }
}
