package signature;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/** A cache key made of one string; equal keys share one cached image. */
public class CacheSignature implements Key {
  public final String key;

  public CacheSignature(@NonNull String key) {
    this.key = key;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof CacheSignature && key.equals(((CacheSignature) o).key);
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(key.getBytes(CHARSET));
  }
}
