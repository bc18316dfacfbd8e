/*
 * Takes one stored listing through two steps: doInBackground loads it by the task's local item id,
 * then onPostExecute picks a branch by its authority type. The VALDATO branch subscribes to a
 * seller listing service and keeps that subscription in a CompositeDisposable, which onCancelled
 * disposes. The EBAY branch hands an APIService to the shared REST manager together with a
 * completion callback. VALDATO marks the task's item complete on both success and error; EBAY
 * marks it complete only through its completion callback.
 */
package com.valdato.snuppsdroid.data.media;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.data.APIService;
import com.valdato.snuppsdroid.data.db.DBTask;
import com.valdato.snuppsdroid.data.db.ValdatoDBHelper;
import com.valdato.snuppsdroid.data.service.ValdatoSellerListingService;
import com.valdato.snuppsdroid.data.shop.BaseListing;
import com.valdato.snuppsdroid.data.shop.ListingServiceFactory;
import com.valdato.snuppsdroid.data.shop.ShopListingAuthority;
import com.valdato.snuppsdroid.data.shop.ValdatoListing;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.util.LogUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Loads one stored listing for a database task on a background thread, then lists it with eBay or
 * Valdato on the main thread.
 */
final class ListItemAsyncTask
        extends AsyncTask<Object, Void, BaseListing> {
    @NonNull
    private final ValdatoApplication context;

    @NonNull
    private final ValdatoDBHelper database;

    @NonNull
    private final DBTask task;

    ListItemAsyncTask(@NonNull ValdatoApplication context,
                      @NonNull DBTask task) {
        this.context = context;
        // The helper is fetched once at construction, so the background load and the completion
        // callbacks use the same database object.
        this.database = context.getDBHelper();
        this.task = task;
    }

    @Override
    protected final BaseListing
    doInBackground(Object... objects) {
        // Runs off the main thread. A null result reaches onPostExecute, which then stops without
        // listing anything or marking the task complete.
        return database.loadListing(task.getLocalItemId());
    }

    @Override
    protected final void onPostExecute(BaseListing listing) {
        if (listing == null) {
            return;
        }

        ShopListingAuthority authorityType = listing.getAuthorityType();
        // Any authority other than EBAY or VALDATO falls through without listing or marking the
        // task complete.
        switch (authorityType) {
            case EBAY:
                listEbayListing(listing);
                return;
            case VALDATO:
                // The cast relies on every VALDATO listing being a ValdatoListing.
                listValdatoListing((ValdatoListing) listing);
                return;
        }
    }

    /**
     * Set only by composeDisposable, so it stays null for EBAY listings and for tasks that never
     * get as far as listing; onCancelled therefore checks for null.
     */
    private CompositeDisposable disposables;

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        if (disposables != null) {
            disposables.dispose();
        }
    }

    private void composeDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        // A disposed CompositeDisposable disposes anything added to it straight away, so a new
        // container is made rather than reusing the old one.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    private void listValdatoListing(@NonNull ValdatoListing listing) {
        final Item item = Item.get(listing.getValdatoUserId(),
                listing.getValdatoItemId());

        // The Disposable returned by subscribe is kept so that cancelling the task stops any later
        // callbacks.
        composeDisposable(
                ValdatoSellerListingService.Factory.with(context)
                        .listItem(item)
                        .subscribe(
                                result -> onListingCompleted(
                                        listing, ShopListingAuthority.VALDATO),
                                error -> onListingError(listing, ShopListingAuthority.VALDATO)
                        )
        );
    }

    private void listEbayListing(@NonNull BaseListing listing) {
        // The factory gets a callback that marks the item complete when the response arrives; no
        // error callback is passed on this path.
        final APIService getAccessTokenApi
                = ListingServiceFactory.getService(listing,
                context,
                (response, apiService) -> onListingCompleted(listing, ShopListingAuthority.EBAY));

        ModelObject.restApiManager.launchAPIService(getAccessTokenApi);
    }

    private void onListingCompleted(@NonNull BaseListing listing,
                                    @NonNull ShopListingAuthority authorityType) {
        Object[] args = new Object[]{authorityType.getValue(), listing.toString()};

        // Completion is recorded under the task's local item id, not under the listing's own
        // valdatoLocalItemId.
        database.listItemComplete(task.getLocalItemId());
    }

    private void onListingError(@NonNull BaseListing listing,
                                @NonNull ShopListingAuthority authorityType) {
        LogUtil.error("Unable to save listing %s of %s. Moving on to next task.",
                authorityType.getValue(), listing.toString());
        database.listItemComplete(task.getLocalItemId());
    }
}
