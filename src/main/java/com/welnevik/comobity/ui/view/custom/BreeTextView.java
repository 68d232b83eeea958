/*
 * TextView that draws its text with the bree_regular.otf font from the app's assets; every
 * constructor goes through init, so the font is set however the view is created.
 */
package com.welnevik.comobity.ui.view.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class BreeTextView extends TextView {
    private final String fontName = "bree_regular.otf";

    public BreeTextView(Context context) {
        super(context);
        init();
    }

    public BreeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BreeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Edit mode is the layout editor's preview; the asset font is applied only when the app
        // actually runs.
        if (!isInEditMode()) {
            this.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontName));
        }
    }
}
