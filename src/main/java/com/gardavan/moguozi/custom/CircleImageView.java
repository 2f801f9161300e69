/*
 * Draws a bitmap drawable clipped to a circle. onMeasure records the view size and a radius of
 * half the shorter side. onDraw then fills a circle centred in the view with a BitmapShader scaled
 * to cover the whole view. Drawables that are not BitmapDrawable are drawn by the normal ImageView
 * path.
 */
package com.gardavan.moguozi.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {

    private Paint paint = new Paint();

    private float width;
    private float height;

    /**
     * Half the shorter measured side, so a 200x120 view gets a radius of 60 and the circle touches
     * the top and bottom edges.
     */
    private float radius;

    private Matrix matrix;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        matrix = new Matrix();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
        radius = Math.min(width, height) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!(getDrawable() instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }
        // The shader is rebuilt on every draw, so a newly set bitmap or a changed size is picked
        // up without any other call.
        paint.setShader(initBitmapShader());
        canvas.drawCircle(width / 2, height / 2, radius, paint);
    }

    private BitmapShader initBitmapShader() {
        //获取原图
        Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        //创建着色器
        BitmapShader bitmapShader = new BitmapShader(bitmap,Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
        // The larger of the two scales makes the bitmap cover both dimensions. A 100x50 bitmap in
        // a 200x200 view gives scales 2 and 4; 4 is used, producing 400x200, and the part past the
        // right edge is clipped. The matrix scales from the top-left corner, so the overflow is
        // cut from the right or bottom and is not centred.
        float xScale = width / bitmap.getWidth();
        float yScale = height / bitmap.getHeight();
        float scale = Math.max(xScale, yScale);
        matrix.setScale(scale, scale);

        bitmapShader.setLocalMatrix(matrix);
        return bitmapShader;
    }
}
