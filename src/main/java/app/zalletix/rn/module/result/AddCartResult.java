package app.zalletix.rn.module.result;

public class AddCartResult {
    public static class StoreCommoditySkuDtoBean {
    }
}
