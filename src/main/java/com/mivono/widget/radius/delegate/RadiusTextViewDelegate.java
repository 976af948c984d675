package com.mivono.widget.radius.delegate;

import android.content.res.ColorStateList;
import android.widget.TextView;

/**
 * RadiusViewDelegate for text views that also gives the text a selected and a pressed colour.
 * The text colours start at the view's current text colour and change through the setters only.
 */
public class RadiusTextViewDelegate extends RadiusViewDelegate {

    public final TextView textView;

    private int textColor;
    // Null means "same as the normal text colour".
    private Integer textPressedColor;
    private Integer textSelectedColor;
    private boolean textDirty;

    public RadiusTextViewDelegate(final TextView textView) {
        super(textView);
        this.textView = textView;
        textColor = textView.getCurrentTextColor();
    }

    @Override
    public void updateState() {
        super.updateState();
        if (!textDirty) {
            return;
        }
        textDirty = false;
        final int pressed = textPressedColor != null ? textPressedColor : textColor;
        final int selected = textSelectedColor != null ? textSelectedColor : textColor;
        textView.setTextColor(new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                },
                new int[]{pressed, selected, textColor}));
    }
}
