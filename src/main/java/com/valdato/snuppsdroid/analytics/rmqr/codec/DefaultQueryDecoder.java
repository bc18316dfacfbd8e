/*
 * Decodes query transmissions. Each relation is FS, a relation specifier tuple, GS, a result
 * heading tuple, GS, a query heading, GS, a list of query-value tuples, then FS. Only the tuple
 * list uses QueryValue, so only its values carry an operator; the specifier and headings are plain
 * Values.
 */
package com.valdato.snuppsdroid.analytics.rmqr.codec;

import com.valdato.snuppsdroid.analytics.rmqr.model.QueryHeading;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryHeadingValue;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryRelation;
import com.valdato.snuppsdroid.analytics.rmqr.model.QuerySchema;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryTransaction;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryValue;
import com.valdato.snuppsdroid.analytics.rmqr.model.Tuple;
import com.valdato.snuppsdroid.analytics.rmqr.model.Value;

import java.io.PushbackReader;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DefaultQueryDecoder
		extends DecoderBase<QuerySchema, QueryRelation, QueryTransaction, QueryValue>
		implements QueryDecoder {

	/**
	 * Fixes QueryValue as the value class, so every value in a query body is parsed with a leading
	 * operator character.
	 */
	public DefaultQueryDecoder() {
		super(QueryValue.class);
	}

	@NotNull
	@Override
	protected QuerySchema createSchema(@NotNull Tuple<Value> attributes) {
		return new QuerySchema(attributes);
	}

	@NotNull
	@Override
	protected QueryTransaction createTransaction(@NotNull QuerySchema schema, @NotNull List<QueryRelation> relations) {
		return new QueryTransaction(schema, relations);
	}

	@NotNull
	@Override
	protected QueryRelation readRelation(PushbackReader reader) throws ParseException {
		int t;

		// A relation is framed by FS and its parts are separated by GS
		t = getChar(reader);
		if (t != Delimiters.FS) {
			throw new ParseException(String.format("Expected FS. Found '%c'.", (char)t));
		}

		Tuple<Value> relationSpecifier = readTuple(reader);

		t = getChar(reader);
		if (t != Delimiters.GS) {
			throw new ParseException(String.format("Expected GS. Found '%c'", (char)t));
		}

		Tuple<Value> resultHeading = readTuple(reader);

		t = getChar(reader);

		if (t != Delimiters.GS) {
			throw new ParseException(String.format("Expected GS. Found '%c'", (char)t));
		}

		QueryHeading queryHeading = readQueryHeading(reader);

		t = getChar(reader);

		if (t != Delimiters.GS) {
			throw new ParseException(String.format("Expected GS. Found '%c'", (char)t));
		}

		// readTupleList stops before either GS or FS, but only FS is accepted after the body here.
		List<Tuple<QueryValue>> queryBody = readTupleList(reader);

		t = getChar(reader);
		if (t != Delimiters.FS) {
			throw new ParseException(String.format("Expected FS. Found '%c'.", (char)t));
		}

		return new QueryRelation(relationSpecifier, resultHeading, queryHeading, queryBody);
	}

	/**
	 * Reads a plain tuple and splits each value at the first HEADING_SEPARATOR match, which
	 * String.split treats as a regular expression. A value of name, separator, 5 yields name with
	 * default "5", and a value with no separator yields just the name with no default set. Because
	 * of the limit of 2, any later separators stay inside the default.
	 */
	@NotNull
	private QueryHeading readQueryHeading(PushbackReader reader) throws ParseException {
		Tuple<Value> values = readTuple(reader);
		QueryHeading queryHeading = new QueryHeading();
		String[] split;

		for (Value value : values.getItems()) {
			split = value.getValue().split(Delimiters.HEADING_SEPARATOR, 2);
			QueryHeadingValue headingValue = new QueryHeadingValue(split[0]);

			if (split.length == 2) {
				headingValue.setDefaultValue(split[1]);
			}

			queryHeading.add(headingValue);
		}

		return queryHeading;
	}
}
