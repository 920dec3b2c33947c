/*
 * Builds a flexbox container on a YogaLayout: createView creates the layout and keeps its
 * YogaNode, applyAttribute stores container-level flex settings, and prepare pushes them onto that
 * node. Children are attached with YogaLayout.LayoutParams produced by FlexParams, which extends
 * the base Params with order, grow, shrink, basis, alignment, position offsets and aspect ratio.
 * Background images, blurred or plain, are added as an absolutely positioned, full-size ImageView
 * at index 0 of the root, so they sit behind the children. createView must run before prepare or
 * applyMargins, since both write to the YogaNode it stores.
 */
package com.bytedance.adsdk.ugeno.yoga.flex;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.ImageCallbacks;
import com.bytedance.adsdk.ugeno.ImageLoaderManager;
import com.bytedance.adsdk.ugeno.layout.Component;
import com.bytedance.adsdk.ugeno.layout.ContainerLayout;
import com.bytedance.adsdk.ugeno.util.DimensionUtil;
import com.bytedance.adsdk.ugeno.util.ValueParser;
import com.bytedance.adsdk.ugeno.yoga.Align;
import com.bytedance.adsdk.ugeno.yoga.Edge;
import com.bytedance.adsdk.ugeno.yoga.FlexDirection;
import com.bytedance.adsdk.ugeno.yoga.FlexWrap;
import com.bytedance.adsdk.ugeno.yoga.JustifyContent;
import com.bytedance.adsdk.ugeno.yoga.PositionType;
import com.bytedance.adsdk.ugeno.yoga.YogaLayout;
import com.bytedance.adsdk.ugeno.yoga.YogaNode;

public class FlexContainer extends ContainerLayout<YogaLayout> {


    /**
     * Set only in createYogaLayout, so it is null until the view is created.
     */
    private YogaNode yogaNode;

    /**
     * Container defaults used when the matching attribute is absent: row direction, no wrap, start
     * justification, and stretched items and lines. They reach Yoga only in prepare.
     */
    private FlexDirection flexDirection = FlexDirection.ROW;
    private FlexWrap flexWrap = FlexWrap.NO_WRAP;
    private JustifyContent justifyContent = JustifyContent.FLEX_START;
    private Align alignItems = Align.STRETCH;
    private Align alignContent = Align.STRETCH;


    public FlexContainer(Context context) {
        super(context);
    }

    public FlexParams createFlexParams() {
        return new FlexParams();
    }

    @Override
    public View createView() {
        return createYogaLayout();
    }

    /**
     * Binds the new layout back to this container and caches its YogaNode for the later margin and
     * flex settings.
     */
    public YogaLayout createYogaLayout() {
        YogaLayout layout = new YogaLayout(super.context);
        layout.bindContainer(this);
        yogaNode = layout.getYogaNode();
        return layout;
    }

    /**
     * Overrides the base factory so callers asking for Params receive FlexParams, whose
     * toLayoutParams yields YogaLayout params.
     */
    @Override
    public Params createParams() {
        return createFlexParams();
    }

