package com.midetra.labphotoeditor.bean;

/**
 * One shape of the color splash screen: the mask drawable (opaque where the shape is) and the
 * frame drawable drawn over it.
 */
public class ShapeBeens {
    int mask;
    int frame;

    /**
     * Both ids are set once here; the class has no setters, so a pair never changes.
     */
    public ShapeBeens(int mask, int frame) {
        this.mask = mask;
        this.frame = frame;
    }

    public int getMask() {
        return mask;
    }

    public int getFrame() {
        return frame;
    }
}
