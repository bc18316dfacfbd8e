/*
 * Turns the request objects into rmqr query text sent as the HTTP body. convert checks the runtime
 * type of the argument, builds one QueryRelation per model object with the matching
 * createQueryRelation overload, wraps each in a QueryTransaction under the shared schema, and
 * encodes the whole array in one transmission. The Client, Session and View relations mark their
 * id column REMOTE and name it in the ResultHeading, while Presentation and Interaction relations
 * have an empty ResultHeading. The Session and View relations need a client whose id is already
 * set, so getClientId must succeed before either is requested.
 */
package com.valdato.snuppsdroid.analytics.service.converter;

import com.valdato.snuppsdroid.analytics.model.Client;
import com.valdato.snuppsdroid.analytics.model.Interaction;
import com.valdato.snuppsdroid.analytics.model.Presentation;
import com.valdato.snuppsdroid.analytics.model.Session;
import com.valdato.snuppsdroid.analytics.model.View;
import com.valdato.snuppsdroid.analytics.rmqr.Base57;
import com.valdato.snuppsdroid.analytics.rmqr.codec.DefaultQueryEncoder;
import com.valdato.snuppsdroid.analytics.rmqr.codec.QueryEncoder;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryHeading;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryHeadingValue;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryOperatorAssignment;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryRelation;
import com.valdato.snuppsdroid.analytics.rmqr.model.QuerySchema;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryTransaction;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryValue;
import com.valdato.snuppsdroid.analytics.rmqr.model.RelationSpecifier;
import com.valdato.snuppsdroid.analytics.rmqr.model.ResultHeading;
import com.valdato.snuppsdroid.analytics.rmqr.model.Tuple;
import com.valdato.snuppsdroid.analytics.rmqr.model.Value;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.Validate;
import org.jetbrains.annotations.NotNull;

import retrofit2.Converter;

final class RmqrRequestBodyConverter<T> implements Converter<T, RequestBody> {

    /**
     * Every transaction, single or batched, is tagged with this one schema.
     */
    private static final QuerySchema SCHEMA = new QuerySchema("com.valdato.analytics", 1);

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/x-rmqr; charset=UTF-8");

    /**
     * A single Client, Session or View becomes a one-element array; a List becomes one transaction
     * per element, in list order.
     */
    public final RequestBody convert(T object) throws IOException {
        QueryEncoder queryEncoder = new DefaultQueryEncoder();
        // Stays null when no branch matches, which the check after the branches turns into an
        // exception.
        QueryTransaction[] queryTransactions = null;
        if (object instanceof Client) {
            queryTransactions = new QueryTransaction[]{
                    new QueryTransaction(SCHEMA, createQueryRelation((Client) object))
            };
        } else if (object instanceof Session) {
            queryTransactions = new QueryTransaction[]{
                    new QueryTransaction(SCHEMA, createQueryRelation((Session) object))
            };
        } else if (object instanceof View) {
            queryTransactions = new QueryTransaction[]{
                    new QueryTransaction(SCHEMA, createQueryRelation((View) object))
            };
        } else if (object instanceof List<?>) {
            // An empty list gives an empty array, not null, so it is still encoded and sent.
            List<?> list = (List) object;
            queryTransactions = new QueryTransaction[list.size()];
            int i = 0;
            for (Object o : list) {
                QueryRelation queryRelation;
                if (o instanceof Presentation) {
                    queryRelation = createQueryRelation((Presentation) o);
                } else if (o instanceof Interaction) {
                    queryRelation = createQueryRelation((Interaction) o);
                } else {
                    // One unsupported element aborts the whole batch before anything is encoded.
                    throw new IllegalStateException("Provided " + o.getClass().getName() + " type is not supported.");
                }
                queryTransactions[i++] = new QueryTransaction(SCHEMA, queryRelation);
            }
        }
        // Reached for any argument that is not Client, Session, View or List, such as a bare
        // Presentation.
        if (queryTransactions == null) {
            throw new IllegalStateException("Provided " + object.getClass().getName() + " type is not supported.");
        }
        String rmqr = queryEncoder.encodeTransmission(queryTransactions);
        // The rmqr text goes out with the x-rmqr media type in UTF-8.
        return RequestBody.create(MEDIA_TYPE, rmqr);
    }

    @NotNull
    private QueryRelation createQueryRelation(@NotNull Interaction interaction) {
        Validate.notNull(interaction.getSession());
        Validate.notNull(interaction.getView());
        long timeOffset = (long) Math.abs(Math.floor(interaction.getTime() - interaction.getSession().getClientStartTime()));
        return new QueryRelation(new RelationSpecifier(new Value("interaction")),
                new ResultHeading(),
                new QueryHeading(
                        new QueryHeadingValue("targetResourceId"),
                        new QueryHeadingValue("contextResourceId"),
                        new QueryHeadingValue("type"),
                        new QueryHeadingValue("viewId"),
                        new QueryHeadingValue("startOffset"),
                        new QueryHeadingValue("sessionId")),
                new Tuple<>(
                        interaction.getTargetResourceId() != null
                        ? new QueryValue(QueryOperatorAssignment.LITERAL, interaction.getTargetResourceId())
                        : new QueryValue(QueryOperatorAssignment.REMOVE, ""),
                        interaction.getContextResourceId() != null
                        ? new QueryValue(QueryOperatorAssignment.LITERAL, interaction.getContextResourceId())
                        : new QueryValue(QueryOperatorAssignment.REMOVE, ""),
                        new QueryValue(QueryOperatorAssignment.LITERAL, Base57.encode(interaction.getType())),
                        new QueryValue(QueryOperatorAssignment.LITERAL, interaction.getView().getViewId()),
                        new QueryValue(QueryOperatorAssignment.LITERAL, Base57.encode(timeOffset)),
                        new QueryValue(QueryOperatorAssignment.LITERAL, interaction.getSession().getSessionId()))
        );
    }

