/*
 * Pages through a search result that arrives as one JSON object holding an array under a root key
 * chosen by the subclass. readFromJson stores that object, records the array length as the total
 * and loads the first page; nextPage then reads the next slice starting at the current content
 * size. Each slice goes straight to the content or is first sent to an optional fill-out service,
 * whose response callback then replaces or extends the content and launches aggregations. Pages
 * never reach past the first count entries.
 */
package com.valdato.snuppsdroid.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.function.ConsumerOf;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.RefreshAssuredListener;
import com.valdato.snuppsdroid.model.SearchPaginated;
import com.valdato.snuppsdroid.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PaginatedSearchModel<T extends ModelObject> extends ModelObject implements SearchPaginated {

    // count limits how many of the first items can be retrieved.
    private final long count;
    /**
     * Zero or less means unset; getPageSize then takes the config recommendation and keeps it.
     */
    private long pageSize;
    /**
     * Length of the root array in the last JSON read, not capped by count.
     */
    private long totalCount;

    /**
     * When present, each page passes through this service before it reaches content.
     */
    private final @Nullable APIService<T> fillOutService;

    /**
     * The whole search response is kept so later pages can be cut from it; loadPage returns 0
     * while it is null.
     */
    private JSONObject searchJson;
    private final @NonNull ChangeModelList<T> content;

    protected PaginatedSearchModel(long count) {
        this(null, count);
    }

    protected PaginatedSearchModel(@Nullable APIService<T> fillOutService, long count) {
        super();
        this.content = new ChangeModelList<>();
        this.fillOutService = fillOutService;
        this.count = count;
    }

    // [ModelObject Override - START] //

    @Override
    public void setFromJson(JSONObject object) throws JSONException {
        if (object == null) {
            return;
        }
        this.resetChanged();
        this.setReading(true);
        try {
            this.readFromJson(object);
        } finally {
            this.setReading(false);
        }
    }

    @Override
    public void readFromJson(JSONObject search) throws JSONException {
        this.searchJson = search;
        this.authoritativeIf(true);
        // If the root array is missing, totalCount keeps its previous value.
        this.setTotalCount(search);
        // Then I launch the first page load.
        this.loadPage(0);
    }

    @Override
    public boolean isLoaded() {
        // True once a page has reached content, so an empty result never counts as loaded.
        return content.size() > 0;
    }

    // [ModelObject Override - END] //

    public int getSize() {
        return this.content.size();
    }

    // [SearchPaginated Override - START] //

    @Override
    public Long getFullcount() {
        // The client defines the page size, which is used as the full count.
        return getPageSize();
    }

    public long getPageSize() {
        // The recommendation is asked for only once and then cached in the field.
        if (pageSize <= 0) {
            pageSize = config.nextPageSizeRecommendation();
        }
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public Long getCount() {
        return this.count;
    }

    @Override
    public long getTotalCount() {
        return totalCount;
    }

    private void setTotalCount(JSONObject json) {
        JSONArray array = json.optJSONArray(getDeserializationRoot());
        if (array != null) {
            this.totalCount = array.length();
        }
    }

    @Override
    public Long nextPage() {
        // The offset is the number of items already held, so after 20 loaded items with page size
        // 20 the call reads indices 20 to 39.
        return loadPage(this.content.size());
    }

    @Override
    public void refreshAssured(RefreshAssuredListener listener) {
        this.restApiManager.requestResource(this, this.getRefreshUri(), listener, Boolean.FALSE);
    }

    // [SearchPaginated Override - END] //


    // [NEW - START] //

    @NonNull
    public ChangeModelList<T> getContent() {
        return this.content;
    }

    // [NEW - END] //

    // [Protected SearchPaginated Definitions - START] //

    protected @Nullable APIService<T> getFillOutService() {
        return this.fillOutService;
    }

    protected abstract T deserializeModel(@NonNull JSONObject json) throws JSONException;

    protected abstract String getDeserializationRoot();

    // [Protected SearchPaginated Definitions - END] //



    // [Private SearchPaginated Implementations - START] //

    private @NonNull Long loadPage(int offset) {
        if (this.searchJson == null) {
            return 0L;
        }

        int pageSize = this.getFullcount().intValue();
        // Example: offset 20, page size 20 and count 30 give pageEnd 30, so only 10 items are
        // read; an offset at or past count reads none.
        final int pageEnd = Math.min(offset + pageSize, (int) count);

        try {

            // Dependent on the order of the iteration, this implementation is limited to retrieving only the first N items
            // of the list.
            JSONArray jsonArray = this.searchJson.optJSONArray(this.getDeserializationRoot());
            if (jsonArray == null) {
                return 0L;
            }

            // Set before reading so that onContentLoaded, which returns early when nothing
            // changed, applies this page.
            this.setChanged();

            final PaginatedSearchModel<T> model = this;
            List<T> models = readCollectionFromJson(jsonArray, offset, pageEnd);
            // A page from offset 0 replaces the content; any later offset appends to it.
            this.fillContents(models, pageSize, list -> {
                model.onContentLoaded(list, offset == 0);
                model.onLaunchAggregation(list);
            });

            // Returns totalCount minus the content size, measured after the page was handed to
            // fillContents.
            return this.totalCount - this.content.size();
        } catch (JSONException e) {
            LogUtil.error("Unable to get next page.", e);
        }

        return 0L;
    }

    private void fillContents(List<T> models, int pageSize, ConsumerOf<List<T>> then) throws JSONException {
        if (this.fillOutService == null) {
            then.accept(models);
            return;
        }

        // The one service instance is reused for every page, with its body and callback replaced
        // before each launch.
        this.fillOutService.buildBody(0L, pageSize, models);
        this.fillOutService.setHandleResponseCallback(then);
        this.restApiManager.launchAPIService(this.fillOutService);
    }

    private void onContentLoaded(List<T> models, boolean reset) {
        // Skips the update when the changed flag has been cleared since loadPage set it.
        if (!this.isChanged()) {
            return;
        }

        // If this is the first page, we have an initial load intention, otherwise
        // we have an assumed load more intention.
        if (reset) {
            this.content.replaceAll(models);
        } else {
            this.content.addAll(models);
        }

        this.checkChanged();
    }

    private void onLaunchAggregation(List<T> models) {
        // Empty or null pages launch no aggregation request.
        if (models == null || models.isEmpty()) {
            return;
        }

        try {
            this.restApiManager.launchAggregations(this, (List) models);
        } catch (JSONException e) {
            LogUtil.error("Failed to launch aggregation from " + this.getRefreshUri(), e);
        }
    }

    // [Private SearchPaginated Implementations - END] //

    // [Private Utility Functions - START] //

    private List<T> readCollectionFromJson(JSONArray array, int offset, int pageEnd) throws JSONException {
        JSONObject json;
        List<T> models = new ArrayList<>();
        // Bounded by both the array length and pageEnd, so a count larger than the array stops at
        // its end.
        for (int i = offset; i < Math.min(array.length(), pageEnd); i++) {
            // A non-object element makes this cast throw ClassCastException.
            json = (JSONObject) array.get(i);
            T model = this.deserializeModel(json);
            // The same JSON is passed again to the new model's readFromJson after deserializeModel
            // returns it.
            model.readFromJson(json);
            models.add(model);
        }
        return models;
    }

    // [Private Utility Functions - END] //
}
