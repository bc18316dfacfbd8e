/*
 * Base search model that keeps query, filter, privacy, sort, count and full count, fills them from
 * server JSON, and offers static helpers that build a query string from those values. readFromJson
 * overwrites each field only when the JSON carries it, and routes most changes through setters
 * that report them via the inherited ifChangingValue. The helper overloads all delegate to the
 * six-argument createUriParams with their unused parameters set to null.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.util.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SearchPaginatedModel extends Owner implements SearchPaginated{

    /**
     * Creates the query string for use with search paginated models.
     *
     * @param query       query string, URL-encoded before it is appended
     * @param filter      filter value
     * @param privacyType privacy type to show
     * @param sort        sort value
     * @param fullcount   full count
     * @param count       number of items to return
     * @return a query string with the parameters set to the values provided
     */
    public static String createUriParams(String query, String filter, SearchPrivacyType privacyType, String sort, Long fullcount, Long count) {


        // Each parameter is prefixed with ? while the builder is still empty and with &
        // afterwards, so the first present parameter opens the string; when every argument is null
        // or empty nothing is appended.
        StringBuilder stringBuilder = new StringBuilder();

         // Only the query is URL-encoded; filter and sort are appended as given. Example: query
         // "red shoes", sort "az", count 20 gives ?query=red+shoes&sort=az&count=20.
         if (!(query == null || query.length() == 0)) {
            try {
                query = URLEncoder.encode(query, "UTF-8");
                stringBuilder.append(stringBuilder.length() == 0 ? "?" : "&");
                stringBuilder.append("query=");
                stringBuilder.append(query);
                }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                 }
            }

        if (privacyType != null) {
            String privacyTypeStr = privacyType.toString().toLowerCase(Locale.ENGLISH);
            stringBuilder.append(stringBuilder.length() == 0 ? "?" : "&");
            stringBuilder.append("privacy=");
            stringBuilder.append(privacyTypeStr);
        }

        if (!(sort == null || sort.length() == 0)) {
            stringBuilder.append(stringBuilder.length() == 0 ? "?" : "&");
            stringBuilder.append("sort=");
            stringBuilder.append(sort);
          }

        // Parameters always appear in the order query, privacy, sort, fullcount, filter, count,
        // whatever order the arguments were passed in.
        if( fullcount != null){
        stringBuilder.append(stringBuilder.length() == 0 ? "?" : "&");
        stringBuilder.append("fullcount=");
        stringBuilder.append(fullcount);
    }

        if (!(filter == null || filter.length() == 0)) {
            stringBuilder.append(stringBuilder.length() == 0 ? "?" : "&");
            stringBuilder.append("filter=");
            stringBuilder.append(filter);
        }

        if (count != null) {
            stringBuilder.append(stringBuilder.length() == 0 ? "?" : "&");
            stringBuilder.append("count=");
            stringBuilder.append(count);
        }
        return stringBuilder.toString();
    }

    /**
     * Here count comes before fullcount in the argument list, the reverse of the six-argument
     * method.
     */
    public static String createUriParams(String query, String sort, Long count, Long fullcount) {
        return createUriParams(query, null, null, sort, fullcount, count);
    }

    public static String createUriParams(String query, String sort, Long count) {
        return createUriParams(query, null, null, sort, null, count);
    }

    protected static String createUriParams(String query, Long count) {
        return createUriParams(query, null, null,null, null, count);
    }

    protected static String createUriParams(String query, Long fullcount, Long count) {
        return createUriParams(query, null, null,null, fullcount, count);
    }

    protected String query;
    protected SearchPrivacyType privacyType;
    protected Long count;
    protected Long fullcount;
    protected String filter;
    protected String sort;


    @Override
    public String getUri() {return null;   }

    @Override
    public void readFromJson(JSONObject data) throws JSONException {
        super.readFromJson(data);
        // setChanged runs on every call, before and regardless of the field comparisons below.
        setChanged();

        // The current value is the optString fallback, so an absent key leaves the field as it
        // was.
        setQuery(data.optString("query", query));

        setFilter(data.optString("filter", filter));

        // Privacy type to show
        if (data.has("privacy")) {
            // findByName returns null for an unrecognised name, which then clears the privacy
            // type; an absent key leaves it untouched.
            setPrivacyType(SearchPrivacyType.findByName(data.optString("privacy")));
        }

        // The current count and full count are passed as the third argument, in the same way as
        // the optString fallbacks above.
        setCount(JsonUtil.jsonLong(data, "count", count));

        setFullcount(JsonUtil.jsonLong(data, "fullcount", fullcount));

    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        // The old value reaches ifChangingValue before the field is overwritten; after the
        // assignment both arguments would be the same value.
        ifChangingValue(this.query, query);
        this.query = query;
    }

    public SearchPrivacyType getPrivacyType() {
        return privacyType;
    }

    public void setPrivacyType(SearchPrivacyType privacyType) {
        this.privacyType = privacyType;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        ifChangingValue(this.count, count);
        this.count = count;
    }

    @Override
    public Long getFullcount() {
        return fullcount;
    }

    public void setFullcount(Long fullcount) {
        ifChangingValue(this.fullcount, fullcount);
        this.fullcount = fullcount;
    }

    /**
     * @return filter string, e.g. 'my'
     */
    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        ifChangingValue(this.filter, filter);
        this.filter = filter;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    @Override
    public Long nextPage() { return null; }
}
