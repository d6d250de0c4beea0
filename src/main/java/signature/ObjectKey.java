/*
 * Wraps one non-null object as a Glide cache key. Equality and hashing delegate to that object,
 * and the disk key digests its toString text.
 */
package signature;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

/** A key that wraps an object and uses its equality and string form. */
public final class ObjectKey implements Key {
  public final Object object;
  
  public ObjectKey(@NonNull Object object) {
    this.object = Preconditions.checkNotNull(object);
  }
  
  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }
  
  @Override
  public int hashCode() {
    return object.hashCode();
  }
  
  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }
  
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Two objects with the same toString text give the same disk key, even when equals says they
    // differ.
    messageDigest.update(object.toString().getBytes(Key.CHARSET));
  }
}
