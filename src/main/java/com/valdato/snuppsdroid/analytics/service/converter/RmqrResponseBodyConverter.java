/*
 * Decodes an rmqr result transmission into the single id string returned by the client, session
 * and view lookups. The whole body is parsed first and always closed; then the first result
 * heading of the first relation of the first transaction picks the case, and the first value of
 * its first result row is returned.
 */
package com.valdato.snuppsdroid.analytics.service.converter;

import com.valdato.snuppsdroid.analytics.rmqr.codec.DefaultResultDecoder;
import com.valdato.snuppsdroid.analytics.rmqr.codec.ParseException;
import com.valdato.snuppsdroid.analytics.rmqr.codec.ResultDecoder;
import com.valdato.snuppsdroid.analytics.rmqr.model.ResultTransaction;
import com.valdato.snuppsdroid.analytics.rmqr.model.Value;

import java.io.IOException;
import java.io.PushbackReader;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.Validate;

import retrofit2.Converter;

final class RmqrResponseBodyConverter implements Converter<ResponseBody, String> {

    public final String convert(ResponseBody body) throws IOException {
        ResultDecoder resultDecoder = new DefaultResultDecoder();
        List<ResultTransaction> transactions = null;
        try {
            // The PushbackReader lets the decoder unread up to 8 characters while it parses.
            transactions = resultDecoder.readTransmission(new PushbackReader(body.charStream(), 8));
        } catch (ParseException pe) {
            // A parse failure becomes an unchecked IllegalStateException, so it reaches the caller
            // of execute() rather than as an IOException.
            throw new IllegalStateException("Could not deserialize body as String");
        } finally {
            // Runs whether decoding succeeded or failed, so the connection is released in every
            // case.
            body.close();
        }
        String resultValue;
        String resultHeading = getResultHeading(transactions);
        Validate.notNull(resultHeading);
        // Locale.ROOT keeps the lower-casing independent of the device locale, so a heading sent
        // as "ClientId" or "CLIENTID" still matches "clientid".
        switch (resultHeading.toLowerCase(Locale.ROOT)) {
            case "clientid":
            case "sessionid":
            case "viewid":
                // Reads transaction 0, relation 0, result row 0, column 0; an empty transmission
                // or result body fails here with an IndexOutOfBoundsException.
                resultValue = ((Value) transactions.get(0).getRelation(0).getResultBody().get(0).get(0)).getValue();
                break;
            default:
                // Any other heading, including a valid rmqr result for another relation, is
                // rejected.
                throw new IllegalStateException("Unable to recognize \"" + resultHeading + "\" as a valid heading.");
        }
        return resultValue;
    }

    private String getResultHeading(List<ResultTransaction> transactions) {
        // Looks only at the first transaction and relation even when the transmission holds more.
        return transactions.get(0).getRelation(0).getResultHeading().get(0).getValue();
    }

}
