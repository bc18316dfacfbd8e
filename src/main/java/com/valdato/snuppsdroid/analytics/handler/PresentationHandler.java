/*
 * Records content presentations locally and uploads them in pages. save accepts only attributes
 * with an end time, builds a Presentation from them and the local session and view ids, and
 * inserts it. register sends one page of unregistered presentations in a single server call and
 * returns it. cleanup then deletes those same rows, so it should follow a successful register.
 */
package com.valdato.snuppsdroid.analytics.handler;

import com.valdato.snuppsdroid.analytics.PresentationAttribute;
import com.valdato.snuppsdroid.analytics.data.repository.PresentationRepository;
import com.valdato.snuppsdroid.analytics.model.Presentation;
import com.valdato.snuppsdroid.analytics.model.Session;
import com.valdato.snuppsdroid.analytics.model.View;
import com.valdato.snuppsdroid.analytics.service.AnalyticsServiceClient;
import com.valdato.snuppsdroid.util.LogUtil;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Handler to manage {@link Presentation} items and to provide synchronization with the server.
 */
public class PresentationHandler extends Handler<PresentationRepository> {

    /**
     * pageSize limits how many presentations one register call sends.
     */
    public PresentationHandler(@NotNull AnalyticsServiceClient serviceClient, int pageSize) {
        super(serviceClient, new PresentationRepository(pageSize));
    }

    /**
     * Example: an attribute with a start time but a null end time is logged as an error and
     * dropped, and nothing is inserted. This check also keeps createNewPresentation from calling
     * getTime on a null end time.
     */
    public void save(@NonNull PresentationAttribute presentationAttribute,
                     @NotNull Session session,
                     @NotNull View view) {
        if (presentationAttribute.getEndTime() == null) {
            LogUtil.error("PresentationHandler::save -> trying to save a presentation attribute without end-date. Presentations having their end-date set can only be saved and registered to the server.");
            return;
        }
        Presentation presentation = createNewPresentation(presentationAttribute, session, view);
        repository.add(presentation);
    }

    /**
     * Reads all Presentations from local storage DB which have not yet been
     * registered with the server instance, and save them on the server.
     *
     * @return the first page of presentations which were sent to the server
     */
    public List<Presentation> register() throws IOException {
        List<Presentation> presentations = repository.findNotRegisteredPresentations();
        // With no pending presentations, the server is not contacted.
        if (presentations.size() == 0) {
            return presentations;
        }

        // On IOException, no rows are deleted, so they are sent again later.
        serviceClient.savePresentations(presentations);
        return presentations;
    }

    /**
     * Deletes exactly the given presentations, normally the list register returned.
     */
    public void cleanup(@NotNull List<Presentation> presentations) {
        String.format(Locale.US, "%s Cleaning up %d presentations.", LOG_TAG, presentations.size());
        repository.delete(presentations);
        String.format(Locale.US, "%s Deleted %d presentations from analytics database.", LOG_TAG, presentations.size());
    }

    private Presentation createNewPresentation(PresentationAttribute presentationAttribute,
                                               Session session,
                                               View view) {
        // Optional models become null ids. Start and end are stored as epoch milliseconds.
        return new Presentation(
                session.getId(),
                view.getId(),
                presentationAttribute.getModel() == null
                        ? null
                        : presentationAttribute.getModel().getBase57Id(),
                presentationAttribute.getContextModel() == null
                        ? null
                        : presentationAttribute.getContextModel().getBase57Id(),
                presentationAttribute.getStartTime().getTime(),
                presentationAttribute.getEndTime().getTime()
        );
    }
}
