/*
 * Both methods are called from EncryptionFragment's buttons, and the password arrives exactly as
 * typed.
 */
package core.pdf.app.password;

/**
 * The host of an EncryptionFragment: receives the password typed, or the close of the fragment.
 */
public interface OnPdfSelectedListener {
    void onPasswordEntered(String password);

    void onPasswordDialogClosed();
}
