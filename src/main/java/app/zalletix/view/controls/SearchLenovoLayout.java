/*
 * Shows suggested words for the search text as tappable rows. search() stores the trimmed text as
 * keyword, clears the rows when it is empty, and otherwise asks the service for the store's
 * suggestions. A tap on a row hands its word to the listener. Because the answer arrives later,
 * keyword lets a late answer be checked against the latest text.
 */
package app.zalletix.view.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.zalletix.R;
import app.zalletix.common.Constants;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.remote.NetFactory;

/**
 * The words suggested while typing a search, from the shop's goods; a tap searches the word.
 */
public class SearchLenovoLayout extends LinearLayout {

    private final LinearLayout llWords;
    private OnSearchItemClickListener listener;
    /**
     * This is the latest trimmed text, which the answer callback compares against.
     */
    private String keyword = "";

    public SearchLenovoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_search_lenovo, this, true);
        llWords = findViewById(R.id.ll_lenovo_words);
    }

    public void setOnSearchItemClickListener(OnSearchItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the words for text; empty text clears them.
     */
    public void search(String text) {
        keyword = text == null ? "" : text.trim();
        if (TextUtils.isEmpty(keyword)) {
            showWords(null);
            return;
        }
        // Example: the text "ab" is asked, then "abc"; if the answer for "ab" arrives after that,
        // asked is "ab" while keyword is "abc", so that answer is not shown.
        String asked = keyword;
        NetFactory.SERVICE_API.getSearchSuggest(asked, Constants.getStoreId())
                .subscribe(new SuccessObserver<List<String>>() {
                    @Override
                    public void onSuccess(List<String> words) {
                        // an answer to an older text is dropped
                        if (asked.equals(keyword)) {
                            showWords(words);
                        }
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        // A failed lookup leaves the shown words as they were.
                        return false;
                    }
                });
    }

    private void showWords(List<String> words) {
        // Old rows are always removed first, so null leaves the list empty and each answer
        // replaces the rows rather than adding to them.
        llWords.removeAllViews();
        if (words == null) {
            return;
        }
        for (String word : words) {
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_search_lenovo, llWords, false);
            item.setText(word);
            // Each row keeps its own word for its tap.
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSearchItemClick(word);
                }
            });
            llWords.addView(item, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public interface OnSearchItemClickListener {
        void onSearchItemClick(String searchText);
    }
}
