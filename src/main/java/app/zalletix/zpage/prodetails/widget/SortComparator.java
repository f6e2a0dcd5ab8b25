package app.zalletix.zpage.prodetails.widget;

import java.util.Comparator;

import app.zalletix.model.javabean.PosterBean;

/**
 * Orders poster pictures by their corner number, ascending when asked, else descending.
 */
public class SortComparator implements Comparator<PosterBean> {

    private final boolean ascending;

    public SortComparator(Boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(PosterBean o1, PosterBean o2) {
        int order = Integer.compare(o1.getCornerIndex(), o2.getCornerIndex());
        return ascending ? order : -order;
    }
}
