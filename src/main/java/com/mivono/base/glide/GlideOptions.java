/*
 * Overrides RequestOptions' chainable setters so that they return GlideOptions, and a chain such
 * as centerCrop().override(100).placeholder(id) keeps the subtype. Each override delegates to the
 * superclass, which does the real work, and casts the result back. The cast holds because the
 * superclass returns either this instance or a clone of it, and Object.clone keeps the runtime
 * class. No state lives here: every setting sits in inherited fields, and lock and autoClone
 * decide whether later calls change this object, a copy, or neither.
 */
package com.mivono.base.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestOptions} whose chained methods return {@link GlideOptions}.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

  /**
   * See {@link RequestOptions#centerCrop()}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions centerCrop() {
    // Scales the image to fill the target and crops the overflow; a 400x200 bitmap into a 100x100
    // view scales to 200x100 and then loses 50 pixels from each side.
    return (GlideOptions) super.centerCrop();
  }

  /**
   * See {@link RequestOptions#centerInside()}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions centerInside() {
    // Shrinks the image only when it exceeds the target, keeping its aspect ratio; an image
    // already smaller than the target keeps its size.
    return (GlideOptions) super.centerInside();
  }

  /**
   * See {@link RequestOptions#clone()}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions clone() {
    // The copy comes back unlocked and without auto-cloning, so it can be edited even when this
    // instance is locked.
    return (GlideOptions) super.clone();
  }

  /**
   * See {@link RequestOptions#autoClone()}.
   */
  @Override
  @NonNull
  public GlideOptions autoClone() {
    // Afterwards each setter edits and returns a clone rather than this object, which is why the
    // setters carry CheckResult: dropping the return value drops the change.
    return (GlideOptions) super.autoClone();
  }

  /**
   * See {@link RequestOptions#diskCacheStrategy(DiskCacheStrategy)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
    return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  /**
   * See {@link RequestOptions#onlyRetrieveFromCache(boolean)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
    // When true, a resource missing from the caches makes the load fail rather than fetching it
    // from its source.
    return (GlideOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
  }

  /**
   * See {@link RequestOptions#dontAnimate()}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  /**
   * See {@link RequestOptions#dontTransform()}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions dontTransform() {
    // Clears transformations set earlier in the chain, such as centerCrop or circleCrop, so the
    // resource is shown as decoded.
    return (GlideOptions) super.dontTransform();
  }

  /**
   * See {@link RequestOptions#override(int, int)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions override(int width, int height) {
    // Fixes the load size in pixels instead of measuring the target view; override(300, 200)
    // decodes for a 300x200 box, whatever the view's size.
    return (GlideOptions) super.override(width, height);
  }

  /**
   * See {@link RequestOptions#override(int)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions override(int size) {
    // Square form of the two-argument override, so override(150) acts like override(150, 150).
    return (GlideOptions) super.override(size);
  }

  /**
   * See {@link RequestOptions#signature(Key)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions signature(@NonNull Key signature) {
    // The key becomes part of the cache key, so changing it makes results cached under the old key
    // miss.
    return (GlideOptions) super.signature(signature);
  }

  /**
   * See {@link RequestOptions#timeout(int)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions timeout(@IntRange(from = 0) int timeout) {
    // The annotation allows only zero or more; the value bounds how long a network fetch of the
    // source may wait, in milliseconds.
    return (GlideOptions) super.timeout(timeout);
  }

  /**
   * See {@link RequestOptions#optionalTransform(Transformation)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
    // Unlike transform, this skips resource types the transformation cannot handle instead of
    // failing the load.
    return (GlideOptions) super.optionalTransform(transformation);
  }

  /**
   * See {@link RequestOptions#optionalTransform(Class, Transformation)}.
   */
  @Override
  @CheckResult
  @NonNull
  public <Y> GlideOptions optionalTransform(@NonNull Class<Y> resourceClass,
      @NonNull Transformation<Y> transformation) {
    return (GlideOptions) super.optionalTransform(resourceClass, transformation);
  }

  /**
   * See {@link RequestOptions#transform(Transformation)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  /**
   * See {@link RequestOptions#transform(Class, Transformation)}.
   */
  @Override
  @CheckResult
  @NonNull
  public <Y> GlideOptions transform(@NonNull Class<Y> resourceClass,
      @NonNull Transformation<Y> transformation) {
    // Ties the transformation to a single resource class, so different resource types in the same
    // options can each get their own transformation.
    return (GlideOptions) super.transform(resourceClass, transformation);
  }

  /**
   * See {@link RequestOptions#transforms(Transformation[])}.
   */
  @Override
  @SafeVarargs
  @Deprecated
  @CheckResult
  @NonNull
  public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
    // Java allows SafeVarargs only on final, static or private methods, which is why this method
    // and the varargs transform below are final.
    return (GlideOptions) super.transforms(transformations);
  }

  /**
   * See {@link RequestOptions#transform(Transformation[])}.
   */
  @Override
  @SafeVarargs
  @CheckResult
  @NonNull
  public final GlideOptions transform(@NonNull Transformation<Bitmap>... transformations) {
    // Several transformations run in the order given, so transform(a, b) feeds the output of a
    // into b.
    return (GlideOptions) super.transform(transformations);
  }

  /**
   * See {@link RequestOptions#encodeFormat(android.graphics.Bitmap.CompressFormat)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
    // Chooses the compression used when a transformed bitmap is written to the disk cache.
    return (GlideOptions) super.encodeFormat(format);
  }

  /**
   * See {@link RequestOptions#encodeQuality(int)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
    // The annotation limits quality to 0 through 100; higher values keep more detail at the cost
    // of larger cache files, and a lossless format such as PNG ignores the setting.
    return (GlideOptions) super.encodeQuality(quality);
  }

  /**
   * See {@link RequestOptions#placeholder(Drawable)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions placeholder(@Nullable Drawable drawable) {
    // Shown while the load runs; passing null leaves the target empty until the load ends.
    return (GlideOptions) super.placeholder(drawable);
  }

  /**
   * See {@link RequestOptions#placeholder(int)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions placeholder(@DrawableRes int resourceId) {
    return (GlideOptions) super.placeholder(resourceId);
  }

  /**
   * See {@link RequestOptions#error(Drawable)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions error(@Nullable Drawable drawable) {
    // Shown when the load fails; if no fallback is set, it also covers a null model.
    return (GlideOptions) super.error(drawable);
  }

  /**
   * See {@link RequestOptions#error(int)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions error(@DrawableRes int resourceId) {
    return (GlideOptions) super.error(resourceId);
  }

  /**
   * See {@link RequestOptions#lock()}.
   */
  @Override
  @NonNull
  public GlideOptions lock() {
    // Freezes the options: a later setter on this instance throws unless autoClone is on, so a
    // shared options object cannot be changed by one caller for all of them.
    return (GlideOptions) super.lock();
  }

  /**
   * See {@link RequestOptions#skipMemoryCache(boolean)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions skipMemoryCache(boolean skip) {
    // When true, this load neither reads nor writes the memory cache; disk caching still follows
    // diskCacheStrategy.
    return (GlideOptions) super.skipMemoryCache(skip);
  }

  /**
   * See {@link RequestOptions#downsample(DownsampleStrategy)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
    // Sets how the source is scaled down while it is decoded, before any transformation runs.
    return (GlideOptions) super.downsample(strategy);
  }

  /**
   * See {@link RequestOptions#priority(com.bumptech.glide.Priority)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions priority(@NonNull Priority priority) {
    // Orders this load among others still waiting to start; a load that is already running is not
    // affected.
    return (GlideOptions) super.priority(priority);
  }

  /**
   * See {@link RequestOptions#set(Option, Object)}.
   */
  @Override
  @CheckResult
  @NonNull
  public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    // Stores the value under the option's key, so a second set of the same option replaces the
    // first value.
    return (GlideOptions) super.set(option, value);
  }

  /**
   * See {@link RequestOptions#decode(Class)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions decode(@NonNull Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }

  /**
   * See {@link RequestOptions#disallowHardwareConfig()}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions disallowHardwareConfig() {
    // Keeps decoded bitmaps out of Bitmap.Config.HARDWARE, so their pixels stay readable and can
    // be drawn on a software canvas.
    return (GlideOptions) super.disallowHardwareConfig();
  }

  /**
   * See {@link RequestOptions#format(com.bumptech.glide.load.DecodeFormat)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions format(@NonNull DecodeFormat format) {
    return (GlideOptions) super.format(format);
  }

  /**
   * See {@link RequestOptions#frame(long)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions frame(@IntRange(from = 0) long value) {
    // Picks the video frame to decode as a time offset in microseconds; the annotation requires
    // zero or more.
    return (GlideOptions) super.frame(value);
  }

  /**
   * See {@link RequestOptions#useUnlimitedSourceGeneratorsPool(boolean)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    // When true, this load runs on an unbounded pool of source threads instead of the usual
    // bounded one.
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  /**
   * See {@link RequestOptions#useAnimationPool(boolean)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions useAnimationPool(boolean flag) {
    return (GlideOptions) super.useAnimationPool(flag);
  }

  /**
   * See {@link RequestOptions#fitCenter()}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions fitCenter() {
    // Scales the image to fit wholly inside the target while keeping its aspect ratio; a 400x200
    // bitmap into 100x100 becomes 100x50.
    return (GlideOptions) super.fitCenter();
  }

  /**
   * See {@link RequestOptions#circleCrop()}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions circleCrop() {
    // Center-crops the image to a square, then masks it to a circle, which leaves the corners
    // transparent.
    return (GlideOptions) super.circleCrop();
  }

  /**
   * See {@link RequestOptions#theme(android.content.res.Resources.Theme)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions theme(@Nullable Resources.Theme theme) {
    // Theme used to resolve the placeholder, error and fallback drawables given by resource id.
    return (GlideOptions) super.theme(theme);
  }

  /**
   * See {@link RequestOptions#apply(BaseRequestOptions)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions apply(@NonNull BaseRequestOptions<?> other) {
    // Copies onto this object the settings made explicitly in other; where both set the same
    // value, other wins and unset values here stay as they are.
    return (GlideOptions) super.apply(other);
  }

  /**
   * See {@link RequestOptions#sizeMultiplier(float)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    // The annotation limits the factor to 0 through 1, and it scales the target size before
    // decoding; 0.5 on a 400x300 target loads about 200x150.
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  /**
   * See {@link RequestOptions#fallback(Drawable)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions fallback(@Nullable Drawable drawable) {
    // Shown when the model is null, taking the place of the error drawable in that case.
    return (GlideOptions) super.fallback(drawable);
  }

  /**
   * See {@link RequestOptions#fallback(int)}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions fallback(@DrawableRes int resourceId) {
    return (GlideOptions) super.fallback(resourceId);
  }

  /**
   * See {@link RequestOptions#optionalCenterCrop()}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions optionalCenterCrop() {
    // Like centerCrop, but a resource type it cannot crop passes through unchanged instead of
    // failing the load.
    return (GlideOptions) super.optionalCenterCrop();
  }

  /**
   * See {@link RequestOptions#optionalCenterInside()}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  /**
   * See {@link RequestOptions#optionalFitCenter()}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  /**
   * See {@link RequestOptions#optionalCircleCrop()}.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideOptions optionalCircleCrop() {
    // As with the other optional forms, circle cropping applies where the resource type supports
    // it and is skipped elsewhere, without making a transformation required.
    return (GlideOptions) super.optionalCircleCrop();
  }
}
