package app.zalletix.entity.resulte;

public class DecorationExtendEntity {
    public static class LookMoreLinkInfo {
    }
}
