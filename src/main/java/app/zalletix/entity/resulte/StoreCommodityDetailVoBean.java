package app.zalletix.entity.resulte;

public class StoreCommodityDetailVoBean {
    public static class SpecNameValuesBean {
    }
}