    @NotNull
    private QueryRelation createQueryRelation(@NotNull Client client) {
        return new QueryRelation(new RelationSpecifier(new Value("client")),
                new ResultHeading(new Value("clientId")),
                new QueryHeading(
                        new QueryHeadingValue("clientId"),
                        new QueryHeadingValue("platform"),
                        new QueryHeadingValue("device"),
                        new QueryHeadingValue("deviceVersion"),
                        new QueryHeadingValue("clientVersion"),
                        new QueryHeadingValue("clientVariant")),
                new Tuple<>(
                        new QueryValue(QueryOperatorAssignment.REMOTE, ""),
                        new QueryValue(QueryOperatorAssignment.LITERAL, client.getPlatform()),
                        new QueryValue(QueryOperatorAssignment.LITERAL, client.getDevice()),
                        new QueryValue(QueryOperatorAssignment.LITERAL, client.getDeviceVersion()),
                        new QueryValue(QueryOperatorAssignment.LITERAL, client.getClientVersion()),
                        new QueryValue(QueryOperatorAssignment.LITERAL, client.getClientVariant()))
        );
    }

    @NotNull
    private QueryRelation createQueryRelation(@NotNull Presentation presentation) {
        Validate.notNull(presentation.getSession());
        Validate.notNull(presentation.getView());
        long startOffset = (long) Math.floor(presentation.getStartTime() - presentation.getSession().getClientStartTime());
        long duration = (long) Math.floor(presentation.getEndTime() - presentation.getStartTime());
        return new QueryRelation(new RelationSpecifier(new Value("presentation")),
                new ResultHeading(),
                new QueryHeading(
                        new QueryHeadingValue("resourceId"),
                        new QueryHeadingValue("contextResourceId"),
                        new QueryHeadingValue("viewId"),
                        new QueryHeadingValue("startOffset"),
                        new QueryHeadingValue("duration"),
                        new QueryHeadingValue("sessionId")),
                new Tuple<>(
                        presentation.getResourceId() == null
                        ? new QueryValue(QueryOperatorAssignment.REMOVE, "")
                        : new QueryValue(QueryOperatorAssignment.LITERAL, presentation.getResourceId()),
                        presentation.getContextResourceId() == null
                        ? new QueryValue(QueryOperatorAssignment.REMOVE, "")
                        : new QueryValue(QueryOperatorAssignment.LITERAL, presentation.getContextResourceId()),
                        new QueryValue(QueryOperatorAssignment.LITERAL, presentation.getView().getViewId()),
                        new QueryValue(QueryOperatorAssignment.LITERAL, Base57.encode(startOffset)),
                        new QueryValue(QueryOperatorAssignment.LITERAL, Base57.encode(duration)),
                        new QueryValue(QueryOperatorAssignment.LITERAL, presentation.getSession().getSessionId()))
        );
    }

    @NotNull
    private QueryRelation createQueryRelation(@NotNull Session session) {
        Validate.notNull(session.getClient());
        Validate.notNull(session.getClient().getClientId());
        return new QueryRelation(new RelationSpecifier(new Value("session")),
                new ResultHeading(new Value("sessionId")),
                new QueryHeading(
                        new QueryHeadingValue("sessionId"),
                        new QueryHeadingValue("userId"),
                        new QueryHeadingValue("clientId"),
                        new QueryHeadingValue("clientStartTimestamp"),
                        new QueryHeadingValue("deviceId")),
                new Tuple<>(
                        new QueryValue(QueryOperatorAssignment.REMOTE, ""),
                        new QueryValue(QueryOperatorAssignment.LITERAL, session.getUserId()),
                        new QueryValue(QueryOperatorAssignment.LITERAL, session.getClient().getClientId()),
                        new QueryValue(QueryOperatorAssignment.LITERAL, Base57.encode(session.getClientStartTime())),
                        new QueryValue(QueryOperatorAssignment.LITERAL, session.getDeviceId()))
        );
    }

    @NotNull
    private QueryRelation createQueryRelation(@NotNull View view) {
        Validate.notNull(view.getClient());
        Validate.notNull(view.getClient().getClientId());
        return new QueryRelation(new RelationSpecifier(new Value("view")),
                new ResultHeading(new Value("viewId"), new Value("name")),
                new QueryHeading(
                        new QueryHeadingValue("viewId"),
                        new QueryHeadingValue("clientId"),
                        new QueryHeadingValue("name")),
                new Tuple<>(
                        new QueryValue(QueryOperatorAssignment.REMOTE, ""),
                        new QueryValue(QueryOperatorAssignment.LITERAL, view.getClient().getClientId()),
                        new QueryValue(QueryOperatorAssignment.LITERAL, view.getName()))
        );
    }

}
