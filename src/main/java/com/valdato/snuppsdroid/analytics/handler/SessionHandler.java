/*
 * Ties analytics sessions to the lifetime of this handler. The start date captured at
 * construction, together with the local client id, identifies the current session.
 * getCurrentSession reuses or inserts that session's row. register asks the server for a session
 * id and writes it back. cleanup removes registered sessions, other than the current one, that no
 * interaction or presentation references.
 */
package com.valdato.snuppsdroid.analytics.handler;

import com.valdato.snuppsdroid.analytics.data.repository.SessionRepository;
import com.valdato.snuppsdroid.analytics.model.Client;
import com.valdato.snuppsdroid.analytics.model.Session;
import com.valdato.snuppsdroid.analytics.rmqr.Base57;
import com.valdato.snuppsdroid.analytics.service.AnalyticsServiceClient;
import com.valdato.snuppsdroid.util.DeviceUtil;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SessionHandler extends Handler<SessionRepository> {
    /**
     * Captured once per instance, so every call on this handler refers to the same current
     * session. A new handler starts a new one.
     */
    private final Date sessionStartDate = new Date();

    public SessionHandler(@NotNull AnalyticsServiceClient serviceClient, int pageSize) {
        super(serviceClient, new SessionRepository(pageSize));
    }

    /**
     * Delegates to getCurrentSession, so the current session row exists afterwards.
     */
    public Session saveAsCurrentSession(@NotNull Client client, long sessionId) {
        return getCurrentSession(client, sessionId);
    }

    /**
     * The first call for a client inserts a session. Later calls find it by client id and
     * sessionStartDate, and then sessionId is ignored. The client is attached every time because
     * rows read here carry no Client.
     */
    @NotNull
    public Session getCurrentSession(@NotNull Client client, long sessionId) {
        Session session = repository.find(client.getId(), sessionStartDate);
        if (session == null) {
            session = createNewSession(client, sessionId);
            repository.add(session);
        }
        session.setClient(client);
        return session;
    }

    /**
     * Reads all Sessions from local storage DB which have not yet been
     * registered with the server instance, and register them on the server.
     *
     * @return the first page of sessions which were registered with the server
     */
    public List<Session> register() throws IOException {
        // Only sessions whose client is registered are returned, one page at a time. An
        // IOException stops the loop and leaves the rest unregistered.
        List<Session> sessions = repository.findNotRegisteredSessions();
        for (Session session : sessions) {
            register(session);
        }
        return sessions;
    }

    /**
     * Register the specified Session with the server if it does not have
     * its session id set.
     */
    public Session register(@NotNull Session session) throws IOException {
        if (session.hasSessionId()) {
            return session;
        }

        // The server call happens before any local write, so a failure changes nothing.
        String sessionId = serviceClient.getSessionId(session);
        updateSessionId(session, sessionId);
        return session;
    }

    /**
     * getClientId is the server id; the repository resolves it to the local client through the
     * client table.
     */
    public void cleanup(Client client) {
        repository.safeDeleteSessions(client.getClientId(), sessionStartDate);
    }

    private Session updateSessionId(@NotNull Session session, String sessionId) {
        repository.updateSessionId(session.getId(), sessionId);
        session.setSessionId(sessionId);
        return session;
    }

    private boolean canBeDeleted(Session session) {
        return session.getSessionId() != null;
    }

    /**
     * session_id stays null until register fills it. The third value is Base57.encode of the given
     * sessionId, followed by the start time in milliseconds and the device id.
     */
    private Session createNewSession(Client client, long sessionId) {
        return new Session(
                client.getId(),
                null,
                Base57.encode(sessionId),
                sessionStartDate.getTime(),
                DeviceUtil.deviceId
        );
    }
}
