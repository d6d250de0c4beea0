/*
 * Identifies a media image for caching by MIME type, modification time and orientation, so a
 * change in any of them gives a different key. equals and hashCode compare all three fields, and
 * the disk key digests the same three values.
 */
package signature;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * A key built from a media item's MIME type, modification date and orientation.
 */
public class MediaSignature implements Key {
	public final String mimeType;
	public final long dateModified;
	public final int orientation;
	
	public MediaSignature(@Nullable String mimeType, long dateModified, int orientation) {
		// A null MIME type is stored as empty, so equals, hashCode and the digest never meet null.
		this.mimeType = mimeType == null ? "" : mimeType;
		this.dateModified = dateModified;
		this.orientation = orientation;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		
		MediaSignature that = (MediaSignature) o;
		
		if (dateModified != that.dateModified) return false;
		if (orientation != that.orientation) return false;
		
		return mimeType.equals(that.mimeType);
		
	}
	
	@Override
	public int hashCode() {
		int result = mimeType.hashCode();
		result = 31 * result + (int) (dateModified ^ (dateModified >>> 32));
		result = 31 * result + orientation;
		return result;
	}
	
	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		// The buffer is exactly 12 bytes, 8 for the long followed by 4 for the int, written
		// big-endian.
		byte[] data =
				ByteBuffer.allocate(Long.BYTES + Integer.BYTES)
						.putLong(dateModified)
						.putInt(orientation)
						.array();
		messageDigest.update(data);
		messageDigest.update(mimeType.getBytes(Key.CHARSET));
	}
}
