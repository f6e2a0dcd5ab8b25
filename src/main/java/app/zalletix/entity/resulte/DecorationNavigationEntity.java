/*
 * Pairs a name with an icon URL, both read-only and null until filled.
 */
package app.zalletix.entity.resulte;

public class DecorationNavigationEntity {
    private String iconUrl;
    private String name;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }
}
