/* Stand-in for Matisse's OnCheckedListener. */
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
