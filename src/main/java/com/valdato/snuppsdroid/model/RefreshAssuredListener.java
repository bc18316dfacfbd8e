/*
 * Callback contract for a refresh, reporting either the resulting API record or the failing
 * response.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestAPIRecord;
import com.valdato.snuppsdroid.data.RestResponse;

public interface RefreshAssuredListener extends Listener {
    void onRefreshSuccess(RestAPIRecord record);
    void onRefreshFailure(RestResponse error);
}
