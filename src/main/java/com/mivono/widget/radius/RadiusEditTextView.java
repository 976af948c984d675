/*
 * An AppCompatEditText that lets a RadiusTextViewDelegate follow its size and state. onLayout sets
 * the delegate's radius to half the height when asked, then refreshes the delegate. onMeasure can
 * force a square once the view has a size, and enabled or selected changes are passed on. No
 * clipping is done here, and each hook skips a null delegate.
 */
package com.mivono.widget.radius;

import androidx.appcompat.widget.AppCompatEditText;

import com.mivono.widget.radius.delegate.RadiusTextViewDelegate;

public class RadiusEditTextView extends AppCompatEditText {

    public RadiusTextViewDelegate delegate;

    protected RadiusEditTextView() {
        super(null);
    }

    public RadiusTextViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (delegate != null) {
            if (delegate.isRadiusHalfHeight()) {
                // A height of 50 gives radius 25; odd heights round down.
                delegate.setRadius(getHeight() / 2);
            }
            delegate.updateState();
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Squaring waits for a positive width and height from an earlier layout. The larger side
        // becomes both dimensions, so 90x40 turns into 90x90.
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
            delegate.setSelectedState(selected);
        }
    }

}
