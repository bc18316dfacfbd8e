/*
 * Exposes a change-tracked list of offers for any model holding them.
 */
package com.valdato.snuppsdroid.model;

public interface OfferCollection extends Model {
    ChangeModelList<Offer> getOffers();
}
