/*
 * Holds text either as a string resource id or as a literal char sequence, and resolves it against
 * a Context on demand. Each setter switches to one form and clears the other, so at most one is
 * set; NO_ID marks the id as absent.
 */
package com.valdato.snuppsdroid.presentation.common;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.valdato.snuppsdroid.infrastructure.Contracts;

public final class ResourceString {
  public static final int NO_ID = 0;
  /**
   * EMPTY uses NO_ID with an empty sequence, so getString and getText give empty text.
   */
  public static final ResourceString EMPTY = new ResourceString(NO_ID, "");

  @StringRes private int resourceId;
  private CharSequence sequence;

  private ResourceString(int resourceId, CharSequence sequence) {
    this.resourceId = resourceId;
    this.sequence = sequence;
  }

  public static ResourceString of(@Nullable CharSequence sequence) {
    Contracts.ensureNonNull(sequence, "sequence cannot be null.");
    return new ResourceString(NO_ID, sequence);
  }

  public static ResourceString of(@StringRes int resourceId) {
    Contracts.ensure(resourceId != NO_ID, "resourceId is required");
    return new ResourceString(resourceId, null);
  }

  public final int getResourceId() {
    return resourceId;
  }

  public final void setResourceId(int resourceId) {
    this.resourceId = resourceId;
    this.sequence = null;
  }

  public final CharSequence getSequence() {
    return sequence;
  }

  public final void setSequence(CharSequence sequence) {
    this.sequence = sequence;
    this.resourceId = NO_ID;
  }

  @Nullable
  public final String getString(@NonNull Context context) {
    // A resource id takes precedence over the sequence; with neither set, null is returned.
    if (resourceId != NO_ID) {
      return context.getString(resourceId);
    } else if (sequence != null) {
      return sequence.toString();
    } else {
      return null;
    }
  }

  @Nullable
  public final CharSequence getText(@NonNull Context context) {
    if (resourceId != NO_ID) {
      // Unlike getString, this keeps styled spans from both resources and literal sequences.
      return context.getText(resourceId);
    } else {
      return sequence;
    }
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ResourceString that = (ResourceString) o;
    // When a sequence is set, only the sequences are compared; otherwise both must lack a sequence
    // and share the resource id. hashCode follows the same split.
    return sequence != null
            ? sequence.equals(that.sequence)
            : that.sequence == null && resourceId == that.resourceId;
  }

  @Override
  public final int hashCode() {
    return sequence != null ? sequence.hashCode() : resourceId;
  }

  @Override
  public final String toString() {
    // Shows the resource id whenever no sequence is set, including when it is NO_ID.
    String resourceKey = (sequence == null ? "resourceId=" + resourceId : "sequence=" + sequence);
    return "ResourceString{" + resourceKey + '}';
  }
}
