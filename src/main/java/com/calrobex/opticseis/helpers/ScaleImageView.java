package com.calrobex.opticseis.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView whose size follows the measure spec sizes and fills a missing dimension from the
 * drawable's aspect ratio. Spec modes are ignored.
 */
public class ScaleImageView extends ImageView {

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Drawable d = getDrawable();

            // Without a drawable the view takes no space at all.
            if (d == null) {
                setMeasuredDimension(0, 0);
            } else {
                int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                // if there is no hint at all, the view gets no size
                if (measuredHeight == 0 && measuredWidth == 0) {
                    setMeasuredDimension(measuredWidth, measuredHeight);
                }
                // if there is no hint about the height, derive it from the width
                // keeping the drawable's aspect ratio
                else if (measuredHeight == 0) {
                    // Integer math truncates: intrinsic 200x100 at width 300 gives height
                    // 100*300/200 = 150.
                    setMeasuredDimension(measuredWidth, d.getIntrinsicHeight() * measuredWidth / d.getIntrinsicWidth());
                }
                // if there is no hint about the width, derive it from the height
                // keeping the drawable's aspect ratio
                else if (measuredWidth == 0) {
                    setMeasuredDimension(d.getIntrinsicWidth() * measuredHeight / d.getIntrinsicHeight(), measuredHeight);
                } else {
                    // both hints are given, use them as they are
                    setMeasuredDimension(measuredWidth, measuredHeight);
                }
            }
        }
        catch (Exception ex) {
            // Any failure, such as an intrinsic width or height of zero making the division throw,
            // falls back to the stock ImageView measurement.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
