package signature;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

/** A key class that contains signatures that uniquely identify the version of the app and the UI mode of the device. */
public final class UiModeSignature implements Key {
  public final int uiMode;
  public final Key key;

  public UiModeSignature(int uiMode, Key key) {
    this.uiMode = uiMode;
    this.key = key;
  }

  /** Returns a {@link Key} for the application's version and the current night mode. */
  @NonNull
  public static Key forContext(@NonNull Context context) {
    Key key = AppVersionSignature.getVersionSignature(context);
    // Only the night-mode bits are kept, so other uiMode changes yield an equal key.
    int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return new UiModeSignature(uiMode, key);
  }

  /** Returns {@code true} if the other object is a UI mode signature and contains the same UI mode and version key. */
  @Override
  public boolean equals(Object obj) {
    if (obj instanceof UiModeSignature) {
      UiModeSignature other = (UiModeSignature) obj;
      return uiMode == other.uiMode && key.equals(other.key);
    }
    return false;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // The version key is written before the mode bytes; changing this order changes every disk
    // cache key.
    key.updateDiskCacheKey(messageDigest);
    // The masked mode as four big-endian bytes.
    messageDigest.update(ByteBuffer.allocate(Integer.BYTES).putInt(uiMode).array());
  }

  @Override
  public int hashCode() {
    // Uses the same two fields that equals compares.
    return Util.hashCode(key, uiMode);
  }
}
