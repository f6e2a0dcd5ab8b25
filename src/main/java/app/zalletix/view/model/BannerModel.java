package app.zalletix.view.model;

public class BannerModel {
}
