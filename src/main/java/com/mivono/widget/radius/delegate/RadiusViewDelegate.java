package com.mivono.widget.radius.delegate;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Gives a view a rounded background with an optional border, and a selected and a pressed colour.
 * No styleable attributes are read: everything starts at a plain default (no radius, no border,
 * no clipping) and is changed through the setters. A plain colour background the view already has
 * (for example from its layout) is taken as the normal colour, so setting a radius rounds it.
 */
public class RadiusViewDelegate {

    public final View view;

    private int backgroundColor = Color.TRANSPARENT;
    // Null means "same as the normal colour".
    private Integer backgroundPressedColor;
    private Integer backgroundSelectedColor;
    private int borderColor = Color.TRANSPARENT;
    private float borderWidth;
    private float radius;
    private boolean radiusHalfHeight;
    private boolean widthHeightEqual;
    private boolean clipEnabled;

    // The background is only replaced once there is something to draw, so a drawable background
    // set in the layout stays as it is.
    private boolean styled;
    // updateState runs on every layout; the background is rebuilt only after a change.
    private boolean dirty;

    public RadiusViewDelegate(final View view) {
        this.view = view;
        final Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) background).getColor();
            styled = true;
            dirty = true;
        }
    }

    public boolean isClipEnabled() {
        return clipEnabled;
    }

    /** When true, the view's layout sets the radius to half its height. */
    public boolean isRadiusHalfHeight() {
        return radiusHalfHeight;
    }

    /** When true, the view measures itself square (see the Radius* views' onMeasure). */
    public boolean isWidthHeightEqual() {
        return widthHeightEqual;
    }

    /** Corner radius in px. */
    public float getRadius() {
        return radius;
    }

    public RadiusViewDelegate setRadius(final float radius) {
        if (this.radius != radius) {
            this.radius = radius;
            dirty = true;
        }
        return this;
    }

    /** Border width in px. */
    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * Called by the view's setSelected. The background's state list follows the view's selected
     * state by itself, so this only applies pending changes.
     */
    public void setSelectedState(final boolean selected) {
        updateState();
    }

    /**
     * Applies the current colours, border and radius as the view's background. Does nothing when
     * nothing changed since the last call, or while nothing was set.
     */
    public void updateState() {
        if (!styled || !dirty) {
            return;
        }
        dirty = false;
        final StateListDrawable background = new StateListDrawable();
        if (backgroundPressedColor != null) {
            background.addState(new int[]{android.R.attr.state_pressed}, shape(backgroundPressedColor));
        }
        if (backgroundSelectedColor != null) {
            background.addState(new int[]{android.R.attr.state_selected}, shape(backgroundSelectedColor));
        }
        background.addState(new int[]{}, shape(backgroundColor));
        view.setBackground(background);
    }

    protected GradientDrawable shape(final int color) {
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        if (borderWidth > 0) {
            drawable.setStroke(Math.round(borderWidth), borderColor);
        }
        return drawable;
    }
}
