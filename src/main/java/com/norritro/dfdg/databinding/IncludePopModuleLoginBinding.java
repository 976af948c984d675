/*
 * Wraps an included popup header layout and exposes only its close icon besides the root. bind
 * requires both iv_back and iv_close to be present, checked in that order, and throws a
 * NullPointerException naming the first one missing.
 */
package com.norritro.dfdg.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norritro.dfdg.R;

import ByteStringDecoder.StringDecoder;

public final class IncludePopModuleLoginBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    public IncludePopModuleLoginBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull ImageView ivBack, @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludePopModuleLoginBinding bind(@NonNull View rootView) {
        // Each view is looked up in turn; the first missing one is reported.
        int id;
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

            // Reached only when both lookups succeed; the root must be a ConstraintLayout, or the
            // cast throws ClassCastException.
            return new IncludePopModuleLoginBinding((ConstraintLayout) rootView, ivBack, ivClose);
        }
        // id holds whichever lookup failed; when neither view exists it is R.id.iv_back, because
        // that check runs first and ends the block.
        String missingId = StringDecoder.decode(new byte[]{},
                new byte[]{}).concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
