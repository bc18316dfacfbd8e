/*
 * Records how long each analytics descriptor is shown and sends the records to DeepAnalytics.
 * Records are kept per descriptor id, newest first. beginTrack opens a record stamped with the
 * start time, and endTrack closes it with an end time. publish sends the lists whose newest record
 * has ended, once the cache is non-empty and at least five seconds have passed since this object
 * was created. forcePublish closes every open record, sends everything and empties the cache. If
 * DeepAnalytics is not initialized, it empties the cache without sending.
 */
package com.valdato.snuppsdroid.analytics.tracker;

import android.util.LongSparseArray;

import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.PresentationAttribute;
import com.valdato.snuppsdroid.infrastructure.Contracts;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class AnalyticsManager {
    /**
     * Maps a descriptor id to its records, with the newest at index 0; because beginTrack only
     * adds when the list is empty or its head has ended, at most one record per id is open, and it
     * is always the head.
     */
    private final LongSparseArray<List<PresentationAttribute>> cache = new LongSparseArray<>();
    /**
     * Start point of the five-second wait checked by canSendData.
     */
    private long lastTrackTime = System.currentTimeMillis();

    /**
     * Repeated calls while the head record is still open return early, so a descriptor that stays
     * visible keeps one running record instead of opening a new one on every refresh.
     */
    final void beginTrack(@NotNull AnalyticsDescriptor descriptor) {
        long descriptorId = descriptor.getDescriptorId();

        List<PresentationAttribute> descriptions = cache.get(descriptorId);
        if (descriptions == null) {
            descriptions = new ArrayList<>();
            cache.put(descriptorId, descriptions);
        }

        if (descriptions.size() > 0 && descriptions.get(0).getEndTime() == null) {
            return;
        }

        // The name is built from the whole parent chain, and the context is the model of the
        // nearest ancestor that has one.
        String descriptorName = AnalyticsUtil.buildDescriptorName(descriptor);
        Base57Model context = getContext(descriptor);
        Base57Model base57Model = descriptor.getBase57Model();
        // When the contract call returns, a model without a BASE57 id is cleared, so the record is
        // still stored, just with a null model.
        if (base57Model != null && base57Model.getBase57Id() == null) {
            Contracts.throwOnDebug(IllegalStateException.class, "Tracking a model without BASE57 implementation.");
            base57Model = null;
        }

        // Inserting at index 0 makes the new open record the head that endTrack and publish
        // inspect.
        descriptions.add(0, new PresentationAttribute(descriptorName, base57Model, context, new Date(), null));
    }

    /**
     * The private overload reads index 0 of the cached list directly, so a null descriptor or an
     * id that was never begun is filtered out here.
     */
    final void endTrack(AnalyticsDescriptor descriptor) {
        if (descriptor == null) {
            return;
        }

        long descriptorId = descriptor.getDescriptorId();

        if (cache.get(descriptorId) != null) {
            endTrack(descriptorId);
        }
    }

    /**
     * Closes the head record of every cached id not in exceptIdList and returns those ids,
     * including ids that were already closed; the entries stay in the cache until published.
     */
    final ArrayList<Long> endAllExcept(List<Long> exceptIdList) {
        ArrayList<Long> exceptsRemoved = new ArrayList<>();

        for (int i = 0; i < cache.size(); i++) {
            long id = cache.keyAt(i);

            if (!exceptIdList.contains(id)) {
                endTrack(id);
                exceptsRemoved.add(id);
            }
        }

        return exceptsRemoved;
    }

    final void forcePublish() {
        if (!DeepAnalytics.isInitialized()) {
            cache.clear();
            return;
        }

        if (cache.size() == 0) {
            return;
        }

        ArrayList<PresentationAttribute> errorPresentationsList = new ArrayList<>();

        // Every head is closed first, so all records of every id are sent, not just finished
        // lists.
        for (int i = 0; i < cache.size(); i++) {
            long id = cache.keyAt(i);
            endTrack(id);
            errorPresentationsList.addAll(cache.get(id));
        }

        if (errorPresentationsList.size() > 0) {
            DeepAnalytics.getInstance().trackPresentation(errorPresentationsList);
            new StringBuilder().append("DeepAnalytics -> Sent ").append(errorPresentationsList.size()).append(" attributes to deep analytics.");
        }

        cache.clear();
    }

    /**
     * Sends only lists whose head record has ended and removes them from the cache; lists with an
     * open head wait, together with their older closed records.
     */
    final void publish() {
        if (!canSendData()) {
            return;
        }

        ArrayList<PresentationAttribute> presentations = new ArrayList<>();
        ArrayList<Long> toRemove = new ArrayList<>();

        for (int i = 0; i < cache.size(); i++) {
            long id = cache.keyAt(i);
            List<PresentationAttribute> descriptions = cache.get(id);
            if (descriptions.get(0).getEndTime() != null) {
                presentations.addAll(descriptions);
                toRemove.add(id);
            }
        }

        // Removal happens after the loop because removing inside it would shift the keyAt indices
        // being iterated.
        for (long id : toRemove) {
            cache.remove(id);
        }

        if (presentations.size() > 0) {
            DeepAnalytics.getInstance().trackPresentation(presentations);
            new StringBuilder().append("DeepAnalytics -> Sent ").append(presentations.size()).append(" attributes to deep analytics.");
        }
    }

    /**
     * Walks up the parents, skipping the descriptor's own model, and returns the first non-null
     * model; for A (model m) > B (no model) > C, the context of C is m, and it is null when no
     * ancestor has a model.
     */
    private Base57Model getContext(AnalyticsDescriptor descriptor) {
        AnalyticsDescriptor context = descriptor.getParentDescriptor();
        if (context == null) {
            return null;
        }

        Base57Model contextModel = context.getBase57Model();
        if (contextModel == null) {
            contextModel = getContext(context);
        }

        return contextModel;
    }

    /**
     * Does nothing if the head is already closed, so double stops keep the first end time; a 1500
     * ms span gives a duration of 1.5 seconds.
     */
    private void endTrack(long descriptorId) {
        PresentationAttribute toEnd = cache.get(descriptorId).get(0);
        if (toEnd.getEndTime() != null) {
            return;
        }

        toEnd.setEndTime(new Date());

        // Track milliseconds as seconds.
        float duration = (float) (toEnd.getEndTime().getTime() - toEnd.getStartTime().getTime()) / 1000;
        new StringBuilder().append("DeepAnalytics -> Processed \"").append(toEnd.getName()).append("(").append(descriptorId).append(")\". Duration: ").append(duration);
    }

    private boolean canSendData() {
        return cache.size() > 0 && System.currentTimeMillis() - lastTrackTime >= 5000;
    }

}
