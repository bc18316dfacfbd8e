/*
 * Keeps one view row per name and registers views with the analytics server. getView finds a view
 * by name or inserts a new one, and attaches the given client. register fetches a server view id
 * for views that lack one and stores it with the view's name.
 */
package com.valdato.snuppsdroid.analytics.handler;

import com.valdato.snuppsdroid.analytics.data.repository.ViewRepository;
import com.valdato.snuppsdroid.analytics.model.Client;
import com.valdato.snuppsdroid.analytics.model.View;
import com.valdato.snuppsdroid.analytics.service.AnalyticsServiceClient;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ViewHandler extends Handler<ViewRepository> {

    public ViewHandler(@NotNull AnalyticsServiceClient serviceClient, int pageSize) {
        super(serviceClient, new ViewRepository(pageSize));
    }

    @NotNull
    public View save(Client client, String viewClassName) {
        // Delegates to getView, so the view row exists afterwards.
        return getView(client, viewClassName);
    }

    @NotNull
    public View getView(Client client, String name) {
        // The lookup ignores the client, so a view with this name is reused even if another client
        // created it. The given client is attached only to the returned object.
        View view = repository.find(name);
        if (view == null) {
            view = createNewView(client.getId(), name);
            repository.add(view);
        }
        view.setClient(client);
        return view;
    }

    public View register(View view) throws IOException {
        if (view.hasViewId()) {
            return view;
        }
        String viewId = serviceClient.getViewId(view);
        // The current name is written again together with the new id.
        updateView(view, viewId, view.getName());
        return view;
    }

    public List<View> register() throws IOException {
        // One page of views whose client is registered. An IOException stops the loop and leaves
        // the remaining views for later.
        List<View> views = repository.findNotRegisteredViews();
        for (View view : views) {
            register(view);
        }
        return views;
    }

    private View updateView(@NotNull View view, String viewId, String name) {
        repository.updateViewId(view.getId(), viewId, name);
        view.setViewId(viewId);
        view.setName(name);
        return view;
    }

    private View createNewView(long clientId, String name) {
        return new View(clientId, name);
    }
}
