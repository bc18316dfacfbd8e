/*
 * Holds running paid and estimated totals as BigDecimal, each null until the first amount is added
 * to it.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;

public class ShelfValue {

    private BigDecimal paidValue;
    private BigDecimal estimatedValue;

    public ShelfValue() {
        this(null, null);
    }

    public ShelfValue(BigDecimal paidValue, BigDecimal estimatedValue) {
        this.paidValue = paidValue;
        this.estimatedValue = estimatedValue;
    }

    @Nullable
    public BigDecimal getPaidValue() {
        return paidValue;
    }

    @Nullable
    public BigDecimal getEstimatedValue() {
        return estimatedValue;
    }

    /**
     * A null total counts as zero, so adding 2.50 and then 1.25 to an empty value gives 3.75. Each
     * getter stays null until its total gets an amount.
     */
    public void addEstimatedValue(@NonNull BigDecimal value) {
        if (estimatedValue == null) {
            estimatedValue = BigDecimal.ZERO;
        }

        estimatedValue = estimatedValue.add(value);
    }

    public void addPaidValue(@NonNull BigDecimal value) {
        if (paidValue == null) {
            paidValue = BigDecimal.ZERO;
        }

        paidValue = paidValue.add(value);
    }
}
