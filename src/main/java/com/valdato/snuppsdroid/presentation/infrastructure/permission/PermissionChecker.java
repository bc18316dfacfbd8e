/*
 * Checks Android runtime permissions and turns permission requests into RxJava streams of
 * Permission results. A single process-wide instance keeps the application and a map from
 * permission name to the PublishSubject of a request still waiting for its answer. request passes
 * the names to requestOnM, which answers granted or policy-revoked permissions at once, reuses the
 * subject of a permission already pending, and opens PermissionCheckerActivity for the rest.
 * onRequestPermissionsResult later emits one result per permission into those subjects and removes
 * them from the map. Below API 23 every permission counts as granted, so no activity is started.
 */
package com.valdato.snuppsdroid.presentation.infrastructure.permission;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Build.VERSION_CODES.M;
import static com.valdato.collection.IterableUtil.all;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.CheckResult;
import androidx.core.content.ContextCompat;

import com.valdato.snuppsdroid.infrastructure.Contracts;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link PermissionChecker} class helps you to check the requested
 * permission and the status of that permission.
 *
 * <p>Getting an instance of a {@link PermissionChecker} object:
 * <code>PermissionChecker.getInstance(application)</code></p>
 *
 * <p>Checking whether the given permissions are already granted:
 * <code>permissionChecker.isGranted("permission1", "permission2", ...)</code></p>
 *
 * <p>Checking whether the given permissions have been revoked by the
 * system & the device policy:
 * <code>permissionChecker.isRevokedByPolicy("permission1", "permission2", ...)</code></p>
 *
 * <p>Request the permissions:
 * <pre>
 * {@code
 *
 * permissionChecker.request("permission1", "permission2", ...)
 *     .subscribe(/ handle the result /);
 * }
 * </pre>
 */
public final class PermissionChecker {

  /**
   * Created on the first getInstance call; later calls return it and ignore their application
   * argument.
   */
  private static PermissionChecker instance;

  private final Application application;

  /**
   * Holds one entry per permission from the moment requestOnM asks for it until
   * onRequestPermissionsResult answers it, so a second request for a pending permission shares the
   * same subject instead of opening another dialog.
   */
  private final Map<String, PublishSubject<Permission>>
      permissionRequests;

  private PermissionChecker(@NonNull Application application) {
    this.application = application;
    permissionRequests = new HashMap<>();
  }

  public static PermissionChecker getInstance(@NonNull Application application) {
    synchronized (PermissionChecker.class) {
      if (instance == null) {
        instance = new PermissionChecker(application);
      }
    }
    return instance;
  }

  @CheckResult
  public static boolean isGranted(@NonNull Context context,
      @NonNull String... permissions) {
    // Below API 23 this returns true without calling checkSelfPermission; otherwise every name
    // must pass the check.
    return !isMarshmallow() || all(permissions,
        permission -> ContextCompat.checkSelfPermission(context, permission)
            == PERMISSION_GRANTED);
  }

  /**
   * The three arrays must be indexed in step with permissions, and every name must have a pending
   * subject, or the contract check fails. Each subject is removed from the map before it emits, so
   * a new request made in response to the result starts a fresh dialog.
   */
  void onRequestPermissionsResult(@NonNull int[] grantResults,
      @NonNull boolean[] shouldShowRequestPermissionRationaleBeforeRequest,
      @NonNull boolean[] shouldShowRequestPermissionRationaleAfterRequest,
      @NonNull String... permissions) {
    int i = 0, length = permissions.length;
    while (i < length) {
      PublishSubject<Permission> subject =
          permissionRequests.get(permissions[i]);
      Contracts.ensureNonNull(subject, "subject cannot be null at this point.");
      permissionRequests.remove(permissions[i]);
      boolean granted = grantResults[i] == PERMISSION_GRANTED;
      if (granted) {
        subject.onNext(Permission.GRANTED.on(permissions[i]));
      } else {
        // A denial counts as DENIED if the rationale flag was true either before or after the
        // dialog; only when both are false is it reported as DENIED_NOT_SHOWN.
        if (shouldShowRequestPermissionRationaleBeforeRequest[i]
            || shouldShowRequestPermissionRationaleAfterRequest[i]) {
          subject.onNext(Permission.DENIED.on(permissions[i]));
        } else {
          subject.onNext(Permission.DENIED_NOT_SHOWN.on(permissions[i]));
        }
      }
      // Completing is what lets concatEager move past this permission to the next one in the
      // request.
      subject.onComplete();
      ++i;
    }
  }

  @CheckResult
  @NonNull
  public final Observable<Permission> request(@NonNull String... permissions) {
    // flatMap runs requestOnM on each subscription, so each subscriber triggers its own checks,
    // map updates and possible activity start.
    return Observable.just(permissions)
        .flatMap(this::requestOnM);
  }

  @NonNull
  public final Single<Permission> request(@NonNull String permission) {
    // With one name the stream emits exactly one result, which firstOrError turns into the
    // Single's value.
    return request(new String[]{permission}).firstOrError();
  }

  @CheckResult
  public final boolean isGranted(@NonNull String... permissions) {
    return isGranted(application, permissions);
  }

  @CheckResult
  public final boolean isRevokedByPolicy(@NonNull String... permissions) {
    // Below API 23 this is always false.
    return isMarshmallow() && all(permissions,
        permission -> application.getPackageManager()
            .isPermissionRevokedByPolicy(permission, application.getPackageName()));
  }

  @TargetApi(M)
  @CheckResult
  @NonNull
  private Observable<Permission> requestOnM(@NonNull String... permissions) {
    // Sources are kept in input order. For example, with CAMERA already granted and LOCATION
    // pending, CAMERA's GRANTED is emitted first and LOCATION's result follows when it arrives.
    List<Observable<Permission>> list = new ArrayList<>(permissions.length);
    List<String> unrequestedPermissions = new ArrayList<>();
    for (String permission : permissions) {
      if (isGranted(permission)) {
        list.add(Observable.just(Permission.GRANTED.on(permission)));
      } else if (isRevokedByPolicy(permission)) {
        list.add(Observable.just(Permission.REVOKED_BY_POLICY.on(permission)));
      } else {
        PublishSubject<Permission> subject =
            permissionRequests.get(permission);
        // Only a permission with no pending request gets a new subject and is passed to the
        // activity.
        if (subject == null) {
          // Doesn't exist. So, make a new publisher for this permission, and put into map
          unrequestedPermissions.add(permission);
          subject = PublishSubject.create();
          permissionRequests.put(permission, subject);
        }
        list.add(subject);
      }
    }
    // One activity start covers every new name in this call; names already pending are not asked
    // again.
    if (!unrequestedPermissions.isEmpty()) {
      // There are some unrequested permissions... so, we should make request to grant those
      startPermissionCheckerActivity(unrequestedPermissions.toArray(new String[0]));
    }
    // concatEager subscribes to all subjects at once, so a result arriving for a later permission
    // is buffered and not lost while an earlier one is still waiting.
    return Observable.concatEager(list);
  }

  private void startPermissionCheckerActivity(String[] permissions) {
    PermissionCheckerActivity.start(application, permissions);
  }

  private static boolean isMarshmallow() {
    return Build.VERSION.SDK_INT >= M;
  }
}
