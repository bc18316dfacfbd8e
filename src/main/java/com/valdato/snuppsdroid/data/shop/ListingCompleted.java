/*
 * Callback that receives a listing request's response and the parsed listing, which can be null.
 */
package com.valdato.snuppsdroid.data.shop;

import com.valdato.snuppsdroid.data.RestResponse;

public interface ListingCompleted {
    void onCompletion(RestResponse response, BaseListing listing);
}
