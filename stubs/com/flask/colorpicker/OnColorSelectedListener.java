/* Stand-in for QuadFlask colorpicker's OnColorSelectedListener: told the colour a tap on the
 * wheel selects. */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
