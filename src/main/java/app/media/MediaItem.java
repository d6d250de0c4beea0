/*
 * Mutable holder for one media entry, keyed by its Uri. It also carries duration, position, width
 * and two independent flags, checked and selected. The fields are public and are also reachable
 * through getters and setters.
 */
package app.media;

import android.net.Uri;

public class MediaItem {

	public Uri uri;

	public long duration;

	public int position;

	public int width;

	public boolean checked;

	public boolean selected;

	/**
	 * Only uri is set here. The numeric fields start at 0 and the flags start at false.
	 */
	public MediaItem(Uri uri) {
		this.uri = uri;
	}

	public void toggleSelected() {
		// Flips only selected. checked is untouched.
		selected = !selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public Uri getUri() {
		return uri;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
