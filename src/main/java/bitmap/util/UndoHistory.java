/*
 * Keeps snapshots of an editable bitmap for undo and redo: pushState stores a copy after each
 * edit, and undo and redo move currentIndex and paint the chosen snapshot back into the caller's
 * bitmap. The memory and count limits evict from index 1, so entry 0 is never dropped by them.
 * hasUndone links undo to pushState: a push after an undo discards every snapshot beyond
 * currentIndex. After release() the list is null, so push, undo and redo return at once, and
 * isLatest and isFirst return false.
 */
package bitmap.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 撤销操作的历史栈
 * </p>
 * 
 */
public class UndoHistory {

	
	public List<Bitmap> bitmaps;

	public int currentIndex;
	public boolean hasUndone;

	public int maxBytes;
	
	/**
	 * 元素数量阈值，当存储位图数量大于阈值时，移除最老的操作
	 * 设置数量的上限，防止生成的位图太多
	 */
	private final int maxElementsCnt = 20;

	public UndoHistory() {
		
		this.hasUndone = false;
		this.currentIndex = -1;
		// The int cast is applied before dividing by 3.
		this.maxBytes = (int) Runtime.getRuntime().maxMemory() / 3;
		this.bitmaps = null;
		this.bitmaps = new ArrayList<Bitmap>();

	}

	public void pushState(Bitmap bitmap) {

		if (this.bitmaps == null)
			return;

		try {
			// When over the memory budget, the oldest snapshot after the base at index 0 is
			// recycled and removed.
			if (!isWithinBudget() && bitmaps.size() > 1) {
				Bitmap recyle = bitmaps.get(1);
				recyle.recycle();
				bitmaps.remove(1);
				if (currentIndex > 0)
					currentIndex--;
			}
			
			// 当正处于撤销状态后（currentIndex != -1），再次执行了图形操作，则撤销队列之后的所有操作均被移除
			if (currentIndex != -1 && hasUndone) {
				// 循环清理后面的图片
				for (int i = currentIndex + 1; i < bitmaps.size(); i++) {
					// 释放bitmap的内存
					Bitmap recyle = bitmaps.get(i);
					recyle.recycle();
				}
				// 清理引用
				bitmaps=bitmaps.subList(0, currentIndex+1);
				hasUndone = false;
			}
				
			// 复制图片
			bitmaps.add(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), null, true));
			currentIndex = bitmaps.size() - 1;

			// 当图片大于阈值时，清理掉最早的一张图片
			if (bitmaps.size() > maxElementsCnt) {
				Bitmap earliestBitmap=bitmaps.get(1);
				earliestBitmap.recycle();
				bitmaps.remove(1);
				currentIndex = bitmaps.size() - 1;
			}
		} catch (Exception e) {

		} catch (OutOfMemoryError womError) {

		}
	}

	public void redo(Bitmap bitmap) {

		if (bitmaps == null)
			return;

		currentIndex += 1;
		int maxIndex = bitmaps.size() - 1;
		// Clamped to the last index, so redo at the newest state repaints that state.
		currentIndex = currentIndex >= maxIndex ? maxIndex : currentIndex;
		
		Bitmap temp = null;
		try {
			temp = bitmaps.get(currentIndex);
			if (temp.isRecycled()) {
				return;
			}
			 
			// The snapshot is first scaled to the target width and then stretched to the exact
			// size if it is still larger.
			temp = BitmapUtils.scaleToWidth(temp,bitmap.getWidth());
			if (temp.getWidth() > bitmap.getWidth()
					|| temp.getHeight() > bitmap.getHeight()) {
				temp =BitmapUtils.scaleToSize(temp, bitmap.getWidth(), bitmap.getHeight());
			 
			}

			int[] pixels = new int[temp.getWidth() * temp.getHeight()];
			temp.getPixels(pixels, 0, temp.getWidth(), 0, 0, temp.getWidth(),
					temp.getHeight());
			// Pixels go into the top-left corner of the target, so setPixels needs a mutable
			// bitmap.
			bitmap.setPixels(pixels, 0, temp.getWidth(), 0, 0, temp.getWidth(),
					temp.getHeight());
		} catch (OutOfMemoryError e) {
			 
		}
	}

	/**
	 * 清除撤销或者重做队列
	 */
	public void clear() {
		if (null != bitmaps) {

			// 清除图片
			for (Bitmap bitampItem : bitmaps) {
				bitampItem.recycle();
			}
			bitmaps.clear();
		}

		currentIndex = -1;
	}

	/**
	 * 判断是否为最后一步操作
	 */
	public boolean isLatest() {
		return bitmaps != null && currentIndex == (bitmaps.size() - 1);
	}

	/**
	 * 判断是否为第一步操作
	 * 
	 * @return
	 */
	public boolean isFirst() {
		return bitmaps != null && currentIndex == 0;
	}

	/**
	 * 释放操作占用的空间
	 */
	public void release() {

		if (bitmaps == null) {
			return;
		}

		// 清除图片
		for (Bitmap bitampItem : bitmaps) {
			bitampItem.recycle();
		}
		bitmaps.clear();
		bitmaps = null;
		currentIndex = -1;

	}

	public final boolean isWithinBudget() {
		int bytes = 0;
		for (Bitmap bitmap : bitmaps) {
			// Example: a 1000x1000 ARGB_8888 bitmap has 4000 row bytes, which adds 4,000,000.
			bytes += bitmap.getRowBytes() * bitmap.getHeight();
		}
		return bytes <= maxBytes;
	}
	
	public void undo(Bitmap bitmap) {
		if (bitmaps == null)
			return;

		hasUndone = true;

		// Clamped at 0, so undo at the first state repaints index 0.
		currentIndex -= 1;
		if (currentIndex < 0) {
			currentIndex = 0;
		}
		Bitmap temp = null;
		try {
			temp = bitmaps.get(currentIndex);
			if (temp.isRecycled()) {
				return;
			}
			 

			temp =BitmapUtils.scaleToWidth(temp,bitmap.getWidth());
			if (temp.getWidth() > bitmap.getWidth()
					|| temp.getHeight() > bitmap.getHeight()) {
				temp =BitmapUtils.scaleToSize(temp, bitmap.getWidth(), bitmap.getHeight());
			 
			}

			int[] pixels = new int[temp.getWidth() * temp.getHeight()];

			temp.getPixels(pixels, 0, temp.getWidth(), 0, 0, temp.getWidth(),
					temp.getHeight());
			bitmap.setPixels(pixels, 0, temp.getWidth(), 0, 0, temp.getWidth(),
					temp.getHeight());

		} catch (Exception er) {

		}

	}
}
