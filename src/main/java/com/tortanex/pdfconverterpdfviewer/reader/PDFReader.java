/*
 * Opens the file named by the intent's path extra with PdfReader to show page 1 and the document's
 * page count. onCreate calls loadDocument, which either goes straight to openPages or, for an
 * encrypted file or a bad user password, shows a password dialog. The dialog's OK button stores
 * the typed text in pwd and retries openPages, which reopens the file with those bytes and
 * dismisses the dialog only when the open succeeds. The close and cancel buttons end the activity.
 * passwordHidden is shared between the eye toggle and those two handlers.
 */
package com.tortanex.pdfconverterpdfviewer.reader;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lowagie.text.pdf.PdfReader;

import com.tortanex.pdfconverterpdfviewer.R;

import java.io.File;
import java.io.IOException;

public class PDFReader extends AppCompatActivity {
    public ImageView backButton;
    public TextView tvPageNo;
    public TextView tvPageCount;
    public LinearLayout layoutCount;
    /**
     * Set only by validatePassword. While it is null, openPages opens the file without a password.
     */
    public String pwd;
    public File file;
    public String path;
    /**
     * True while the field masks its text. togglePasswordVisibility flips it, and the dialog's
     * close and cancel handlers reset it.
     */
    public boolean passwordHidden = true;
    /**
     * Kept so that openPages can dismiss it after a successful open. It stays null when no
     * password was needed.
     */
    public Dialog passwordDialog;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actividfreader);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.backButton = findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                PDFReader.this.onBackClick(view);
            }
        });
        tvPageNo = findViewById(R.id.pageNumber);
        tvPageCount = findViewById(R.id.pageCount);
        layoutCount = findViewById(R.id.layoutPageCount);
        this.path = getIntent().getStringExtra("path");
        if (this.path != null) {
            this.file = new File(this.path);
        }
        // Without a path extra, file stays null and no document is loaded.
        if (this.file != null) {
            loadDocument(this.file);
        }
    }

    /**
     * When the reader reports encryption, a toast and the password dialog replace openPages(). An
     * IOException whose message is exactly "Bad user password" also opens the dialog. Any other
     * IOException shows "Corrupt file!" and no pages open.
     */
    public void loadDocument(final File pdfFile) {
        try {
            // A null password here only probes the file, and openPages opens it a second time to
            // read the count.
            PdfReader reader = new PdfReader(pdfFile.getPath(), null);
            if (reader.isEncrypted()) {
                Toast.makeText(this, "Encrypted", Toast.LENGTH_SHORT).show();
                showPasswordDialog(pdfFile);
                return;
            }
            openPages();
        } catch (IOException e) {
            if (e.getMessage().equals("Bad user password")) {
                showPasswordDialog(pdfFile);
            } else {
                Toast.makeText(this, "Corrupt file!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void closeReader() {
        finish();
    }

    /**
     * Opens the document with the password typed, if any, and shows its first page number and its
     * page count. A wrong password leaves the password dialog up.
     */
    public final void openPages() {
        try {
            // getBytes uses the platform default charset.
            PdfReader reader = new PdfReader(this.file.getPath(), this.pwd == null ? null : this.pwd.getBytes());
            // Always 1, since only the page count is read from the document.
            tvPageNo.setText("1");
            tvPageCount.setText(String.valueOf(reader.getNumberOfPages()));
            layoutCount.setVisibility(View.VISIBLE);
            reader.close();
            if (this.passwordDialog != null) {
                this.passwordDialog.dismiss();
            }
        } catch (IOException e) {
            // Any IOException here, not only a password failure, gives this toast, and an open
            // dialog stays up for another try.
            Toast.makeText(this, "Wrong Password!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates a fresh dialog on each call and stores it in passwordDialog. setCancelable(false)
     * stops back presses and outside taps from dismissing it, so it closes only through its
     * buttons or a successful openPages.
     */
    public final void showPasswordDialog(File pdfFile) {
        this.passwordDialog = new Dialog(this);
        this.passwordDialog.setCancelable(false);
        this.passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing these flags lets the dialog's EditText take focus and bring up the soft
        // keyboard.
        this.passwordDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        this.passwordDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.passwordDialog.setContentView(R.layout.dialog_pdf_password);
        // Sized to 95% of the screen width and 40% of its height, so a 1080x2400 display gives a
        // 1026 by 960 pixel dialog.
        this.passwordDialog.getWindow().setLayout((int) (((double) getResources().getDisplayMetrics().widthPixels) * 0.95d), (int) (((double) getResources().getDisplayMetrics().heightPixels) * 0.4d));
        ImageView closeButton = this.passwordDialog.findViewById(R.id.close);
        TextView cancelButton = this.passwordDialog.findViewById(R.id.cancel);
        ImageView okButton = this.passwordDialog.findViewById(R.id.ok);
        final EditText passwordEditText = this.passwordDialog.findViewById(R.id.editText);
        passwordEditText.setMaxLines(1);
        TextView header = this.passwordDialog.findViewById(R.id.header);
        final ImageView eyeButton = this.passwordDialog.findViewById(R.id.eye);
        eyeButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                PDFReader.this.togglePasswordVisibility(passwordEditText, eyeButton);
            }
        });
        header.setText("Enter Password");
        passwordEditText.setSelection(passwordEditText.getText().length());
        passwordEditText.requestFocus();
        closeButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                PDFReader.this.onCloseClick(view);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                PDFReader.this.onCancelClick(view);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                PDFReader.this.validatePassword(passwordEditText, pdfFile);
            }
        });
        this.passwordDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        this.passwordDialog.show();
        // Registered after show. Because the dialog is not cancelable, back presses and outside
        // taps never trigger it, but a cancel() call would finish the activity.
        this.passwordDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public final void onCancel(DialogInterface dialogInterface) {
                PDFReader.this.closeReader();
            }
        });
    }

    /**
     * Switches the field between visible and masked input and swaps the eye icon to match. After
     * each change the selection is moved to the end so typing continues after the last character.
     */
    public void togglePasswordVisibility(EditText passwordEditText, ImageView eyeButton) {
        if (this.passwordHidden) {
            this.passwordHidden = false;
            passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordEditText.setSelection(passwordEditText.getText().length());
            eyeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_al));
            return;
        }
        this.passwordHidden = true;
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEditText.setSelection(passwordEditText.getText().length());
        eyeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_gray));
    }

    /**
     * Restores passwordHidden to its initial value, then closes the dialog and the activity.
     * onCancelClick does the same.
     */
    public void onCloseClick(View view) {
        this.passwordHidden = true;
        this.passwordDialog.dismiss();
        finish();
    }

    public void onCancelClick(View view) {
        this.passwordHidden = true;
        this.passwordDialog.dismiss();
        finish();
    }

    public void validatePassword(EditText passwordEditText, File pdfFile) {
        // Whitespace-only input is rejected, but a non-blank entry is stored untrimmed, so leading
        // and trailing spaces become part of the password.
        if (passwordEditText.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Password can not be empty!", Toast.LENGTH_SHORT).show();
            return;
        }
        this.pwd = passwordEditText.getText().toString();
        openPages();
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back, including the toolbar button, goes through the default back handling.
        super.onBackPressed();
    }

}
