/*
 * Parses a text stream framed by control-character delimiters into a list of transactions.
 * readTransmission reads transactions until EOT, and each transaction is STX, a schema tuple,
 * relations up to ETX, then ETX. Subclasses supply readRelation and the factories that build
 * schema and transaction objects. A tuple is an RS-framed run of values, each value introduced by
 * US. Reading goes one character at a time with one-character look-ahead through the
 * PushbackReader, and each pushed-back character is read again before the next push-back.
 */
package com.valdato.snuppsdroid.analytics.rmqr.codec;

import android.util.Log;

import com.valdato.snuppsdroid.analytics.rmqr.model.QueryOperator;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryOperatorAssignment;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryOperatorMeta;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryOperatorSelector;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryValue;
import com.valdato.snuppsdroid.analytics.rmqr.model.Relation;
import com.valdato.snuppsdroid.analytics.rmqr.model.Schema;
import com.valdato.snuppsdroid.analytics.rmqr.model.Transaction;
import com.valdato.snuppsdroid.analytics.rmqr.model.Tuple;
import com.valdato.snuppsdroid.analytics.rmqr.model.Value;

import java.io.IOException;
import java.io.PushbackReader;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("WeakerAccess")
abstract class DecoderBase<TSchema extends Schema,
        TRelation extends Relation,
        TTransaction extends Transaction<TSchema, TRelation>,
        TValue extends Value> {
    /**
     * Class that readValue instantiates for each value of a tuple list; it needs a no-arg
     * constructor reachable by reflection.
     */
    @NotNull
    private final Class<TValue> valueType;

    DecoderBase(@NotNull Class<TValue> valueType) {
        this.valueType = valueType;
    }

    /**
     * Returns an empty list when the stream starts with EOT; otherwise it reads transactions until
     * EOT is next. EOT is peeked but never consumed, and a stream that lacks it ends in a
     * ParseException from getChar.
     */
    @NotNull
    public List<TTransaction> readTransmission(PushbackReader reader) throws ParseException {
        ArrayList<TTransaction> result = new ArrayList<>();

        //If we're at the end, we should see EOT.
        if (peekChar(reader) == Delimiters.EOT) {
            return result;
        }

        do {
            result.add(readTransaction(reader));
        } while (peekChar(reader) != Delimiters.EOT);

        return result;
    }

    /**
     * Turns both an IOException and end of stream (-1) into ParseException, so callers never see
     * -1 and every successful call yields a real character.
     */
    final int getChar(PushbackReader reader) throws ParseException {
        int returnValue;

        try {
            returnValue = reader.read();
        } catch (IOException ignored) {
            throw new ParseException("IOException on read");
        }

        if (returnValue == -1) {
            throw new ParseException("Unexpected end of file");
        }

        return returnValue;
    }

    /**
     * Reads RS, then values until the closing US-RS, then RS. For RS US a US b US RS the result
     * holds "a" and "b"; for RS RS it is empty because endOfTuple sees RS at once. Values here are
     * always plain Value.
     */
    @NotNull
    Tuple<Value> readTuple(PushbackReader reader) throws ParseException {
        int t = getChar(reader);

        // A tuple starts with RS
        if (t != Delimiters.RS) {
            throw new ParseException(String.format("Expected RS.  Found '%c'", (char)t));
        }

        ArrayList<Value> items = new ArrayList<>(4);

        while (!endOfTuple(reader)) {
        	items.add(readValue(reader, Value.class));
        }

        t = getChar(reader);

        if (t != Delimiters.RS) {
            throw new ParseException(String.format("Expected RS.  Found '%c'", (char)t));
        }

        return new Tuple<>(items);
    }

    /**
     * Reads one RS, then tuples separated by RS until GS or FS is next; that delimiter stays
     * unread for the caller. RS US a US RS US b US RS FS gives [a] and [b], and RS followed
     * directly by FS gives an empty list.
     */
    @NotNull
    List<Tuple<TValue>> readTupleList(PushbackReader reader) throws ParseException {
        int t = getChar(reader);

        ArrayList<Tuple<TValue>> items = new ArrayList<>(8);

        if (t != Delimiters.RS) {
            throw new ParseException(String.format("Expected RS.  Found '%c'", (char)t));
        }

        while (true) {
        	t = peekChar(reader);
        	// The list ends at GS or FS
        	if (t == Delimiters.GS || t == Delimiters.FS) {
        		return items;
        	}

            List<TValue> values = new ArrayList<>(8);

            // Read all values in the current tuple
            while (!endOfTuple(reader)) {
                values.add(readValue(reader, valueType));
            }
            items.add(new Tuple<>(values));

            t = getChar(reader);

            switch (t) {
                case Delimiters.RS:
                    break;
                default:
                    throw new ParseException(String.format("Expected RS.  Found '%c'", (char)t));
            }
        }
    }

    @NotNull
    protected abstract TRelation readRelation(PushbackReader reader) throws ParseException;

    @NotNull
    protected abstract TSchema createSchema(@NotNull Tuple<Value> attributes);

    @NotNull
    protected abstract TTransaction createTransaction(@NotNull TSchema schema, @NotNull List<TRelation> relations);

    /**
     * Consumes one character. US before RS ends the tuple and leaves RS unread; US before anything
     * else is a value separator and stays consumed. A bare RS is pushed back and ends the tuple,
     * as in an empty tuple. Failures are logged and rethrown unchanged.
     */
    private boolean endOfTuple(PushbackReader reader) throws ParseException {
        try {
            int t = getChar(reader);
            int p;
            
            switch (t) {
                case Delimiters.US:
                    // Result Heading tuple is terminated by US: RS
                	p = peekChar(reader);

                	switch (p) {
                		case Delimiters.RS:
                			return true;
                		default:
                			// A US not followed by RS starts the next value; it stays consumed and
                			// readValue reads the value after it.
                			return false;
                	}
            		
                case Delimiters.RS:
                    unGetChar(reader, t);
                    return true;
                default:
                    return false;
            }

        } catch (Exception e) {
            Log.w("DecoderBase" , e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Maps the operator character of a query value to one of three operator families; any other
     * character raises IllegalArgumentException, which is unchecked and not a ParseException.
     */
    private QueryOperator getOperator(int op) {
		char c = (char) op;
		switch (c) {
			case '!':
			case '-':
			case '.':
			case '[':
			case '<':
			case '=':
			case '>':
			case '?':
			case ']':
				return QueryOperatorSelector.valueOf(c);
			case '0':
			case ':':
			case '%':
			case '@':
				return QueryOperatorAssignment.valueOf(c);
			case '$':
			case '^':
				return QueryOperatorMeta.valueOf(c);
			default:
				throw new IllegalArgumentException("Operator value is invalid.");
		}
	}
	
	/**
	 * Reads one character and pushes it back, so the next getChar returns the same character.
	 */
	private int peekChar(PushbackReader reader) throws ParseException {
		int value = getChar(reader);
		unGetChar(reader, value);
		return value;
	}

    @NotNull
    private TSchema readSchema(PushbackReader reader) throws ParseException {
        return createSchema(readTuple(reader));
    }

    /**
     * Consumes the closing ETX after the relation loop, so the next peek in readTransmission sees
     * either EOT or the following STX.
     */
    @NotNull
    private TTransaction readTransaction(PushbackReader reader) throws ParseException {
        int t;

        // A transaction is framed by STX ... ETX
        t = getChar(reader);
        if (t != Delimiters.STX) {
            throw new ParseException(String.format("Expected STX. Found '%c'.", (char)t));
        }

        TSchema schema = readSchema(reader);

        ArrayList<TRelation> relations = new ArrayList<>();

        while (peekChar(reader) != Delimiters.ETX) {
            relations.add(readRelation(reader));
        }

        getChar(reader);
        return createTransaction(schema, relations);
    }

    /**
     * Instantiates type by reflection, so a class without an accessible no-arg constructor fails
     * here with ParseException.
     */
    @NotNull
    private <V extends Value> V readValue(PushbackReader reader, @NotNull Class<V> type) throws ParseException {
        // A value starts with US, which endOfTuple has already consumed.
        int t = getChar(reader);
        
        Value v;
        try {
            v = type.newInstance();
        } catch (InstantiationException e) {
            throw new ParseException("Use of unsupported returnType.", e);
        } catch (IllegalAccessException e) {
            throw new ParseException("Use of unsupported returnType.", e);
        }

        QueryOperator operator = null;
        
        // For query values the first character is the operator; the stored text starts after it.
        if (v instanceof QueryValue) {
        	operator = getOperator(t);
        	t = getChar(reader);
        }

        StringBuilder sb = new StringBuilder(16);

        // Read until the next control character
        while (t > 31) {
            sb.append((char)t);
            t = getChar(reader);
        }

        // The terminating character, code 31 or below, is pushed back so endOfTuple can inspect
        // it.
        unGetChar(reader, t);
        
        // A value can be empty: US directly followed by US stops the loop at once and stores "".
        v.setValue(sb.toString());

        if (operator != null) {
            ((QueryValue)v).setOperator(operator);
        }

        //noinspection unchecked
        return (V)v;
    }

    /**
     * An IOException from unread, such as one raised when the push-back buffer is full, becomes
     * ParseException.
     */
    private void unGetChar(PushbackReader reader, int ch) throws ParseException {
        try {
            reader.unread(ch);
        } catch (IOException e) {
            throw new ParseException("IO error on reader unread", e);
        }
    }
}
