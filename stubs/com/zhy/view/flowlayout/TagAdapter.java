// Stand-in for com.zhy.view.flowlayout.TagAdapter of hongyangAndroid FlowLayout (not served):
// holds the tag data and makes one view per tag; notifyDataChanged() has the TagFlowLayout it is
// set on rebuild its views.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
  private final List<T> mTagDatas;
  private TagFlowLayout mLayout;

  public TagAdapter(List<T> datas) {
    mTagDatas = datas;
  }

  void setLayout(TagFlowLayout layout) {
    mLayout = layout;
  }

  public int getCount() {
    return mTagDatas == null ? 0 : mTagDatas.size();
  }

  public T getItem(int position) {
    return mTagDatas.get(position);
  }

  public void notifyDataChanged() {
    if (mLayout != null) {
      mLayout.changeAdapter();
    }
  }

  public abstract View getView(FlowLayout parent, int position, T t);
}
