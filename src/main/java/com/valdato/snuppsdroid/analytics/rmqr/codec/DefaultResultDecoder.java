/*
 * Decodes result transmissions, whose relations carry a relation specifier, a result heading and a
 * body of plain-Value tuples, with no query heading. The framing is FS, specifier tuple, GS,
 * heading tuple, GS, tuple list, FS. DecoderBase drives the transaction loop and calls
 * readRelation once per relation until ETX.
 */
package com.valdato.snuppsdroid.analytics.rmqr.codec;

import com.valdato.snuppsdroid.analytics.rmqr.model.ResultRelation;
import com.valdato.snuppsdroid.analytics.rmqr.model.ResultSchema;
import com.valdato.snuppsdroid.analytics.rmqr.model.ResultTransaction;
import com.valdato.snuppsdroid.analytics.rmqr.model.Tuple;
import com.valdato.snuppsdroid.analytics.rmqr.model.Value;

import java.io.PushbackReader;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("WeakerAccess")
public class DefaultResultDecoder
		extends DecoderBase<ResultSchema, ResultRelation, ResultTransaction, Value>
		implements ResultDecoder {

	/**
	 * Uses the plain Value class, so body values are read as text without an operator character.
	 */
	public DefaultResultDecoder() {
		super(Value.class);
	}

	@NotNull
	@Override
	protected ResultSchema createSchema(@NotNull Tuple attributes) {
		return new ResultSchema(attributes);
	}

	@NotNull
	@Override
	protected ResultTransaction createTransaction(@NotNull ResultSchema schema, @NotNull List<ResultRelation> relations) {
		return new ResultTransaction(schema, relations);
	}

	@NotNull
    @Override
	protected ResultRelation readRelation(PushbackReader reader) throws ParseException {
		// A relation is framed by FS and its parts are separated by GS
		final int t_st = getChar(reader);
		if (t_st != Delimiters.FS) {
			throw new ParseException(String.format("Expected FS. Found '%c'.", (char)t_st));
		}

		final Tuple<Value> relationSpecifier = readTuple(reader);

        final int t_a = getChar(reader);
        if (t_a != Delimiters.GS) {
            throw new ParseException(String.format("Expected GS. Found '%c'", (char)t_a));
        }

        final Tuple<Value> resultHeading = readTuple(reader);

		final int t_b = getChar(reader);

		if (t_b != Delimiters.GS) {
			throw new ParseException(String.format("Expected GS. Found '%c'", (char)t_b));
		}

        // The body may hold zero tuples; readTupleList leaves the next delimiter unread, and only
        // FS is accepted here.
        final List<Tuple<Value>> resultBody = readTupleList(reader);

        final int t_en = getChar(reader);
        if (t_en != Delimiters.FS) {
            throw new ParseException(String.format("Expected FS.  Found '%c'", (char)t_en));
        }

        return new ResultRelation(relationSpecifier, resultHeading, resultBody);
    }
}
