/*
 * Builds a layout tree node whose view is a ViewGroup. addChild records each child node and, when
 * the child already has a view, attaches that view to this node's view, so the node list and the
 * Android view tree grow together. The three find methods check this node first, then ask each
 * child in insertion order, and return the first match. LayoutParamsBuilder collects string
 * attributes such as "width" = "match_parent" or "marginLeft" through applyAttribute, then build()
 * turns them into MarginLayoutParams that a caller can pass to the two-argument addChild.
 */
package com.lorradex.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lorradex.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 父节点，可声明多个子节点
 */
@com.lorradex.meta.ClassMeta(data = {0, 1, 456, 11})
public class LayoutContainer<E extends ViewGroup> extends LayoutNode {

    // Child nodes in insertion order. The find methods walk this order, so an earlier child wins
    // when two subtrees both match; getChildren returns this same list.
    public List<LayoutNode<View>> children = new ArrayList<>();

    public LayoutContainer(Context context) {
        this(context, null);
    }

    public LayoutContainer(Context context, LayoutContainer parent) {
        super(context, parent);
    }

    @Override
    public void reset() {
        super.reset();
    }

    /**
     * 装载子节点
     * @param child 子节点
     */
    public void addChild(LayoutNode child) {
        // A null child is ignored, so nothing is recorded and no view is added.
        if (child == null) {
            return;
        }
        // The child is recorded even when it has no view yet; in that case only the node list
        // grows and nothing is attached to the view tree.
        children.add(child);
        View view = child.getView();
        if (view != null) {
            // nodeView must be a ViewGroup, or the cast throws ClassCastException; adding a view
            // that already has a parent makes addView throw IllegalStateException.
            ViewGroup parentView = (ViewGroup) nodeView;
                parentView.addView(view);
        }
    }

    /**
     * 装载子节点
     * @param child 子节点
     * @param params 布局参数
     */
    public void addChild(LayoutNode child, ViewGroup.LayoutParams params) {
        if (child == null) {
            return;
        }
        children.add(child);
        View view = child.getView();
        if (view != null) {
            ViewGroup parentView = (ViewGroup) nodeView;
                // Same steps as addChild(child), but the given params are used for the attached
                // view, for example the MarginLayoutParams from LayoutParamsBuilder.build().
                parentView.addView(view, params);
        }
    }

    @Override
    public LayoutNode findViewWithTag(String tag) {
        // 传入Tag不为空时优先校验自身
        if (!TextUtils.isEmpty(tag) && getTag(tag) != null) {
            // This node matches when getTag(tag) gives a non-null value for the key; an empty or
            // null tag skips this self check but is still handed to each child below.
            return this;
        }
        // 再进行子节点匹配
        for (LayoutNode<View> child : children) {
            if (child != null) {
                // Each child searches its own subtree through findByTag; the first non-null result
                // ends the loop, so later children are not visited.
                LayoutNode view = child.findByTag(tag);
                if (view != null) {
                    return view;
                }
            }
        }
        // Reached only when neither this node nor any child subtree matched.
        return null;
    }

