/*
 * Wraps an included header layout used as the withdraw-record toolbar, exposing the root
 * ConstraintLayout, the back and close icons and the title view. bind looks up six required
 * children, iv_back, iv_close, iv_right, space_end, space_start and tv_title, in that order, and
 * builds the binding only if all are found. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.norritro.dfdg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norritro.dfdg.R;
import com.norritro.dfdg.widget.textview.UiTextView;

import ByteStringDecoder.StringDecoder;

public final class IncludePopModuleTypeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final UiTextView tvTitle;

    public IncludePopModuleTypeBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ImageView ivBack, @NonNull ImageView ivClose,
                                        @NonNull ImageView ivRight, @NonNull Space spaceEnd,
                                        @NonNull Space spaceStart, @NonNull UiTextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludePopModuleTypeBinding bind(@NonNull View rootView) {
        // Each view is looked up in turn; the first missing one is reported.
        int id;
        // Each failed check breaks out of this block with id still set to the id just looked up,
        // so only the first missing view is reported.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            // iv_right is checked between iv_close and space_end, so a layout lacking both
            // iv_right and space_end reports R.id.iv_right.
            id = R.id.iv_right;
            ImageView ivRight = rootView.findViewById(id);
            if (ivRight == null) {
                break missingId;
            }

            id = R.id.space_end;
            Space spaceEnd = rootView.findViewById(id);
            if (spaceEnd == null) {
                break missingId;
            }

            id = R.id.space_start;
            Space spaceStart = rootView.findViewById(id);
            if (spaceStart == null) {
                break missingId;
            }

            id = R.id.tv_title;
            UiTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; the root view must be a ConstraintLayout,
            // or the cast throws ClassCastException.
            return new IncludePopModuleTypeBinding((ConstraintLayout) rootView, ivBack, ivClose,
                    ivRight, spaceEnd, spaceStart, tvTitle);
        }
        // getResourceName converts the failed int id into its resource name, and that name ends
        // the exception message.
        String missingId = StringDecoder.decode(new byte[]{},
                new byte[]{}).concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
