package signature;

import androidx.annotation.NonNull;

/** A cache key made of one string; equal keys share one cached image. */
public final class ImageSignature extends CacheSignature {

  public ImageSignature(@NonNull String key) {
    super(key);
  }
}
