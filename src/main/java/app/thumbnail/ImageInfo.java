/*
 * Plain mutable record of an image's position, title, url and hash, all set once by the
 * constructor.
 */
package app.thumbnail;

public class ImageInfo {
	public int pos;
	public String title;
	public String url;
	public String hash;

	public ImageInfo(int pos, String title, String url, String hash) {
		this.pos = pos;
		this.title = title;
		this.url = url;
		this.hash = hash;
	}
}
