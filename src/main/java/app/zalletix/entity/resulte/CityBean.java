package app.zalletix.entity.resulte;

public class CityBean {
    public static class DistrictsEntity {
    }
}
