/*
 * Singleton front end for analytics that turns app events (client start, session start, screen
 * views, presentations and interactions) into saved records and periodically hands them to the
 * analytics service. Each public method returns at once when analytics is disabled; otherwise it
 * schedules a task on one shared single-thread scheduler, where a handler saves the record and the
 * task then fires a signal. The signal passes through a three-second throttle to registerAll,
 * which calls every handler's register and cleanup in a fixed order. The isBusy flag keeps one
 * upload from overlapping another, and initialize must run before getInstance.
 */
package com.valdato.snuppsdroid.analytics;

import android.content.Context;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.data.AnalyticsDatabaseManager;
import com.valdato.snuppsdroid.analytics.handler.ClientHandler;
import com.valdato.snuppsdroid.analytics.handler.InteractionHandler;
import com.valdato.snuppsdroid.analytics.handler.PresentationHandler;
import com.valdato.snuppsdroid.analytics.handler.SessionHandler;
import com.valdato.snuppsdroid.analytics.handler.ViewHandler;
import com.valdato.snuppsdroid.analytics.model.Client;
import com.valdato.snuppsdroid.analytics.model.Interaction;
import com.valdato.snuppsdroid.analytics.model.Presentation;
import com.valdato.snuppsdroid.analytics.model.Session;
import com.valdato.snuppsdroid.analytics.model.View;
import com.valdato.snuppsdroid.analytics.rmqr.Base57;
import com.valdato.snuppsdroid.analytics.service.AnalyticsServiceClient;
import com.valdato.snuppsdroid.analytics.tracker.AnalyticsUtil;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * One shared instance per process, created by initialize; each further initialize call builds a
 * new instance and replaces the old one.
 */
public class DeepAnalytics
{
    public static final String LOG_TAG = "DeepAnalytics -> ";

    /**
     * Throttle window in seconds: signals at 0, 1, 2.5 and 3.2 seconds run registerAll at 0 and
     * 3.2 only, because 1 and 2.5 fall inside the window opened at 0.
     */
    private static final long SIGNAL_SUBJECT_THROTTLE_WINDOW = 3L;
    /**
     * Passed with the current client when sessions are saved or looked up, so every session
     * created here belongs to this user.
     */
    final private long userId;
    /**
     * Schedulers.single runs tasks one at a time on one thread, so saves and the upload never run
     * at the same moment.
     */
    final private Scheduler localScheduler;
    final private ClientHandler clientHandler;
    final private SessionHandler sessionHandler;
    final private PresentationHandler presentationHandler;
    final private ViewHandler viewHandler;
    final private InteractionHandler interactionHandler;
    final private PublishSubject<Boolean> signalSubject;

    /**
     * Read once from a boolean resource; when false, every tracking and registering method returns
     * before scheduling anything.
     */
    private boolean isEnabled;
    /**
     * Set while registerAll runs, so a signal arriving mid-upload is dropped rather than starting
     * a second pass.
     */
    private boolean isBusy;
    private static DeepAnalytics instance;

    private DeepAnalytics(Context context, final long userId) {
        this.userId = userId;

        this.localScheduler = Schedulers.single();
        this.isEnabled = context.getResources().getBoolean(R.bool.enable_analytics);

        AnalyticsDatabaseManager.initialize(context);

        // A PublishSubject emits on whichever thread calls onNext, so subscribeOn does not move
        // registerAll; it runs on the thread that calls signalRegistration, which for every caller
        // here is the localScheduler thread. registerAll reads the handler fields only when a
        // signal arrives, after the constructor has assigned them.
        signalSubject = PublishSubject.create();
        // Calls to signalRegistration run registerAll at most once per throttle window. The
        // subscription lasts for the life of this instance.
        signalSubject.throttleFirst(SIGNAL_SUBJECT_THROTTLE_WINDOW, TimeUnit.SECONDS)
                .subscribeOn(localScheduler)
                .subscribe(registerAll());

        // The page size goes to every handler except the client handler.
        int pageSize = context.getResources().getInteger(R.integer.analytics_page_size);
        AnalyticsServiceClient serviceClient = new AnalyticsServiceClient(context.getString(R.string.analytics_api_url));
        this.clientHandler = new ClientHandler(serviceClient);
        this.sessionHandler = new SessionHandler(serviceClient, pageSize);
        this.presentationHandler = new PresentationHandler(serviceClient, pageSize);
        this.viewHandler = new ViewHandler(serviceClient, pageSize);
        this.interactionHandler = new InteractionHandler(serviceClient, pageSize);
    }

    /**
     * Throws IllegalStateException rather than returning null, so callers that are unsure should
     * check isInitialized first.
     */
    public static synchronized DeepAnalytics getInstance() {
        if (!isInitialized()) {
            throw new IllegalStateException(DeepAnalytics.class.getSimpleName()
                    + " is not initialized, call initialize method first.");
        }
        return instance;
    }

