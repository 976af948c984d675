/*
 * A FrameLayout that keeps rounded-corner settings in a RadiusViewDelegate and can clip drawing to
 * a rounded outline. When clipping is enabled, onSizeChanged builds borderPath from the delegate's
 * radius and border width, and onDraw clips to that path. onLayout can set the radius to half the
 * height and then refreshes the delegate, while onMeasure can force a square. Enabled and selected
 * changes go to the delegate, and each hook tolerates a null delegate.
 */
package com.mivono.widget.radius;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.mivono.widget.radius.delegate.RadiusViewDelegate;

public class RadiusFrameLayout extends FrameLayout {

    public RadiusViewDelegate delegate;
    public Path borderPath;
    public RectF borderRect;

    protected RadiusFrameLayout() {
        super(null);
    }

    public RadiusViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // borderPath has to exist and be built by onSizeChanged before clipping is enabled.
        if (delegate != null && delegate.isClipEnabled()) {
            canvas.clipPath(borderPath);
        }
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (delegate != null) {
            if (delegate.isRadiusHalfHeight()) {
                // Half the height, rounded down: a 61-pixel-tall view gets radius 30.
                delegate.setRadius(getHeight() / 2);
            }
            // Refreshed after each layout, so the delegate works from the final bounds.
            delegate.updateState();
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // On the first measure the view has no size yet, so the caller's specs are used unchanged.
        if (delegate != null && delegate.isWidthHeightEqual()
                && getWidth() > 0 && getHeight() > 0) {
            // The larger current side becomes an exact size for both axes; for example, 60x150
            // becomes 150x150.
            final int widthMeasureSpecNew = MeasureSpec.makeMeasureSpec(Math.max(getWidth(), getHeight()),
                    MeasureSpec.EXACTLY);

            super.onMeasure(widthMeasureSpecNew, widthMeasureSpecNew);

            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each arc's bounding square is 2*radius wide and inset by borderWidth. Because arcTo adds
        // a connecting line from the last point, the four arcs link into one outline.
        if (getDelegate() != null && getDelegate().isClipEnabled()) {
            final float borderWidth = delegate.getBorderWidth();
            final float radius = getDelegate().getRadius();
            borderRect = new RectF(borderWidth, borderWidth, 2 * radius + borderWidth, 2 * radius + borderWidth);
            borderPath.reset();
            // The sweep from 180 to 270 degrees, clockwise in y-down coordinates, is the top-left
            // corner.
            borderPath.arcTo(borderRect, 180, 90);
            borderRect.set(w - 2 * radius - borderWidth, borderWidth, w - borderWidth, 2 * radius + borderWidth);
            borderPath.arcTo(borderRect, 270, 90);
            // Example with w=200, h=100, radius=10 and borderWidth=2: the bottom-right square is
            // (178, 78, 198, 98).
            borderRect.set(w - 2 * radius - borderWidth, h - 2 * radius - borderWidth, w - borderWidth, h - borderWidth);
            borderPath.arcTo(borderRect, 0, 90);
            borderRect.set(borderWidth, h - 2 * radius - borderWidth, 2 * radius + borderWidth, h - borderWidth);
            borderPath.arcTo(borderRect, 90, 90);
            // Each straight side is then added on its own, between the tangent points of
            // neighbouring arcs.
            borderPath.moveTo(radius + borderWidth, borderWidth);
            borderPath.lineTo(w - radius - borderWidth, borderWidth);
            borderPath.moveTo(w - borderWidth, radius + borderWidth);
            borderPath.lineTo(w - borderWidth, h - radius - borderWidth);
            borderPath.moveTo(w - radius - borderWidth, h - borderWidth);
            borderPath.lineTo(radius + borderWidth, h - borderWidth);
            borderPath.moveTo(borderWidth, h - radius - borderWidth);
            borderPath.lineTo(borderWidth,radius + borderWidth);
        }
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
            // The selected flag goes to the delegate as a value, unlike setEnabled, which triggers
            // a refresh.
            delegate.setSelectedState(selected);
        }
    }

}
