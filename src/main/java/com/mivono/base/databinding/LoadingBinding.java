/*
 * Holds the loading overlay's views. bind looks up the progress bar and the reload text under a
 * FrameLayout root and wraps them in a LoadingBinding, or throws an exception naming the first
 * required id it cannot find.
 */
package com.mivono.base.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mivono.base.R;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView reloadView;

  public LoadingBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView reloadView) {
    this.root = rootView;
    this.progressBar = progressBar;
    this.reloadView = reloadView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // Tracks the id of the first missing child view for the error message.
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the missing view; if
    // both are absent, R.id.load is reported because it is checked first.
    missingId: {
      id = R.id.load;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reload;
      TextView reloadView = rootView.findViewById(id);
      if (reloadView == null) {
        break missingId;
      }

      // The cast needs rootView to be a FrameLayout; any other root throws ClassCastException
      // here.
      return new LoadingBinding((FrameLayout) rootView, progressBar, reloadView);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
