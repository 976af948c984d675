package com.mivono.base.glide;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Entry points that return {@link GlideRequests} for a given host.
 */
public final class GlideApp {
  /**
   * Static entry points only; the class is never instantiated.
   */
  private GlideApp() { }

  /**
   * See {@link Glide#with(Activity)}.
   */
  @SuppressWarnings("RedundantCast")
  @NonNull
  public static GlideRequests with(@NonNull Activity activity) {
    // The cast throws ClassCastException unless Glide's request-manager factory returns
    // GlideRequests.
    return (GlideRequests) Glide.with(activity);
  }

  /**
   * See {@link Glide#with(Context)}.
   */
  @SuppressWarnings("RedundantCast")
  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // Same cast rule as the Activity overload.
    return (GlideRequests) Glide.with(context);
  }

  /**
   * See {@link Glide#with(Fragment)}.
   */
  @SuppressWarnings("RedundantCast")
  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }
}