    @Override
    public LayoutNode findViewById(String id) {
        // 传入ID不为空时优先校验自身
        if (!TextUtils.isEmpty(id) && TextUtils.equals(id, nodeId)) {
            // Compared with nodeId through TextUtils.equals; an empty or null id never matches
            // this node, yet it is still passed to the children.
            return this;
        }
        // 再进行字节点匹配
        for (LayoutNode<View> child : children) {
            if (child != null) {
                // Depth-first like the tag search: the first child subtree that returns a node
                // wins.
                LayoutNode view = child.findById(id);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    @Override
    public LayoutNode findViewByName(String name) {
        // 传入Name不为空时自身Name匹配
        if (!TextUtils.isEmpty(name) && TextUtils.equals(name, nodeName)) {
            // Matched against nodeName; an empty name skips this node and goes straight to the
            // children.
            return this;
        }
        // 字节点Name匹配
        for (LayoutNode<View> child : children) {
            if (child != null) {
                LayoutNode<View> view = child.findByName(name);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * 创建布局参数构造器
     * @return 布局参数构造器
     */
    public LayoutParamsBuilder createParamsBuilder() {
        // Each call returns a new builder bound to this container as owner, so attribute values
        // are not shared between calls.
        return new LayoutParamsBuilder(this);
    }

    public List<LayoutNode<View>> getChildren() {
        return children;
    }

    /**
     * 布局参数构造器
     */
    @com.lorradex.meta.ClassMeta(data = {0, 1, 456, 389})
    public static class LayoutParamsBuilder {
        public LayoutContainer owner;

        // 宽高及最小尺寸
        public float width = -2.0F;
        // -1 and -2 are the values of ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT, so an
        // unset width or height wraps its content.
        public float height = -2.0F;
        public float minWidth = 0.0F;
        public float minHeightValue = 0.0F;

        // Layout.MarginLayoutParams
        public float margin;
        // Each has* flag records that the side-specific value was given, so build() prefers it
        // over the shared margin; once set, a flag stays true for the life of the builder.
        public boolean hasMarginLeft;
        public float marginLeft;
        public boolean hasMarginRight;
        public float marginRight;
        public boolean hasMarginTop;
        public float marginTop;
        public boolean hasMarginBottom;
        public float marginBottom;

        // 内边距
        public float padding;
        public boolean hasPadding;
        public boolean hasPaddingLeft;
        public float paddingLeft;
        public boolean hasPaddingRight;
        public float paddingRight;
        public boolean hasPaddingTop;
        public float paddingTop;
        public boolean hasPaddingBottom;
        public float paddingBottom;

        public ViewGroup.LayoutParams params;

        /**
         * 布局参数构造器
         * @param owner 所属父节点
         */
        public LayoutParamsBuilder(LayoutContainer owner) {
            this.owner = owner;
        }

        /**
         * 获取布局属性对应参数
         */
        public void applyAttribute(Context context, String key, String value) {
            // An empty key returns at once, unknown keys fall to default and are ignored, and a
            // repeated key overwrites the earlier value.
            if (TextUtils.isEmpty(key)) {
                return;
            }
            switch (key) {
                case "width":
                    // The keywords are checked before parsing, so they map to MATCH_PARENT (-1)
                    // and WRAP_CONTENT (-2) instead of being handed to DimensionUtils.parse.
                    if (TextUtils.equals(value, "match_parent")) {
                        width = -1.0F;
                    } else if (TextUtils.equals(value, "wrap_content")) {
                        width = -2.0F;
                    } else {
                        width = DimensionUtils.parse(context, value);
                    }
                    break;
                case "height":
                    if (TextUtils.equals(value, "match_parent")) {
                        height = -1.0F;
                    } else if (TextUtils.equals(value, "wrap_content")) {
                        height = -2.0F;
                    } else {
                        height = DimensionUtils.parse(context, value);
                    }
                    break;
                case "margin":
                    // margin sets no flag because it is the fallback for every side whose own key
                    // was not given.
                    margin = DimensionUtils.parse(context, value);
                    break;
                case "marginLeft":
                    marginLeft = DimensionUtils.parse(context, value);
                    hasMarginLeft = true;
                    break;
                case "marginRight":
                    marginRight = DimensionUtils.parse(context, value);
                    hasMarginRight = true;
                    break;
                case "marginTop":
                    marginTop = DimensionUtils.parse(context, value);
                    hasMarginTop = true;
                    break;
                case "marginBottom":
                    marginBottom = DimensionUtils.parse(context, value);
                    hasMarginBottom = true;
                    break;
                case "padding":
                    padding = DimensionUtils.parse(context, value);
                    hasPadding = true;
                    break;
                case "paddingLeft":
                    paddingLeft = DimensionUtils.parse(context, value);
                    hasPaddingLeft = true;
                    break;
                case "paddingRight":
                    paddingRight = DimensionUtils.parse(context, value);
                    hasPaddingRight = true;
                    break;
                case "paddingTop":
                    paddingTop = DimensionUtils.parse(context, value);
                    hasPaddingTop = true;
                    break;
                case "paddingBottom":
                    paddingBottom = DimensionUtils.parse(context, value);
                    hasPaddingBottom = true;
                    break;
                case "minWidth":
                    minWidth = DimensionUtils.parse(context, value);
                    break;
                case "minHeight":
                    minHeightValue = DimensionUtils.parse(context, value);
                    break;
                default:
                    break;
            }
        }

        /**
         * 布局参数构造
         *
         * @return ViewGroup.LayoutParams
         */
        public ViewGroup.LayoutParams build() {
            // 创建布局参数
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams((int) width, (int) height);
            // 边距处理
            layoutParams.leftMargin = (int)(hasMarginLeft ? marginLeft : margin);
            // Each side takes its own value when its flag is set, else margin: margin=8 with
            // marginLeft=4 gives left 4 and right, top and bottom 8. The int cast truncates, so
            // 12.7 becomes 12, and width and height are truncated the same way.
            layoutParams.rightMargin = (int)(hasMarginRight ? marginRight : margin);
            layoutParams.topMargin = (int) (hasMarginTop ? marginTop : margin);
            layoutParams.bottomMargin = (int)(hasMarginBottom? marginBottom : margin);
            return layoutParams;
        }

        @Override
        public String toString() {
            // Lists the sizes, the margins and params; the padding and minimum-size values are not
            // included.
            return "LayoutParams{" +
                    "mWidth=" + width +
                    ", mHeight=" + height +
                    ", mMargin=" + margin +
                    ", mMarginLeft=" + marginLeft +
                    ", mMarginRight=" + marginRight +
                    ", mMarginTop=" + marginTop +
                    ", mMarginBottom=" + marginBottom +
                    ", mParams=" + params +
                    '}';
        }
    }
}
