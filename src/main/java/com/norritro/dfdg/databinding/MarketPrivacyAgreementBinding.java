/*
 * Abstract data-binding base for the market privacy agreement layout. It holds the three icons,
 * the content layout and the first two text views as public final fields for generated subclasses
 * and callers to use.
 */
package com.norritro.dfdg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class MarketPrivacyAgreementBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final ImageView ivSecond;

  @NonNull
  public final ImageView ivThird;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvSecond;

  public MarketPrivacyAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space space, ImageView ivFirst, ImageView ivSecond, ImageView ivThird, TextView tvAgree,
      ImageView tvClose, ConstraintLayout layoutContent, View spaceBase, TextView tvFirst,
      TextView tvSecond) {
    // The component, root and observed local-field count go to ViewDataBinding, which manages
    // rebinding; the views are assigned after the base is set up.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.ivThird = ivThird;
    this.layoutContent = layoutContent;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
  }
}
