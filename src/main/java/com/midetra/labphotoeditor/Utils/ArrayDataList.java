/*
 * Its constructor replaces the static arrayListShapeBeens with four fresh mask and frame pairs:
 * circle, square, triangle and heart, in that order.
 */
package com.midetra.labphotoeditor.Utils;

import android.content.Context;

import com.midetra.labphotoeditor.R;
import com.midetra.labphotoeditor.bean.ShapeBeens;

import java.util.ArrayList;

/**
 * Builds the list of shapes shown by MaskAdapter; each call starts the list again.
 */
public class ArrayDataList {
    /**
     * Static, so readers see the list from the last constructor run; before any run it is empty.
     */
    public static ArrayList<ShapeBeens> arrayListShapeBeens = new ArrayList<>();

    public ArrayDataList(Context context) {
        arrayListShapeBeens = new ArrayList<>();
        // Each entry pairs a mask drawable with its matching frame drawable.
        arrayListShapeBeens.add(new ShapeBeens(R.drawable.mask_circle, R.drawable.frame_circle));
        arrayListShapeBeens.add(new ShapeBeens(R.drawable.mask_square, R.drawable.frame_square));
        arrayListShapeBeens.add(new ShapeBeens(R.drawable.mask_triangle, R.drawable.frame_triangle));
        arrayListShapeBeens.add(new ShapeBeens(R.drawable.mask_heart, R.drawable.frame_heart));
    }
}
