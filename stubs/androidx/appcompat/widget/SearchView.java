/* Stand-in for AndroidX AppCompat's SearchView: a search button that opens a query field and a
 * close button that clears it (both carry the ids of the real widget's children); typing and
 * submitting reach the OnQueryTextListener. */
package androidx.appcompat.widget;

import android.app.SearchableInfo;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortanex.pdfconverterpdfviewer.R;

public class SearchView extends LinearLayout {
    private final EditText queryText;
    private final ImageView closeButton;
    private OnQueryTextListener listener;

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView searchButton = new ImageView(context);
        searchButton.setId(R.id.search_button);
        queryText = new EditText(context);
        queryText.setSingleLine(true);
        queryText.setVisibility(GONE);
        closeButton = new ImageView(context);
        closeButton.setId(R.id.search_close_btn);
        closeButton.setVisibility(GONE);
        addView(searchButton);
        addView(queryText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(closeButton);
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                queryText.setVisibility(VISIBLE);
                closeButton.setVisibility(VISIBLE);
                queryText.requestFocus();
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button only clears the text; the AndroidX SearchView collapses back to
                // its icon when the text is already empty.
                queryText.setText("");
            }
        });
        queryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        queryText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                // Blank or empty text is submitted too, whereas AndroidX calls onQueryTextSubmit
                // only when the trimmed query is not empty.
                return listener != null && listener.onQueryTextSubmit(v.getText().toString());
            }
        });
    }

    /**
     * This and setMaxWidth do nothing here; AndroidX applies the searchable's hint and limits the
     * width.
     */
    public void setSearchableInfo(SearchableInfo searchable) {
    }

    public void setMaxWidth(int maxWidth) {
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    public void setQuery(CharSequence query, boolean submit) {
        queryText.setText(query);
        if (submit && listener != null) {
            listener.onQueryTextSubmit(query.toString());
        }
    }
}
