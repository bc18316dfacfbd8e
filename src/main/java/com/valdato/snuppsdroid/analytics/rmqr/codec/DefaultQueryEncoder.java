/*
 * Writes query transactions back into the framed text that DefaultQueryDecoder reads.
 * encodeTransmission collects the transactions into one string. writeRelation emits the four
 * relation parts in the decoder's order, with GS between them and FS around them.
 * writeQueryHeading joins each name and default with HEADING_SEPARATOR.
 */
package com.valdato.snuppsdroid.analytics.rmqr.codec;

import com.valdato.snuppsdroid.analytics.rmqr.model.QueryHeading;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryHeadingValue;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryRelation;
import com.valdato.snuppsdroid.analytics.rmqr.model.QuerySchema;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryTransaction;
import com.valdato.snuppsdroid.analytics.rmqr.model.QueryValue;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;

public class DefaultQueryEncoder
		extends EncoderBase<QuerySchema, QueryRelation, QueryTransaction, QueryValue>
		implements QueryEncoder {
	@Override
	public String encodeTransmission(QueryTransaction... transactions) throws IOException {
		StringWriter writer = new StringWriter(256);

		writeTransmission(Arrays.asList(transactions), writer);

		return writer.toString();
	}

	@Override
	protected void writeRelation(QueryRelation relation, Writer writer) throws IOException {
		// Relation Start (FS)
		writer.write(Delimiters.FS);

		// Relation Specifier
		writeTuple(relation.getRelationSpecifier(), writer);
		writer.write(Delimiters.GS);

		// Result Heading
		writeTuple(relation.getResultHeading(), writer);
		writer.write(Delimiters.GS);

		// QueryHeading
		writeQueryHeading(relation.getQueryHeading(), writer);
		writer.write(Delimiters.GS);

		// Query Body
		writeTupleList(relation.getQueryBody().getAll(), writer);

		// Relation End (FS)
		writer.write(Delimiters.FS);
	}

	/**
	 * Emits RS, US before each name, a closing US, then RS. Headings a with default "1" and b
	 * become RS US a HEADING_SEPARATOR 1 US b US RS, and an empty heading becomes RS RS, which the
	 * decoder reads as an empty tuple. A null default writes no separator, so the decoder leaves
	 * that default unset.
	 */
	private void writeQueryHeading(QueryHeading queryHeading, Writer writer) throws IOException {
		//Start with RS
		writer.write(Delimiters.RS);

		if (queryHeading.size() > 0) {
			for (QueryHeadingValue qhv: queryHeading.getItems()) {
				// Write with US Separators; each US denotes an additional ordered attribute.
				writer.write(Delimiters.US);
				writer.write(qhv.getName());

				final String defaultValue = qhv.getDefaultValue();
				if (defaultValue != null) {
					writer.write(Delimiters.HEADING_SEPARATOR);
					writer.write(defaultValue);
				}
			}

			//Terminate with US
			writer.write(Delimiters.US);
		}

		//End with RS
		writer.write(Delimiters.RS);
	}
}
