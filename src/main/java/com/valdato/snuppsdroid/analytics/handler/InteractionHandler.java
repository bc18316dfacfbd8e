/*
 * Records user interactions locally and uploads them in pages. save builds an Interaction from an
 * attribute and the local ids of a session and a view, then inserts it. register sends one page of
 * unregistered interactions in a single server call and returns that page. cleanup deletes exactly
 * the rows it is given, so it is meant to receive the list register returned after the upload
 * succeeded.
 */
package com.valdato.snuppsdroid.analytics.handler;

import com.valdato.snuppsdroid.analytics.InteractionAttribute;
import com.valdato.snuppsdroid.analytics.data.repository.InteractionRepository;
import com.valdato.snuppsdroid.analytics.model.Interaction;
import com.valdato.snuppsdroid.analytics.model.Session;
import com.valdato.snuppsdroid.analytics.model.View;
import com.valdato.snuppsdroid.analytics.service.AnalyticsServiceClient;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Handler to manage {@link Interaction} items and to provide synchronization with the server.
 */
public class InteractionHandler extends Handler<InteractionRepository> {

    /**
     * pageSize limits how many interactions one register call sends.
     */
    public InteractionHandler(@NotNull AnalyticsServiceClient serviceClient, int pageSize) {
        super(serviceClient, new InteractionRepository(pageSize));
    }

    /**
     * The session and view must already have local ids, which their handlers assign when they
     * insert them.
     */
    public void save(@NotNull InteractionAttribute interactionAttribute,
                     @NotNull Session session,
                     @NotNull View view) {
        Interaction interaction = createNewInteraction(interactionAttribute, session, view);
        repository.add(interaction);
    }

    /**
     * Reads all Interactions from local storage DB which have not yet been
     * registered with the server instance, and save them on the server.
     *
     * @return the first page of interactions which have been sent to the Server
     */
    public List<Interaction> register() throws IOException {
        List<Interaction> interactions = repository.findNotRegisteredInteractions();
        // An empty page returns at once, without calling the server.
        if (interactions.size() == 0) {
            return interactions;
        }

        // If this throws, nothing is deleted, so the same rows come back on the next register.
        serviceClient.saveInteractions(interactions);
        return interactions;
    }

    public void cleanup(@NotNull List<Interaction> interactions) {
        String.format(Locale.US, "%s Cleaning up %d interactions.", LOG_TAG, interactions.size());
        repository.delete(interactions);
        String.format(Locale.US, "%s Deleted %d interactions.", LOG_TAG, interactions.size());
    }

    private Interaction createNewInteraction(@NotNull InteractionAttribute interactionAttribute,
                                             @NotNull Session session,
                                             @NotNull View view) {
        // A missing model or context model is stored as null. The type is stored as its value and
        // the time as epoch milliseconds from Date.getTime.
        return new Interaction(
                session.getId(),
                view.getId(),
                interactionAttribute.getModel() == null
                        ? null
                        : interactionAttribute.getModel().getBase57Id(),
                interactionAttribute.getContextModel() == null
                        ? null
                        : interactionAttribute.getContextModel().getBase57Id(),
                interactionAttribute.getType().getValue(),
                interactionAttribute.getTime().getTime());
    }
}
