package app.zalletix.db;

/**
 * One search term the user entered, kept by greenDAO in the SEARCH_HISTORY table.
 */
public class SearchHistory {

    private Long id;
    private String historyContent;

    public SearchHistory() {
    }

    public SearchHistory(Long id, String historyContent) {
        this.id = id;
        this.historyContent = historyContent;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHistoryContent() {
        return historyContent;
    }

    public void setHistoryContent(String historyContent) {
        this.historyContent = historyContent;
    }
}
