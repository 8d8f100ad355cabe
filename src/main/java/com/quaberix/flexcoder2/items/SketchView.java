/*
 * Lets the user draw freehand: touch events extend a single Path, which onDraw strokes with a
 * paint taken from StrokeStyle. applyStyle must be called again after the style changes, and
 * clearPath discards everything drawn.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

public final class SketchView extends View
{
    private StrokeStyle style;

    // the path
    private Path path = new Path();
    // the paint
    private Paint paint = new Paint();

    public SketchView(Context context, StrokeStyle sketchStyle)
    {
        super(context);
        this.style = sketchStyle;

        setDrawingCacheEnabled(true);
        setBackgroundColor(style.getBackgroundColor());

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);

        applyStyle(); // apply sketch view style
    } // end constructor

    public final void applyStyle()
    {
        setBackgroundColor(style.getBackgroundColor());

        paint.setColor(style.getStrokeColor());
        paint.setStrokeWidth(style.getStrokeWidth());

        invalidate();
    }

    public final void clearPath()
    {
        path  = new Path();
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
            boolean  isDraw = false;
            float      eventX = event.getX();
            float      eventY = event.getY();

            // Returning true for ACTION_DOWN makes Android deliver the following MOVE and UP
            // events; any other action returns false.
            switch(event.getAction())
            {
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(eventX, eventY);
                    invalidate();
                    isDraw = true;
                break;

                case MotionEvent.ACTION_DOWN:
                    // moveTo starts a new sub-path at the touch point without joining it to the
                    // previous stroke, and nothing new is drawn until the first move.
                    path.moveTo(eventX, eventY);
                    isDraw = true;
                break;

                case MotionEvent.ACTION_UP:
                    invalidate();
                    isDraw = true;
                break;
             }

            return isDraw;
    }
} // end sketch view class
