/*
 * Binds a top bar layout with a ConstraintLayout root, an icon and a text view. bind looks up the
 * icon and then the text by id, and throws a NullPointerException naming the first one missing
 * instead of returning a partial binding.
 */
package com.norritro.dfdg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norritro.dfdg.R;

import ByteStringDecoder.StringDecoder;

public final class LayoutTopBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvText;

    public LayoutTopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
                             @NonNull TextView tvText) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTopBinding bind(@NonNull View rootView) {
        // Each view is looked up in turn; the first missing one is reported.
        int id;
        missingId: {
            // The icon is looked up under the id top_icon and stored in the field ivIcon.
            id = R.id.top_icon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = rootView.findViewById(id);
            if (tvText == null) {
                break missingId;
            }

            // Reached only when both children exist; the root view must be a ConstraintLayout, or
            // the cast throws ClassCastException.
            return new LayoutTopBinding((ConstraintLayout) rootView, ivIcon, tvText);
        }
        // id is R.id.top_icon if the icon was missing, or R.id.tv_text if only the text was, and
        // its resource name ends the message.
        String missingId = StringDecoder.decode(new byte[]{},
                new byte[]{}).concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
