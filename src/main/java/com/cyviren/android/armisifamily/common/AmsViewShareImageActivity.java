/*
 * Displays a decoded image file full screen and supports one-finger panning and two-finger pinch
 * zoom. initLayout decodes the "path" extra, scales the bitmap down to fit the display if needed,
 * centres it and applies the matrix. onTouch rebuilds matrix from the savedMatrix snapshot taken
 * at each gesture start, so moves are not cumulative. After every event, limitZoom keeps the scale
 * between minScale and MAX_SCALE while zooming and recentres the image.
 */
package com.cyviren.android.armisifamily.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyviren.android.armisifamily.R;

/**
 * @类名 AmsViewShareImageActivity
 * @描述 查看大图
 */
public class AmsViewShareImageActivity extends ModuleActivity implements View.OnTouchListener {
    ImageView imageView;
    /**
     * The live transform applied to imageView. savedMatrix is its copy from the start of the
     * current gesture.
     */
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    DisplayMetrics displayMetrics;
    /**
     * The fit-to-screen scale from fitImageToScreen, used as the lower zoom bound.
     */
    float minScale;
    final float MAX_SCALE = 4f;
    final int MODE_NONE = 0;
    final int MODE_DRAG = 1;
    final int MODE_ZOOM = 2;
    /**
     * Set to DRAG on first touch and to ZOOM only when the second finger is more than 10 px away.
     * Any finger lifting returns it to NONE.
     */
    int mode = MODE_NONE;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * The finger spacing when the second pointer went down. Pinch scale is measured against it.
     */
    float oldDist = 1f;
    Bitmap bitmap;

    @Override
    protected void initLayout(ViewGroup parent) {

        View view = LayoutInflater.from(this).inflate(
                R.layout.amsviewshareimage_layout, parent, false);
        parent.addView(view);
        // 不要菜单选显示
        setMenuButtonVisibility(false);
        setNavigationVisibility(false);
        imageView = (ImageView) findViewById(R.id.imag);
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        imageView.setImageBitmap(bitmap);
        imageView.setOnTouchListener(this);
        displayMetrics = new DisplayMetrics();
        // displayMetrics must be filled before fitImageToScreen and centerImage, because both read
        // the screen size.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        fitImageToScreen();
        centerImage();
        imageView.setImageMatrix(matrix);
        setNeedFinished(true);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking removes the pointer index, so the second finger's down and up events reach their
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 主点按下
            case MotionEvent.ACTION_DOWN:

                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                mode = MODE_DRAG;
                break;
            // 副点按下
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Fingers 10 px or closer keep the current mode, which avoids dividing by a
                // near-zero oldDist.
                if (spacing(event) > 10f) {
                    savedMatrix.set(matrix);
                    calcMidPoint(midPoint, event);
                    mode = MODE_ZOOM;
                }
                break;

            case MotionEvent.ACTION_UP:
            // After any finger lifts, the remaining finger does not pan until a new ACTION_DOWN
            // sets DRAG again.
            case MotionEvent.ACTION_POINTER_UP:
                mode = MODE_NONE;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.set(savedMatrix);
                    // The offset is the total from the start point, applied to the snapshot. For
                    // example, moving from (100,200) to (130,180) translates by (30,-20).
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (mode == MODE_ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // The ratio of current to starting spacing scales about the midpoint. For
                        // example, a spacing of 150 against 100 gives 1.5.
                        float scale = (newDist / oldDist);
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
        }
        imageView.setImageMatrix(matrix);
        limitZoom();
        return true;
    }


    private void limitZoom() {
        // values[0] is the matrix's X scale, which is equal to the Y scale because every scale
        // here is uniform.
        float[] values = new float[9];
        matrix.getValues(values);
        if (mode == MODE_ZOOM) {
            if (values[0] < minScale)
                matrix.setScale(minScale, minScale);
            // Exceeding MAX_SCALE (4) reverts to the snapshot taken at the start of the gesture.
            if (values[0] > MAX_SCALE)
                matrix.set(savedMatrix);
        }
        centerImage();
    }

    private void fitImageToScreen() {
        // For example, a 1080x1920 screen and a 2160x1920 bitmap give min(0.5, 1.0) = 0.5. The
        // bitmap is only scaled when this value is below 1.
        minScale = Math.min(
                (float) displayMetrics.widthPixels / (float) bitmap.getWidth(),
                (float) displayMetrics.heightPixels / (float) bitmap.getHeight());
        if (minScale < 1.0) {
            matrix.postScale(minScale, minScale);
        }
    }

    private void centerImage() {
        translateToCenter(true, true);
    }

    /**
     * 将图平移到屏幕中央
     *
     * @param translateX 是否水平平移
     * @param translateY 是否垂直平移
     */
    protected void translateToCenter(boolean translateX, boolean translateY) {
        float tranX = 0;
        float tranY = 0;

        // The bitmap bounds are mapped through a copy of the matrix, and only the final
        // translation is applied to the field.
        Matrix matrix = new Matrix();
        matrix.set(this.matrix);

        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);

        float height = rect.height();
        float width = rect.width();
        if (translateY) {
            //图片小于屏幕大小，则居中显示。大于屏幕，上方留空则往上移，下方留空则往下移
            int screenHeight = displayMetrics.heightPixels;
            // If the image is shorter than the screen it is centred; for example, a height of 1000
            // on a 1920 screen with top 0 gives tranY 460. If it is taller, a gap at the top is
            // closed by moving it up. A gap at the bottom is closed by moving it down to the
            // view's height.
            if (height < screenHeight) {
                tranY = (screenHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                tranY = -rect.top;
            } else if (rect.bottom < screenHeight) {
                tranY = imageView.getHeight() - rect.bottom;
            }
        }
        if (translateX) {
            int screenWidth = displayMetrics.widthPixels;
            // Horizontal centring uses the same rule as vertical, with the screen width as the
            // right edge.
            if (width < screenWidth) {
                tranX = (screenWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                tranX = -rect.left;
            } else if (rect.right < screenWidth) {
                tranX = screenWidth - rect.right;
            }
        }
        this.matrix.postTranslate(tranX, tranY);
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // The Euclidean distance between pointers 0 and 1. The caller must have at least two
        // pointers down.
        return (float) Math.sqrt(x * x + y * y);
    }

    private void calcMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        // Sets point to the average of the first two pointers' coordinates.
        point.set(x / 2, y / 2);
    }
}
