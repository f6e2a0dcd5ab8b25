/*
 * Pairs a name with an image URL, both read-only strings.
 */
package app.zalletix.entity.resulte;

public class FightTogetherEntity {
    private String name;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
