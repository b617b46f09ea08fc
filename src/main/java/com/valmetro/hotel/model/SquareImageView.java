/*
 * Image view whose measured height always equals its measured width, making it square. The three
 * constructors pass straight to the parent, so it can be built in code or from XML.
 */
package com.valmetro.hotel.model;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {


    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public SquareImageView(Context context, AttributeSet attr, int defultStyle) {
        super(context, attr, defultStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs first so getMeasuredWidth holds the width chosen from the spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height follows the measured width to keep the view square
        setMeasuredDimension(getMeasuredWidth(),getMeasuredWidth());
    }
}
