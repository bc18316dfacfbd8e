package com.valdato.snuppsdroid.analytics.rmqr.model;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a schema and an ordered list of relations, both kept by reference.
 */
public abstract class Transaction<TSchema extends Schema, TRelation extends Relation> {

  private final TSchema schema;
  private final List<TRelation> relations;

  protected Transaction(@NotNull TSchema schema, @NotNull List<TRelation> relations) {
    // These fields are not checked for null.
    this.schema = schema;
    this.relations = relations;
  }

  /**
   * Gets the list of relations
   *
   * @return
   *  the list of relations
   */
  @NotNull
  public List<TRelation> getRelations() {
    return this.relations;
  }

  /**
   * Gets a specific relation
   *
   * @param index
   *  the index of the relation to get
   *
   * @return
   *  The relation
   */
  public TRelation getRelation(int index) {
    // Does the same as relationAt.
    return getRelations().get(index);
  }

  /**
   * Gets the schema
   *
   * @return
   *  The schema
   */
  @NotNull
  public TSchema getSchema() {
    return this.schema;
  }

  /**
   * Gets relation at a particular relation index
   *
   * @param relationIndex
   *  The index of the relation to get
   *
   * @return
   *  The relation at a particular index
   */
  @NotNull
  public TRelation relationAt(int relationIndex) {
    return relations.get(relationIndex);
  }
}
