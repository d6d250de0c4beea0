package signature;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 An empty key that adds nothing to the message digest.
*/
public final class EmptySignature implements Key {
  /**
   * Use this shared instance: equals is not overridden, so two separate instances never compare
   * equal.
   */
  public static final EmptySignature EMPTY_KEY = new EmptySignature();
  
  @NonNull
  public static EmptySignature getInstance() {
    return EMPTY_KEY;
  }
  
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }
  
  @Override
  public String toString() {
    return "EmptySignature";
  }
}
