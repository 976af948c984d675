/*
 * Binds the layout_switch layout, a ConstraintLayout root holding one icon view. inflate builds
 * the view tree from the layout resource, optionally adds it to a parent, and then hands the root
 * to bind. bind looks up iv_icon and either returns the binding or throws a NullPointerException
 * carrying that id's resource name.
 */
package com.norritro.dfdg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norritro.dfdg.R;

import ByteStringDecoder.StringDecoder;

public final class LayoutSwitchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    public LayoutSwitchBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ImageView ivIcon) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSwitchBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater apply the parent's layout
        // parameters to the root without adding it; adding is done by hand below.
        View root = inflater.inflate(R.layout.layout_switch, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSwitchBinding bind(@NonNull View rootView) {
        // Looks up the child view; a missing one is reported.
        int id;
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException even when
            // the icon is present.
            return new LayoutSwitchBinding((ConstraintLayout) rootView, ivIcon);
        }
        // On failure id is still R.id.iv_icon, and its resource name forms the end of the
        // exception message.
        String missingId = StringDecoder.decode(new byte[]{},
                new byte[]{}).concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
