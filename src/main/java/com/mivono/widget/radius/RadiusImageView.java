/*
 * An ImageView that draws a BitmapDrawable as a rounded rectangle, with any corner optionally left
 * square. The constructor reads the radius (default 20) and four corner flags from the
 * RadiusImageView styleable. On every onDraw the bitmap is taken from the drawable, and
 * updateShader stretches it over the view through a BitmapShader. The paint then fills a round
 * rect. For each corner flag that is false, a radius-sized square is painted over that corner with
 * the same shader, sized from the dimensions onMeasure records.
 */
package com.mivono.widget.radius;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.mivono.base.R;

public class RadiusImageView extends AppCompatImageView {
    public Paint paint;
    public Bitmap bitmap;
    /**
     * Pixels, truncated to int; used both for the rounding and for the side of the corner squares.
     */
    public int radius;
    public BitmapShader shader;
    public Matrix matrix;
    public RectF rect;
    public int viewWidth;
    public int viewHeight;

    public RadiusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        matrix = new Matrix();
    }

    public boolean leftTopRound;
    public boolean leftBottomRound;
    public boolean rightTopRound;
    public boolean rightBottomRound;

    /**
     * 更新渲染
     */
    public final void updateShader() {
        if (this.getDrawable() == null) {
            return;
        }
        // CLAMP repeats the edge pixels wherever the drawn area reaches past the scaled bitmap.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        matrix.postScale(1.0f, 1.0f);
        // The factors stretch the bitmap over the whole view without keeping its aspect ratio: a
        // 100x50 bitmap in a 200x200 view scales by 2 and 4.
        float x = this.getWidth() * 1.0f / bitmap.getWidth();
        float y = this.getHeight() * 1.0f / bitmap.getHeight();
        // setScale replaces whatever the matrix held, so scales do not build up over repeated
        // draws.
        matrix.setScale(x, y);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // The round rect is inset by padding while the shader still maps the bitmap over the whole
        // view, so padding crops the image edges instead of shrinking it.
        rect = new RectF(new Rect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom()));
    }

    /**
     * post lets this be called from any thread.
     */
    public void setBitmap(Bitmap bitmap) {
        post(() -> setImageBitmap(bitmap));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Only a BitmapDrawable is drawn rounded here; ImageView draws any other drawable as it is.
        if (!(this.getDrawable() instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }
        // The bitmap is read again on every draw, so a newly set drawable is picked up without any
        // other call.
        bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        updateShader();
        //画圆角矩形
        canvas.drawRoundRect(rect, radius, radius, paint);
        //不需要圆角的角补画直角矩形
        //左上
        if (!leftTopRound) {
            // The squares use the same shader paint, so they show the bitmap's own pixels at that
            // corner and cover the rounding there.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        //左下
        if (!leftBottomRound) {
            canvas.drawRect(0, viewHeight - radius, radius, viewHeight, paint);
        }

        //右上
        if (!rightTopRound) {
            canvas.drawRect(viewWidth - radius, 0, viewWidth, radius, paint);
        }
        //右下
        if (!rightBottomRound) {
            canvas.drawRect(viewWidth - radius, viewHeight - radius, viewWidth, viewHeight, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The corner squares use the measured size.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public RadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.RadiusImageView);
        // getDimension converts dimension units to pixels; the 20.0f default is returned as it is,
        // in pixels.
        radius = (int) t.getDimension(R.styleable.RadiusImageView_RoundRectRadius, 20.0f);
        // Each corner is rounded when its attribute is absent.
        leftTopRound = t.getBoolean(R.styleable.RadiusImageView_LeftTopRound, true);
        leftBottomRound = t.getBoolean(R.styleable.RadiusImageView_LeftBottomRound, true);
        rightTopRound = t.getBoolean(R.styleable.RadiusImageView_RightTopRound, true);
        rightBottomRound = t.getBoolean(R.styleable.RadiusImageView_RightBottomRound, true);
        // Every attribute is read before recycle, because the TypedArray must not be used after
        // it.
        t.recycle();
    }
}
