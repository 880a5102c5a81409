/*
 * Writes the level straight into ComprPDFList's public compressLevel and compressText, where the
 * later save flow reads it.
 */
package app.pdftools.core.compress;

import android.widget.SeekBar;

import com.tortanex.pdfconverterpdfviewer.compressPDF.ComprPDFList;

/**
 * The compression dialog's seek bar: position 0..9 sets the level 10..100% and shows it.
 */
public class CompressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public ComprPDFList activity;

    public CompressSeekBarListener(ComprPDFList activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives 10, 2 gives 30 (JPEG quality 70 in CompressPdfTask), 9 gives 100; a
        // seek bar max above 9 would give levels above 100.
        activity.compressLevel = (progress + 1) * 10;
        activity.compressText.setText(activity.compressLevel + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
