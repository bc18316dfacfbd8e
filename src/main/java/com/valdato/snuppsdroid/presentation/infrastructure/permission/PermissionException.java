/*
 * Exception that carries a Permission result; the one-argument constructor uses the permission's
 * name as its message with no cause, and androidPermission returns that same name.
 */
package com.valdato.snuppsdroid.presentation.infrastructure.permission;

import androidx.annotation.NonNull;

/**
 * A {@link PermissionException} wraps the {@link Permission} model
 * along with the exception instance.
 */
public final class PermissionException extends Exception {

  @NonNull
  private final Permission permission;

  public PermissionException(@NonNull Permission permission) {
    this(permission, permission.getPermission(), null);
  }

  public PermissionException(@NonNull Permission permission,
      String message, Throwable cause) {
    super(message, cause);
    this.permission = permission;
  }

  @NonNull
  public final Permission getPermission() {
    return permission;
  }

  @NonNull
  public final String androidPermission() {
    return permission.getPermission();
  }
}
