/*
 * Represents a component that owns child components and attaches their views to its own root view.
 * It also provides a Params holder that turns parsed layout attributes into Android layout
 * parameters. Attribute strings reach Params.applyAttribute one key at a time, and toLayoutParams
 * later combines them, falling back to the shared margin for any side that was not set. Children
 * are kept in the children list in the order they are added, and the id and tag lookups walk that
 * list in the same order, returning the first match. createParams is the hook subclasses override
 * to supply a richer Params type.
 */
package com.bytedance.adsdk.ugeno.layout;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.util.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 容器基类
 */
public class ContainerLayout<E extends ViewGroup> extends Component {
    /**
     * Insertion order is kept. A child is recorded here even when it has no view, so lookups still
     * reach it.
     */
    protected List<Component<View>> children = new ArrayList<>();

    public ContainerLayout(Context context) {
        this(context, null);
    }

    public ContainerLayout(Context context, ContainerLayout parent) {
        super(context, parent);
    }

    /**
     * Mutable holder filled by applyAttribute. Each side has a has* flag, so an explicitly given
     * side value wins over the shared margin or padding, even when that side value is zero.
     */
    public static class Params {
        /**
         * Each size is a dimension, WRAP_CONTENT or MATCH_PARENT of ViewGroup.LayoutParams; the
         * default size is wrap content.
         */
        protected float width = WRAP_CONTENT, height = WRAP_CONTENT;
        /**
         * Set only when the matching per-side key was seen. toLayoutParams uses these flags to
         * choose between the side value and the shared margin.
         */
        protected boolean hasMarginLeft;
        protected boolean hasMarginRight;
        protected boolean hasMarginTop;
        protected boolean hasMarginBottom;
        protected float margin;
        protected float marginLeft;
        protected float marginRight;
        protected float marginTop;
        protected float marginBottom;

        /**
         * The shared padding sets no flag. The per-side has* flags below record which sides were
         * given explicitly.
         */
        protected float padding;
        protected float paddingLeft;
        protected float paddingRight;
        protected float paddingTop;
        protected float paddingBottom;
        protected boolean hasPaddingLeft;
        protected boolean hasPaddingRight;
        protected boolean hasPaddingTop;
        protected boolean hasPaddingBottom;

        /**
         * Read only by toString here. toLayoutParams builds a new object instead of filling this
         * field.
         */
        protected ViewGroup.LayoutParams layoutParams;


        /**
         * Empty keys return early and unknown keys are ignored. A repeated key overwrites the
         * earlier value. Dimension values go through DimensionUtil.parseDimension with the given
         * context.
         */
        public void applyAttribute(Context context, String key, String value) {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            switch (key) {
                case "paddingRight":
                    paddingRight = DimensionUtil.parseDimension(context, value);
                    hasPaddingRight = true;
                    break;
                case "paddingLeft":
                    paddingLeft = DimensionUtil.parseDimension(context, value);
                    hasPaddingLeft = true;
                    break;
                case "paddingTop":
                    paddingTop = DimensionUtil.parseDimension(context, value);
                    hasPaddingTop = true;
                    break;
                case "paddingBottom":
                    paddingBottom = DimensionUtil.parseDimension(context, value);
                    hasPaddingBottom = true;
                    break;
                case "padding":
                    padding = DimensionUtil.parseDimension(context, value);
                    break;
                case "width":
                    // The two keywords map to the Android constants (MATCH_PARENT is -1,
                    // WRAP_CONTENT is -2). Any other string is parsed as a dimension.
                    if (TextUtils.equals(value, "match_parent")) {
                        width = MATCH_PARENT;
                    } else if (TextUtils.equals(value, "wrap_content")) {
                        width = WRAP_CONTENT;
                    } else {
                        width = DimensionUtil.parseDimension(context, value);
                    }
                    break;
                case "height":
                    if (TextUtils.equals(value, "match_parent")) {
                        height = MATCH_PARENT;
                    } else if (TextUtils.equals(value, "wrap_content")) {
                        height = WRAP_CONTENT;
                    } else {
                        height = DimensionUtil.parseDimension(context, value);
                    }
                    break;
                case "margin":
                    margin = DimensionUtil.parseDimension(context, value);
                    break;
                case "marginLeft":
                    marginLeft = DimensionUtil.parseDimension(context, value);
                    hasMarginLeft = true;
                    break;
                case "marginRight":
                    marginRight = DimensionUtil.parseDimension(context, value);
                    hasMarginRight = true;
                    break;
                case "marginTop":
                    marginTop = DimensionUtil.parseDimension(context, value);
                    hasMarginTop = true;
                    break;
                case "marginBottom":
                    marginBottom = DimensionUtil.parseDimension(context, value);
                    hasMarginBottom = true;
                    break;
            }

        }

        @Override
        public String toString() {
            return "LayoutParams{" +
                    "mWidth=" + width +
                    ", mHeight=" + height +
                    ", mMargin=" + margin +
                    ", mMarginLeft=" + marginLeft +
                    ", mMarginRight=" + marginRight +
                    ", mMarginTop=" + marginTop +
                    ", mMarginBottom=" + marginBottom +
                    ", mParams=" + layoutParams +
                    '}';
        }

        /**
         * Sizes and margins are cast from float to int, truncating any fraction. Example: margin 8
         * with marginLeft 2 set gives left 2 and 8 on the other three sides. If no margin key was
         * seen, all four sides are 0.
         */
        public ViewGroup.LayoutParams toLayoutParams() {
            ViewGroup.MarginLayoutParams result = new ViewGroup.MarginLayoutParams((int) width, (int) height);
            result.leftMargin = (int) (hasMarginLeft ? marginLeft : margin);
            result.rightMargin = (int) (hasMarginRight ? marginRight : margin);
            result.topMargin = (int) (hasMarginTop ? marginTop : margin);
            result.bottomMargin = (int) (hasMarginBottom ? marginBottom : margin);
            return result;
        }
    }

    /**
     * The child's view is appended to the root, which is cast to ViewGroup, with no layout params
     * supplied.
     */
    public void addComponent(Component child) {
        if (child == null) {
            return;
        }
        children.add(child);
        View view = child.getView();
        if (view != null) {
            ((ViewGroup) root).addView(view);
        }
    }

    public Params createParams() {
        return new Params();
    }

    /**
     * Same as the one-argument form, but the view is added with the given params, such as those
     * from Params.toLayoutParams.
     */
    public void addComponent(Component child, ViewGroup.LayoutParams params) {
        if (child == null) {
            return;
        }
        children.add(child);
        View view = child.getView();
        if (view != null) {
            ((ViewGroup) root).addView(view, params);
        }
    }

    @Override
    public void prepare() {
        super.prepare();
    }

    @Override
    public Component findComponentById(String id) {
        if (!TextUtils.isEmpty(id)) {
            if (TextUtils.equals(id, componentId)) {
                return this;
            }
        }

        for (Component child : children) {
            if (child != null) {
                Component found = child.findChildById(id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public Component findComponentByTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            if (TextUtils.equals(tag, componentTag)) {
                return this;
            }
        }

        for (Component child : children) {
            if (child != null) {
                Component found = child.findChildByTag(tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the live list, so changes made by the caller affect later lookups.
     */
    public List<Component<View>> getChildren() {
        return children;
    }


}