    /**
     * A userId that is not a decimal long, for example "abc" or null, throws
     * NumberFormatException; the error is logged and any existing instance stays in place.
     */
    public static synchronized void initialize(@NotNull Context context, String userId) {
        try {
            long id = Long.parseLong(userId);
            initialize(context, id);
        } catch (Exception e) {
            LogUtil.error(LOG_TAG + "Unable to initialize " + DeepAnalytics.class.getSimpleName() + " -> " + e.getMessage(), e);
        }
    }

    /**
     * When the null check on the context fails, the method returns and the current instance, if
     * any, is kept.
     */
    public static synchronized void initialize(@NotNull Context context, long userId) {
        if (!Contracts.ensureNonNull(context, "context cannot be null.")) return;
        instance = new DeepAnalytics(context, userId);
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Saves the current client, then signals an upload; errors reach errorHandler through the
     * emitter.
     */
    public void registerClient() {
        if (!isEnabled) return;

        final DeepAnalytics self = this;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                try {
                    self.clientHandler.saveAsCurrentClient();
                    signalRegistration();
                    emitter.onComplete();
                } catch (Exception e) { emitter.onError(e); }
            }
        })
        .subscribeOn(this.localScheduler)
        .subscribe(emptyConsumer(), errorHandler());
    }

    /**
     * Needs a current client from the client handler, so registerClient is expected to have run
     * before this.
     */
    public void registerSession() {
        if (!isEnabled) return;

        final DeepAnalytics self = this;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                try {
                    Client client = self.clientHandler.getCurrentClient();
                    self.sessionHandler.saveAsCurrentSession(client, userId);
                    signalRegistration();
                    emitter.onComplete();
                } catch (Exception e) { emitter.onError(e); }
            }
        })
        .subscribeOn(this.localScheduler)
        .subscribe(emptyConsumer(), errorHandler());
    }

    /**
     * Saves a view under the given name for the current client and signals an upload.
     */
    public void registerView(final String name) {
        if (!isEnabled) return;

        final DeepAnalytics self = this;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                try {
                    Client client = self.clientHandler.getCurrentClient();
                    self.viewHandler.save(client, name);
                    signalRegistration();
                    emitter.onComplete();
                } catch (Exception e) { emitter.onError(e); }
            }
        })
        .subscribeOn(this.localScheduler)
        .subscribe(emptyConsumer(), errorHandler());
    }

    /**
     * The client and session are looked up once per batch, and each attribute's view is found by
     * its name. An empty list saves nothing but still signals. Exceptions are logged here and
     * never reach the emitter, so errorHandler does not see them.
     */
    public void trackPresentation(@NotNull final List<PresentationAttribute> presentations) {
        if (!isEnabled) return;

        final DeepAnalytics self = this;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                try {
                    if (presentations.size() > 0) {
                        Client client = self.clientHandler.getCurrentClient();
                        Session session = self.sessionHandler.getCurrentSession(client, userId);

                        for (PresentationAttribute attribute : presentations) {
                            View view = self.viewHandler.getView(client, attribute.getName());
                            self.presentationHandler.save(attribute, session, view);
                        }
                    }

                    signalRegistration();
                    emitter.onComplete();
                } catch (Exception e) {
                    LogUtil.error(e.getMessage(), e);
                }
            }
        })
        .subscribeOn(this.localScheduler)
        .subscribe(emptyConsumer(), errorHandler());
    }

    /**
     * Same flow as trackPresentation, except that an empty list neither saves nor signals and the
     * emitter is not completed. Exceptions are logged here and never reach errorHandler.
     */
    public void trackInteractions(@NotNull final List<InteractionAttribute> interactions) {
        if (!isEnabled) return;

        final DeepAnalytics self = this;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                try {
                    if (interactions.size() > 0) {
                        Client client = self.clientHandler.getCurrentClient();
                        Session session = self.sessionHandler.getCurrentSession(client, userId);

                        for (InteractionAttribute attribute : interactions) {
                            View view = self.viewHandler.getView(client, attribute.getName());
                            self.interactionHandler.save(attribute, session, view);
                        }

                        signalRegistration();
                        emitter.onComplete();
                    }
                } catch (Exception e) {
                    LogUtil.error(e.getMessage(), e);
                }
            }
        })
        .subscribeOn(this.localScheduler)
        .subscribe(emptyConsumer(), errorHandler());
    }

    /**
     * A null descriptor is ignored. The context model is taken from the nearest ancestor
     * descriptor that has a model, not from the descriptor itself.
     */
    public void trackInteraction(@NotNull final InteractionType type, final AnalyticsDescriptor descriptor) {
        if (!isEnabled) return;
        if (descriptor == null) return;

        final String name = AnalyticsUtil.buildDescriptorName(descriptor);
        final Base57Model base57Model = descriptor.getBase57Model();
        final Base57Model contextModel = getDescriptorContext(descriptor);

        trackInteraction(type, name, base57Model, contextModel);
    }

    /**
     * Has no isEnabled check of its own; the private overload it reaches performs it.
     */
    public void trackInteraction(@NotNull final InteractionType type, final AnalyticsViewName viewName, final Base57Model base57Model) {
        final Base57Model contextModel = null;

        trackInteraction(type, viewName, base57Model, contextModel);
    }

    /**
     * Calls viewName.toString(), so a null viewName throws NullPointerException on the caller's
     * thread.
     */
    public void trackInteraction(@NotNull final InteractionType type, final AnalyticsViewName viewName, final Base57Model base57Model, final Base57Model contextModel) {
        trackInteraction(type, viewName.toString(), base57Model, contextModel);
    }

    private void trackInteraction(@NotNull final InteractionType type, final String viewName, final Base57Model base57Model, final Base57Model contextModel) {
        if (!isEnabled) return;

        // Missing models, and models whose ids can't be mapped to Base57, appear as the text NULL in
        // the log fragment.
        String baseModelFragment = base57Model == null || base57Model.getBase57Id() == null ? "NULL" : base57Model.getClass().getSimpleName() + " (" + Base57.decode(base57Model.getBase57Id()) + ")";
        String contextFragment = contextModel == null || contextModel.getBase57Id() == null ? "NULL" : contextModel.getClass().getSimpleName() + " (" + Base57.decode(contextModel.getBase57Id()) + ")";
        String logMessage = LOG_TAG + "Tracking interaction -> Type: " + type + " - Name: " + viewName + " - Model: " + baseModelFragment + " - Context: " + contextFragment;

        // Wraps one interaction, stamped with the current time, in a one-element list so it goes
        // through the same path as batch tracking.
        List<InteractionAttribute> interactions = new ArrayList<>();
        Date timestampCreated = new Date();
        InteractionAttribute attribute = new InteractionAttribute(viewName, type, base57Model, contextModel, timestampCreated);
        interactions.add(attribute);

        trackInteractions(interactions);
    }

    /**
     * Walks up the parent chain. Example: descriptor, then parent with no model, then grandparent
     * with model M, returns M; a chain whose ancestors all lack a model returns null.
     */
    private static Base57Model getDescriptorContext(AnalyticsDescriptor descriptor) {
        AnalyticsDescriptor parentDescriptor = descriptor.getParentDescriptor();
        if (parentDescriptor == null) {
            return null;
        }

        Base57Model base57Model = parentDescriptor.getBase57Model();
        if (base57Model == null) return getDescriptorContext(parentDescriptor);
        return base57Model;
    }

    /**
     * Only pushes into the throttle; whether an upload runs depends on the window and isBusy.
     */
    private void signalRegistration() {
        this.signalSubject.onNext(Boolean.TRUE);
    }

    /**
     * Order matters: client, sessions, views, then interactions and presentations, each of which
     * was saved against a session and a view. Interactions and presentations are cleaned up using
     * the lists their register returned, and sessions and the client are cleaned up last, after
     * the records saved against them.
     */
    private Consumer<Boolean> registerAll() {
        final DeepAnalytics self = this;
        return new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) {
                if (self.isBusy) return;
                self.isBusy = true;

                // Any exception skips all remaining steps, including every cleanup, until the next
                // signal retries.
                try {
                    self.clientHandler.register();

                    self.sessionHandler.register();
                    self.viewHandler.register();

                    List<Interaction> interactions = self.interactionHandler.register();
                    self.interactionHandler.cleanup(interactions);

                    List<Presentation> presentations = self.presentationHandler.register();
                    self.presentationHandler.cleanup(presentations);

                    Client currentClient = self.clientHandler.getCurrentClient();
                    self.sessionHandler.cleanup(currentClient);
                    self.clientHandler.cleanup();
                } catch (SocketTimeoutException e) {
                    LogUtil.warn(LOG_TAG + "Timeout while registering all handlers to the server.");
                } catch (Exception e) {
                    LogUtil.error(LOG_TAG + e.getMessage(), e);
                }

                // Reset after both success and a caught exception, so later signals can start a
                // new pass.
                self.isBusy = false;
            }
        };
    }

    /**
     * The scheduled observables never call onNext, so this consumer only satisfies the subscribe
     * signature.
     */
    private <T> Consumer<T> emptyConsumer() {
        return new Consumer<T>() {
            @Override
            public void accept(@NonNull T t) {
            }
        };
    }

    /**
     * IOExceptions, which include SocketTimeoutException, are logged as warnings without a stack
     * trace; anything else is logged as an error with one.
     */
    private Consumer<Throwable> errorHandler() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                // Exception(Throwable) takes the cause's toString as its message, so an
                // IOException "timeout" is logged as "java.io.IOException: timeout".
                Exception e = new Exception(t);

                if (t instanceof IOException) {
                    LogUtil.warn(LOG_TAG + e.getMessage());
                } else {
                    LogUtil.error(LOG_TAG + e.getMessage(), e);
                }
            }
        };
    }
}
