/*
 * TextView that applies a thin font loaded from the app assets. All three constructors call init,
 * so views inflated from layouts and views built in code both get the font.
 */
package com.zaldezo.photo.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextThin extends TextView {
    public TextThin(Context context) {
        super(context);
        init();
    }

    public TextThin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextThin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The font file is read again for every view instance, because the Typeface is not stored
        // anywhere.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/raleway.thin.ttf");
        setTypeface(tf);
    }

}
