package com.veldanix.points.widget.wheel;

/**
 * Told when a wheel's current item changes.
 */
public interface OnWheelChangedListener {
    /**
     * oldValue and newValue are item indexes; WheelView calls this only when they differ.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
