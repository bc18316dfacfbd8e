/*
 * Turns transactions into one text stream framed by control characters. writeTransmission writes
 * each transaction in order and then EOT. writeTransaction wraps the schema tuple and every
 * relation between STX and ETX. The subclass decides how each relation is laid out through
 * writeRelation, using the tuple helpers below.
 */
package com.valdato.snuppsdroid.analytics.rmqr.codec;

import com.valdato.snuppsdroid.analytics.rmqr.model.QueryValue;
import com.valdato.snuppsdroid.analytics.rmqr.model.Relation;
import com.valdato.snuppsdroid.analytics.rmqr.model.Schema;
import com.valdato.snuppsdroid.analytics.rmqr.model.Transaction;
import com.valdato.snuppsdroid.analytics.rmqr.model.Tuple;
import com.valdato.snuppsdroid.analytics.rmqr.model.Value;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

abstract class EncoderBase<
  TSchema extends Schema,
  TRelation extends Relation,
  TTransaction extends Transaction<TSchema, TRelation>,
  TValue extends Value> {

  protected abstract void writeRelation(TRelation relation, Writer writer) throws IOException;

  void writeTransmission(List<TTransaction> transactions, Writer writer) throws IOException {

    for (TTransaction t : transactions) {
      writeTransaction(t, writer);
    }

    writer.write(Delimiters.EOT);
  }

  void writeTransaction(TTransaction transaction, Writer writer) throws IOException {
    writer.write(Delimiters.STX);

    writeTuple(transaction.getSchema().toTuple(), writer);

    for (Relation relation : transaction.getRelations()) {
      writeRelation((TRelation) relation, writer);
    }

    writer.write(Delimiters.ETX);
  }

  /**
   * Each item is preceded by US, with one more US after the last item, all inside RS. For example,
   * items a and b give RS US a US b US RS, and an empty tuple gives RS RS.
   */
  void writeTuple(Tuple<Value> tuple, Writer writer) throws IOException {

    writer.write(Delimiters.RS);

    if (tuple.size() > 0) {
      for (Value i : tuple.getItems()) {
        writer.write(Delimiters.US);

        writer.write(i.getValueOrEmpty());
      }

      writer.write(Delimiters.US);
    }

    writer.write(Delimiters.RS);
  }

  /**
   * Tuples in the list share their RS delimiters: one RS opens the list and each tuple ends with
   * RS. Two tuples give RS US x US RS US y US RS, and an empty list gives RS RS.
   */
  void writeTupleList(List<Tuple<TValue>> tuples, Writer writer) throws IOException {

    writer.write(Delimiters.RS);

    for (Tuple<TValue> item : tuples) {

      if (item.size() > 0) {
        for (TValue i : item.getItems()) {
          writer.write(Delimiters.US);

          // A query value's operator character goes straight before its text, so EQUAL with value
          // 5 is written as =5.
          if (i instanceof QueryValue) {
            writer.write(((QueryValue) i).getOperator().getValue());
          }

          writer.write(i.getValueOrEmpty());
        }

        writer.write(Delimiters.US);
      }

      writer.write(Delimiters.RS);
    }

    if (tuples.size() == 0) {
      writer.write(Delimiters.RS);
    }
  }
}