    /**
     * With blur requested, the bitmap is fetched through a callback, blurred with the truncated
     * blurRadius, and handed to setDrawable on the main thread. A null bitmap or a null blur
     * result adds nothing. Otherwise a new ImageView is loaded directly, sized to the root's
     * current width and height, and inserted behind the children.
     */
    @Override
    public void loadImage() {
        if (needsBlur) {
            ImageLoaderManager.getInstance().getLoader()
                    .load(imageUrl, imageKey, new ImageCallbacks.BitmapCallback() {
                        @Override
                        public void onBitmapLoaded(final Bitmap bitmap) {
                            if (bitmap != null) {
                                final Bitmap blurred = DimensionUtil.blurBitmap(context, bitmap, (int) blurRadius);
                                if (blurred != null) {
                                    DimensionUtil.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setDrawable(new BitmapDrawable(blurred));
                                        }
                                    });
                                }
                            }
                        }
                    });
        } else {
            ImageView imageView = new ImageView(context);
            ImageLoaderManager.getInstance().getLoader().load(imageUrl, imageKey, imageView, root.getWidth(), root.getHeight());
            // FIT_XY is used unless another scale type was set explicitly.
            if (hasScaleType && scaleType != ImageView.ScaleType.FIT_XY) {
                imageView.setScaleType(scaleType);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            // Absolute positioning keeps the background out of the flex flow, so it fills the
            // container without shifting the other children.
            YogaLayout.LayoutParams params = new YogaLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
            params.setPositionType(PositionType.ABSOLUTE.getValue());
            if (root instanceof YogaLayout) {
                ((YogaLayout) root).addView(imageView, 0, params);
            }
        }
    }

    /**
     * Margins are applied as Yoga margins on this node, with the same per-side fallback to the
     * shared margin.
     */
    @Override
    public void applyMargins() {
        // Example: margin 4 with only marginTop 10 set gives left 4, right 4, top 10 and bottom 4.
        float left = hasMarginLeft ? marginLeft : margin;
        float right = hasMarginRight ? marginRight : margin;
        float top = hasMarginTop ? marginTop : margin;
        float bottom = hasMarginBottom ? marginBottom : margin;
        yogaNode.setMargin(Edge.LEFT, left);
        yogaNode.setMargin(Edge.RIGHT, right);
        yogaNode.setMargin(Edge.TOP, top);
        yogaNode.setMargin(Edge.BOTTOM, bottom);
    }

    /**
     * Wraps the drawable in a new ImageView inserted at index 0 with absolute, full-size params.
     * Each call adds another view rather than replacing an earlier one.
     */
    @Override
    public void setDrawable(Drawable drawable) {
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);
        if (hasScaleType && scaleType != ImageView.ScaleType.FIT_XY) {
            imageView.setScaleType(scaleType);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        YogaLayout.LayoutParams params = new YogaLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        params.setPositionType(PositionType.ABSOLUTE.getValue());
        if (root instanceof YogaLayout) {
            ((YogaLayout) root).addView(imageView, 0, params);
        }
    }

    /**
     * Per-child flex settings. Values parsed by applyAttribute are turned into
     * YogaLayout.LayoutParams by buildYogaParams.
     */
    public static class FlexParams extends Params {

        /**
         * Defaults are order 1, grow 0, shrink 1 and alignSelf AUTO. mFlexBasis -1 is passed on
         * only when hasFlexBasis is set.
         */
        public int mOrder = 1;
        public float flexGrow = 0;
        public float mFlexShrink = 1;
        public int mAlignSelf = Align.AUTO.getValue();
        public float mFlexBasis = -1;

        private boolean hasFlexBasis;

        /**
         * These flags record which offsets were given, so an offset of 0 is applied only when it
         * was explicitly requested.
         */
        private boolean hasTop;
        private boolean hasBottom;
        private boolean hasLeft;
        private boolean hasRight;

        /**
         * Offsets in pixels after conversion by DimensionUtil.toPixels.
         */
        public int top;
        public int bottom;
        public int left;
        public int right;
        private boolean hasRatio;

        public float ratio;

        /**
         * Returns false when both sides are MATCH_PARENT; otherwise returns true if either side is
         * WRAP_CONTENT. Example: width WRAP_CONTENT with height 100 gives true, while width 100
         * with height 200 gives false.
         */
        public boolean isWrapContent() {
            return (this.width == MATCH_PARENT && this.height == MATCH_PARENT) ? false : (this.width == WRAP_CONTENT || this.height == WRAP_CONTENT);
        }

        /**
         * Stored as the PositionType integer value and defaults to relative.
         */
        public int mPosition = PositionType.RELATIVE.getValue();


        @Override
        public void applyAttribute(Context context, String key, String value) {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            super.applyAttribute(context, key, value);
            switch (key) {
                case "order":
                    mOrder = ValueParser.parseInt(value, 1);
                    break;
                case "flexGrow":
                    flexGrow = ValueParser.parseFloat(value, 0);
                    break;
                case "flexShrink":
                    mFlexShrink = ValueParser.parseFloat(value, 1);
                    break;
                case "alignSelf":
                    mAlignSelf = Align.fromString(value).getValue();
                    break;
                case "flexBasis":
                    hasFlexBasis = true;
                    mFlexBasis = ValueParser.parseFloat(value, -1);
                    break;
                case "position":
                    mPosition = PositionType.fromString(value).getValue();
                    break;
                case "top":
                    hasTop = true;
                    // The value is read as an integer, defaulting to 0 when unparsable, then
                    // converted to pixels and truncated to int. The same steps apply to left,
                    // right and bottom.
                    top = (int) DimensionUtil.toPixels(context, ValueParser.parseInt(value, 0));
                    break;
                case "left":
                    hasLeft = true;
                    left = (int) DimensionUtil.toPixels(context, ValueParser.parseInt(value, 0));
                    break;
                case "right":
                    hasRight = true;
                    right = (int) DimensionUtil.toPixels(context, ValueParser.parseInt(value, 0));
                    break;
                case "bottom":
                    hasBottom = true;
                    bottom = (int) DimensionUtil.toPixels(context, ValueParser.parseInt(value, 0));
                    break;
                // ratio is stored even when zero or negative. buildYogaParams applies it only
                // under further conditions.
                case "ratio":
                    hasRatio = true;
                    ratio = ValueParser.parseFloat(value, 0.0f);
                    break;
            }

        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("LayoutParams{");
            stringBuilder.append("mOrder=").append(mOrder);
            stringBuilder.append(", mFlexGrow=").append(flexGrow);
            stringBuilder.append(", mFlexShrink=").append(mFlexShrink);
            stringBuilder.append(", mAlignSelf=").append(mAlignSelf);
            stringBuilder.append(", mFlexBasis=").append(mFlexBasis);
            stringBuilder.append(", mPosition=").append(mPosition);
            stringBuilder.append(", mTop=").append(top);
            stringBuilder.append(", mBottom=").append(bottom);
            stringBuilder.append(", mLeft=").append(left);
            stringBuilder.append(", mRight=").append(right).append('}');
            return stringBuilder.toString();
        }

        @Override
        public ViewGroup.LayoutParams toLayoutParams() {
            return buildYogaParams();
        }

        /**
         * Margins use the same per-side fallback as the base toLayoutParams. Basis and offsets are
         * set only when their keys were seen, leaving YogaLayout's defaults otherwise.
         */
        public YogaLayout.LayoutParams buildYogaParams() {
            YogaLayout.LayoutParams layoutParams = new YogaLayout.LayoutParams((int) width, (int) height);
            layoutParams.setMarginLeft((int) (hasMarginLeft ? marginLeft : margin));
            layoutParams.setMarginRight((int) (hasMarginRight ? marginRight : margin));
            layoutParams.setMarginTop((int) (hasMarginTop ? marginTop : margin));
            layoutParams.setMarginBottom((int) (hasMarginBottom ? marginBottom : margin));
            layoutParams.setOrder(mOrder);
            layoutParams.setAlignSelf(mAlignSelf);
            layoutParams.setFlexGrow(flexGrow);
            layoutParams.setFlexShrink(mFlexShrink);
            if (hasFlexBasis) {
                layoutParams.setFlexBasis(mFlexBasis);
            }
            layoutParams.setPositionType(mPosition);
            if (hasTop) {
                layoutParams.setTop(top);
            }
            if (hasBottom) {
                layoutParams.setBottom(bottom);
            }
            if (hasLeft) {
                layoutParams.setLeft(left);
            }
            if (hasRight) {
                layoutParams.setRight(right);
            }
            // Applied only when the ratio is positive and isWrapContent holds. Example: width 200,
            // height WRAP_CONTENT and ratio 2 set aspect ratio 2, while the same ratio with both
            // sides MATCH_PARENT is ignored.
            if (hasRatio) {
                if (isWrapContent() && ratio > 0) {
                    layoutParams.setAspectRatio(ratio);
                }
            }


            return layoutParams;
        }
    }

    @Override
    public void prepare() {
        super.prepare();
        yogaNode.setFlexDirection(flexDirection);
        yogaNode.setFlexWrap(flexWrap);
        yogaNode.setJustifyContent(justifyContent);
        yogaNode.setAlignItems(alignItems);
        yogaNode.setAlignContent(alignContent);
    }

    @Override
    public void addComponent(Component child) {
        super.addComponent(child);
    }

    @Override
    public void addComponent(Component child, ViewGroup.LayoutParams params) {
        if (child == null) {
            return;
        }
        children.add(child);
        View view = child.getView();
        if (view != null) {
            ((YogaLayout) root).addView(view, params);
        }
    }

    @Override
    public void applyAttribute(String key, String value) {
        super.applyAttribute(key, value);
        switch (key) {
            case "flexDirection":
                flexDirection = FlexDirection.fromString(value);
                break;
            case "flexWrap":
                flexWrap = FlexWrap.fromString(value);
                break;
            case "justifyContent":
                justifyContent = JustifyContent.fromString(value);
                break;
            case "alignItems":
                alignItems = Align.fromString(value);
                break;
            case "alignContent":
                alignContent = Align.fromString(value);
                break;
        }
    }
}
