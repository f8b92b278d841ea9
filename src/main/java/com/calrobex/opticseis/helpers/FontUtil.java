package com.calrobex.opticseis.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Applies the app's regular font, read from assets/arial.ttf. The typeface is loaded once per
 * process and shared by every instance.
 */
public class FontUtil {
    private static final String FONT_REGULAR = "arial.ttf";
    private static Typeface regularTypeface;

    private Context context;

    public FontUtil(Context context) {
        this.context = context;
    }

    /**
     * A null view is left alone, so a screen whose title view is missing keeps going.
     */
    public void setFontRegularType(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setTypeface(getRegularTypeface());
    }

    private Typeface getRegularTypeface() {
        if (regularTypeface == null) {
            regularTypeface = Typeface.createFromAsset(context.getAssets(), FONT_REGULAR);
        }
        return regularTypeface;
    }
}
