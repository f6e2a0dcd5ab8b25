package app.zalletix.product;

public class ProductEntity {
}
