package com.valdato.snuppsdroid.infrastructure;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * In-process event bus on RxJava. Events are published on a channel (or on none); a subscriber
 * either listens to one channel or, without a channel, to every event. Events are delivered on the
 * publishing thread. Subscriptions belong to an owner and are dropped together by unregister.
 */
public final class ReactiveBus {

    private static final ReactiveBus INSTANCE = new ReactiveBus();

    private final Subject<Event> events = PublishSubject.<Event>create().toSerialized();
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    private ReactiveBus() {
    }

    public static ReactiveBus getInstance() {
        return INSTANCE;
    }

    /**
     * Receives every event, whatever its channel.
     */
    public void subscribe(@NonNull Object owner, @NonNull Consumer<Object> consumer) {
        add(owner, events.subscribe(event -> consumer.accept(event.payload)));
    }

    /**
     * Receives only the events published on channel.
     */
    public void subscribe(@NonNull String channel, @NonNull Object owner, @NonNull Consumer<Object> consumer) {
        add(owner, events.filter(event -> channel.equals(event.channel))
                .subscribe(event -> consumer.accept(event.payload)));
    }

    public void publish(@NonNull Object payload) {
        events.onNext(new Event(null, payload));
    }

    public void publish(@NonNull String channel, @NonNull Object payload) {
        events.onNext(new Event(channel, payload));
    }

    /**
     * Drops every subscription of the owner.
     */
    public void unregister(@NonNull Object owner) {
        CompositeDisposable disposable;
        synchronized (subscriptions) {
            disposable = subscriptions.remove(owner);
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void add(Object owner, io.reactivex.disposables.Disposable disposable) {
        synchronized (subscriptions) {
            CompositeDisposable ownerDisposables = subscriptions.get(owner);
            if (ownerDisposables == null) {
                ownerDisposables = new CompositeDisposable();
                subscriptions.put(owner, ownerDisposables);
            }
            ownerDisposables.add(disposable);
        }
    }

    private static final class Event {
        @Nullable
        final String channel;
        final Object payload;

        Event(@Nullable String channel, Object payload) {
            this.channel = channel;
            this.payload = payload;
        }
    }
}
