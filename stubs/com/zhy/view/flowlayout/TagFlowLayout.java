// Stand-in for com.zhy.view.flowlayout.TagFlowLayout of hongyangAndroid FlowLayout (not served):
// a FlowLayout filled from a TagAdapter, one child per tag, that reports taps on a tag to its
// OnTagClickListener with the tag's position.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
  private TagAdapter mTagAdapter;
  private OnTagClickListener mOnTagClickListener;

  public interface OnTagClickListener {
    boolean onTagClick(View view, int position, FlowLayout parent);
  }

  public TagFlowLayout(Context context) {
    super(context);
  }

  public TagFlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
    mOnTagClickListener = onTagClickListener;
  }

  public void setAdapter(TagAdapter adapter) {
    mTagAdapter = adapter;
    adapter.setLayout(this);
    changeAdapter();
  }

  public TagAdapter getAdapter() {
    return mTagAdapter;
  }

  @SuppressWarnings("unchecked")
  void changeAdapter() {
    removeAllViews();
    for (int i = 0; i < mTagAdapter.getCount(); i++) {
      View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
      final int position = i;
      tagView.setOnClickListener(v -> {
        if (mOnTagClickListener != null) {
          mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
        }
      });
      addView(tagView);
    }
  }
}
