package com.mivono.widget.radius;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mivono.widget.radius.delegate.RadiusViewDelegate;

/**
 * RelativeLayout with a RadiusViewDelegate: rounded background and border, optional clipping of
 * the children to the rounded shape.
 */
public class RadiusRelativeLayout extends RelativeLayout {

    public RadiusViewDelegate delegate;
    public Path borderPath;
    public RectF borderRect;

    public RadiusRelativeLayout(final Context context) {
        this(context, null);
    }

    public RadiusRelativeLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusRelativeLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPath = new Path();
        borderRect = new RectF();
        delegate = new RadiusViewDelegate(this);
    }

    public RadiusViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // The children are drawn inside the rounded shape, inset by the border width. The path is
        // built here because the radius may change in onLayout (half-height radius).
        if (delegate != null && delegate.isClipEnabled() && delegate.getRadius() > 0) {
            final float borderWidth = delegate.getBorderWidth();
            final float radius = delegate.getRadius();
            borderRect.set(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth);
            borderPath.reset();
            borderPath.addRoundRect(borderRect, radius, radius, Path.Direction.CW);
            final int saveCount = canvas.save();
            canvas.clipPath(borderPath);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(saveCount);
            return;
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // delegate may be null while the super constructor runs, and every call to it is skipped then.
        if (delegate != null) {
            if (delegate.isRadiusHalfHeight()) {
                // Integer division: height 40 gives radius 20, and height 41 also gives 20.
                delegate.setRadius(getHeight() / 2);
            }
            // Runs after setRadius so the new radius is in place when state is refreshed.
            delegate.updateState();
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Applies only once a layout has given a non-zero size. Both sides are then forced to the
        // larger current side, so 80x50 measures as 80x80.
        if (delegate != null && delegate.isWidthHeightEqual()
                && getWidth() > 0 && getHeight() > 0) {
            final int widthMeasureSpecNew = MeasureSpec.makeMeasureSpec(Math.max(getWidth(), getHeight()),
                    MeasureSpec.EXACTLY);

            super.onMeasure(widthMeasureSpecNew, widthMeasureSpecNew);

            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        if (delegate != null) {
            delegate.updateState();
        }
    }

    @Override
    public void setSelected(final boolean selected) {
        super.setSelected(selected);
        if (delegate != null) {
            // Selection is passed on as a value, while enabled changes only trigger updateState.
            delegate.setSelectedState(selected);
        }
    }
}
