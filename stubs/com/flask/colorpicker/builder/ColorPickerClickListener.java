/* Stand-in for QuadFlask colorpicker's ColorPickerClickListener: the picker dialog's positive
 * button, handed the selected colour. */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
