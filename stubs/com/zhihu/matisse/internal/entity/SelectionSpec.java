/* Stand-in for Matisse's SelectionSpec: the rules of the running selection, read by the picker. */
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.HashSet;
import java.util.Set;

public final class SelectionSpec {
    private static SelectionSpec instance = new SelectionSpec();

    public final Set<String> extensions = new HashSet<>();
    public int maxSelectable = 1;
    public OnSelectedListener onSelectedListener;

    public static SelectionSpec getInstance() {
        return instance;
    }

    public static SelectionSpec getCleanInstance() {
        instance = new SelectionSpec();
        return instance;
    }
}
