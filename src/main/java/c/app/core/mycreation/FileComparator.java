/*
 * Orders files by last-modified time, oldest first, with the name as tie-break.
 */
package c.app.core.mycreation;

import java.io.File;
import java.util.Comparator;

/**
 * Oldest first, so images keep the order they were written in (page 2 before page 10); files
 * written in the same millisecond go by name.
 */
public class FileComparator implements Comparator<File> {
    /**
     * The comparator has no state, so one shared instance serves every sort.
     */
    public static final FileComparator INSTANCE = new FileComparator();

    @Override
    public int compare(File first, File second) {
        int byTime = Long.compare(first.lastModified(), second.lastModified());
        // Example: two files both stamped 1000 ms compare by name, so "img_10.jpg" sorts before
        // "img_2.jpg", since String order compares character by character.
        return byTime != 0 ? byTime : first.getName().compareTo(second.getName());
    }
}
