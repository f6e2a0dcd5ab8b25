package app.zalletix.entity;

public class PromotionTextConfig {
}
