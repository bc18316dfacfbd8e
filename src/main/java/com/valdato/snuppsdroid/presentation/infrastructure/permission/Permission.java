package com.valdato.snuppsdroid.presentation.infrastructure.permission;

import io.reactivex.annotations.NonNull;

import java.util.Locale;

/**
 * A Permission represents the result of a permission check.
 *
 * <p>It could hold the following State:</p>
 * <ul>
 *     <li>{@link #GRANTED} if the permission is granted</li>
 *     <li>{@link #DENIED} if the permission is denied by the user</li>
 *     <li>{@link #DENIED_NOT_SHOWN} if the permission is denied (and
 *     never shown) by the user</li>
 *     <li>{@link #REVOKED_BY_POLICY} if the permission is revoked by
 *     the system & the device policy</li>
 * </ul>
 */
public enum Permission {

  GRANTED,
  DENIED,
  DENIED_NOT_SHOWN,
  REVOKED_BY_POLICY;

  /**
   * Each constant is a single shared instance, so this field holds whichever permission name was
   * last passed to on(), for every holder of that constant.
   */
  private String permission;

  @NonNull
  public final String getPermission() {
    return permission;
  }

  /**
   * Overwrites the shared constant's permission name and returns the constant itself, so a result
   * read after another on() call on the same constant reports the newer name.
   */
  public final Permission on(@NonNull String permission) {
    this.permission = permission;
    return this;
  }

  @Override
  public final String toString() {
    // Formats as "name (STATE)", for example "android.permission.CAMERA (GRANTED)"; the name is
    // "null" if on() was never called.
    return String.format(Locale.US, "%s (%s)", permission, super.toString());
  }
}
