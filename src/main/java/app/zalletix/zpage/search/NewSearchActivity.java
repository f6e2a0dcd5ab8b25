package app.zalletix.zpage.search;

/**
 * The search screen opened from the platform categories; it searches as SearchActivity does,
 * by the FORM_CONTEXT extra.
 */
public class NewSearchActivity extends SearchActivity {
}
