package com.valdato.snuppsdroid.analytics.rmqr.codec;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.analytics.rmqr.model.ResultRelation;
import com.valdato.snuppsdroid.analytics.rmqr.model.ResultSchema;
import com.valdato.snuppsdroid.analytics.rmqr.model.ResultTransaction;
import com.valdato.snuppsdroid.analytics.rmqr.model.Value;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;

/**
 * Encodes result transactions into the delimited text format; the framing of transactions and
 * tuples comes from EncoderBase, and this class adds only the relation layout.
 */
public class DefaultResultEncoder extends EncoderBase<ResultSchema, ResultRelation, ResultTransaction, Value>
  implements ResultEncoder {

  /**
   * Encodes a transaction to a string
   *
   * @param transaction
   *  the transaction to encode
   *
   * @return
   *  the encoded transaction
   * @throws IOException
   */
  @Nullable
  @Override
  public String encodeTransaction(ResultTransaction transaction) throws IOException {
    // The initial capacity of 256 is only a sizing hint; the StringWriter grows as needed.
    StringWriter stringWriter = new StringWriter(256);
    writeTransaction(transaction, stringWriter);
    return stringWriter.toString();
  }

  /**
   * Encodes one or multiple transactions
   *
   * @param transactions
   *  the transactions to encode
   *
   * @return
   *  the encoded transmission
   */
  @Nullable
  @Override
  public String encodeTransmission(ResultTransaction... transactions){
    // Unlike encodeTransaction, this method catches write errors itself and reports them as a null
    // return.
    StringWriter stringWriter = new StringWriter(256);
    try {
      writeTransmission(Arrays.asList(transactions), stringWriter);
    } catch (IOException e) {
      e.printStackTrace();
      // Callers must treat null as a failed encode, not as an empty transmission.
      return null;
    }
    return stringWriter.toString();
  }

  /**
   * Encodes a relation
   *
   * @param relation
   *  the relation to encode
   * @param writer
   *  the writer that will contain the encoded value
   *
   * @throws IOException
   */
  @Override
  protected void writeRelation(ResultRelation relation, Writer writer) throws IOException {
    // A relation is wrapped in FS on both sides, with GS between its specifier, its heading and
    // its body.
    writer.write(Delimiters.FS);

    writeTuple(relation.getRelationSpecifier(), writer);
    writer.write(Delimiters.GS);

    writeTuple(relation.getResultHeading(), writer);
    writer.write(Delimiters.GS);

    // The body goes through writeTupleList, so an empty body still writes two RS characters.
    writeTupleList(relation.getResultBody().getAll(), writer);

    writer.write(Delimiters.FS);
  }
}
