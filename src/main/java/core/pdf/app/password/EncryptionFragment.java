/*
 * The host is captured in onAttach and the mode is read from the arguments in onCreateView, and
 * the header and buttons depend on both. Each button forwards straight to the host without checks,
 * so the typed text may be empty.
 */
package core.pdf.app.password;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tortanex.pdfconverterpdfviewer.R;

/**
 * Password entry shown over a PDF list. "param1" is 1 when a password is set, 2 when one is
 * entered to open a file. OK hands the text to the host activity, close asks it to remove this.
 */
public class EncryptionFragment extends Fragment {
    public static final String ARG_PARAM1 = "param1";
    /**
     * Stays 0 when no arguments are given, which shows "Enter Password", since only 1 selects "Set
     * Password".
     */
    public int mode;
    public OnPdfSelectedListener listener;
    public TextView header;
    public EditText passwordText;
    public ImageView okButton, closeButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement OnPdfSelectedListener, or this cast throws
        // ClassCastException on attach.
        listener = (OnPdfSelectedListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_encryption, container, false);
        if (getArguments() != null) {
            mode = getArguments().getInt(ARG_PARAM1);
        }
        header = view.findViewById(R.id.header);
        header.setText(mode == 1 ? "Set Password" : "Enter Password");
        passwordText = view.findViewById(R.id.password);
        okButton = view.findViewById(R.id.ok);
        // The listener field is read at click time, so the click goes to the host from the most
        // recent attach.
        okButton.setOnClickListener(v -> listener.onPasswordEntered(passwordText.getText().toString()));
        closeButton = view.findViewById(R.id.close);
        closeButton.setOnClickListener(v -> listener.onPasswordDialogClosed());
        return view;
    }
}
