/*
 * Colour-selection callback with an empty body, so a selection has no effect here.
 */
package com.tortanex.pdfconverterpdfviewer.listeners;

import com.flask.colorpicker.OnColorSelectedListener;

/**
 * The colour picker's selection callback: a tap on the wheel only marks the colour; it is taken
 * when the picker's OK is pressed.
 */
public class DefaultDecorator implements OnColorSelectedListener {
    /**
     * The callback has no state, so one instance is shared.
     */
    public static final DefaultDecorator INSTANCE = new DefaultDecorator();

    @Override
    public void onColorSelected(int selectedColor) {
    }
}
