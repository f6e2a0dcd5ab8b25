/*
 * Text changes go straight to the listener, while the keyboard search key, Enter or the search
 * button call search(), which sends the trimmed text. The listener is read when each event
 * happens, so one set after construction works; with no listener, nothing happens.
 */
package app.zalletix.view.controls;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;

/**
 * The search box: tells while the text changes, and searches the text (empty too) on the
 * keyboard's search key or the search button.
 */
public class SearchLayout extends LinearLayout {

    private final EditText etSearch;
    private final TextView tvSelect;
    private OnSearchListener listener;

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_search_box, this, true);
        etSearch = findViewById(R.id.et_search);
        tvSelect = findViewById(R.id.tv_search_select);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Enter counts only on key-down, so one press of a hardware key searches once.
            // Returning true consumes the action, and any other action returns false so normal
            // handling goes on.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                search();
                return true;
            }
            return false;
        });
        findViewById(R.id.tv_search_go).setOnClickListener(v -> search());
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is passed on untrimmed, unlike in search(), and this also runs when
                // setText changes the box.
                if (listener != null) {
                    listener.onSearchTextChanged(s.toString());
                }
            }
        });
    }

    private void search() {
        if (listener != null) {
            // Example: "  tea " searches "tea", and text of only spaces searches "".
            listener.onSearch(etSearch.getText().toString().trim());
        }
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    public void setHintText(String hint) {
        etSearch.setHint(hint);
    }

    public void setText(String text) {
        etSearch.setText(text);
        // The cursor is moved to the end so that typing goes on after the filled-in text.
        etSearch.setSelection(etSearch.getText().length());
    }

    /**
     * Shows what the search looks for (goods) before the box.
     */
    public void showSelect() {
        tvSelect.setVisibility(VISIBLE);
    }

    public interface OnSearchListener {
        void onSearch(String search);

        void onSearchTextChanged(String text);
    }
}
