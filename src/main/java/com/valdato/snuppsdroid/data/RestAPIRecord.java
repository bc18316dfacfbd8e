package com.valdato.snuppsdroid.data;

import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.RefreshAssuredListener;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The {@code RestAPIRecord} is a data container for a REST API request, tying a
 * {@link Model} and/or URI to a {@link Type} of lookup.
 * <p>
 * This class is subclassed from {@link BaseApiRecord}.
 */
public class RestAPIRecord extends BaseApiRecord {
    /**
     * Kinds of REST API operations a record can describe.
    */
    public enum Type {
        RESOURCE,
        USERNAME_LOOKUP,
        SHELVES_LOOKUP,
        ITEMS_LOOKUP,
        USERS_LOOKUP,
        SNUPPDATES_LOOKUP,
        COMMENTS_LOOKUP,
        INTERESTS_LOOKUP,
        IMAGE,
        SHOP_ITEMS_LISTING,
        GROUP_MEMBERS_LOOKUP,
        GROUPS_LOOKUP,
        GROUP_POSTS_LOOKUP,
        SHOP_LISTING_LOOKUP
    }

    // Record types whose resource is an array of results
    public static Set<Type> aggregations = new HashSet<>(Arrays.asList(
            Type.SHELVES_LOOKUP,
            Type.ITEMS_LOOKUP,
            Type.USERS_LOOKUP,
            Type.SNUPPDATES_LOOKUP,
            Type.INTERESTS_LOOKUP,
            Type.COMMENTS_LOOKUP,
            Type.GROUP_MEMBERS_LOOKUP,
            Type.GROUPS_LOOKUP,
            Type.GROUP_POSTS_LOOKUP,
            Type.SHOP_LISTING_LOOKUP
    ));

    /**
     *
     * @return whether the URL resource is an array instead of a single object
     */
    public boolean isAggregate()  {
        // RESOURCE and IMAGE are not in the set, so a record built from only a model never counts
        // as an aggregate.
        return aggregations.contains(type);
    }

    private Model model;
    public Model getModel() { return model; }
    /**
     * Throws if sourceModel is null, since the model is asked for hasAggregations right away.
     * Setting a model replaces any earlier doAggregations choice with the model's.
     */
    public void setModel(Model sourceModel) {
        model = sourceModel;
        doAggregations = model.hasAggregations();
    }

    /**
     * A model-only record always has type RESOURCE, and getUri falls back to the model's URI.
     */
    public RestAPIRecord(Model model) {
        super();
        setModel(model);
        type = Type.RESOURCE;
    }


    private Type type;

    /**
     * No model is set here, so doAggregations stays unset and reads as true. getUri must not run
     * with a null uri on such a record.
     */
    public RestAPIRecord(String sourceUri, RestAPIRecord.Type newType) {
        super(sourceUri);
        type = newType;
    }

    public RestAPIRecord(Model newModel, String sourceUri, RestAPIRecord.Type newType) {
        super(sourceUri);
        setModel(newModel);
        type = newType;
    }

    /**
     * Returns the explicit URI if set, otherwise the model's URI.
     */
    @Override
    public String getUri() {
        // Throws if neither an explicit uri nor a model was given.
        if (uri == null) {
            return model.getUri();
        }

        return uri;
    }

    /**
     * The listener is held weakly, so the record never keeps it alive. getRefreshAssuredListener
     * returns null once it has been collected.
     */
    private WeakReference<RefreshAssuredListener> refreshAssuredListenerRef;
    public RefreshAssuredListener getRefreshAssuredListener() {
        return (refreshAssuredListenerRef == null) ? null : refreshAssuredListenerRef.get();
    }

    public void setRefreshAssuredListener(RefreshAssuredListener refreshAssuredListener) {
        refreshAssuredListenerRef = new WeakReference<>(refreshAssuredListener);
    }

    public Type getType() { return type; };

    private Object object;
    public Object getObject() { return object; }

    public void setObject(Object object) { this.object = object; }

    private BaseChangeList changeList;
    public BaseChangeList getChangeList() { return changeList; };
    public void setChangeList(BaseChangeList changeList) { this.changeList = changeList; }

    // Defaults to true when not set
    private Boolean doAggregations = null;
    public boolean isDoAggregations() {
        if (doAggregations == null) {
            return true;
        }
        return doAggregations;
    }

    /**
     * A null argument is ignored rather than clearing the value. Once set, doAggregations cannot
     * go back to the default.
     */
    public void setDoAggregations(Boolean newDoAggregations) {
        if (newDoAggregations != null) {
            doAggregations = newDoAggregations;
        }
    }

    @Override
    public String toString() {
        // Falls back to the URI only when there is no model.
        return String.format("%s %s", getType(), (model == null) ? getUri() : model.toString());
    }
}
