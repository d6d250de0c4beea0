/*
 * Supplies Glide cache keys tied to the app's version code. The first lookup reads the version
 * code from the package manager, wraps it in an ObjectKey and stores it in a shared concurrent map
 * keyed by package name, and later lookups reuse that key. If the package info cannot be found, a
 * random UUID stands in, so that key is reused only while it stays cached. clearCache empties the
 * map so the next lookup builds a fresh key.
 */
package signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

/**
 * Provides cached {@link Key}s built from the application's version code.
 * <p>A random value is used when the package info cannot be resolved.</p>
 */
public final class AppVersionSignature {
  public static final String TAG = "AppVersionSignature";
  public static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<String, Key>();
  
  @Nullable
  public static PackageInfo getPackageInfo2(@NonNull Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /*flags*/);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, "Cannot resolve info for" + context.getPackageName(), e);
      return null;
    }
  }
  
  /** Returns the {@link Key} for the version of the application, cached per package name. */
  @NonNull
  public static Key getVersionSignature(@NonNull Context context) {
    Key result;
    String packageName = context.getPackageName();
    result = signatureCache.get(packageName);
    if (result == null) {
      result = createVersionSignature(context);
      // Two threads can both miss the cache. putIfAbsent keeps only the first key stored, and the
      // other thread returns that key, so callers share one key per package.
      Key alreadyPut = signatureCache.putIfAbsent(packageName, result);
      if (alreadyPut != null) {
        result = alreadyPut;
      }
    }
    
    return result;
  }
  
  @NonNull
  public static String versionString(@Nullable PackageInfo packageInfo) {
    return packageInfo != null ? String.valueOf(packageInfo.versionCode) //
        : UUID.randomUUID().toString();
  }
  
  @NonNull
  public static Key createVersionSignature(@NonNull Context context) {
    PackageInfo packageInfo = getPackageInfo2(context);
    String versionCode = versionString(packageInfo);
    return new ObjectKey(versionCode);
  }
  
  @VisibleForTesting
  public static void clearCache() {
    signatureCache.clear();
  }
}
