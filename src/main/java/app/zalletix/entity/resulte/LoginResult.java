package app.zalletix.entity.resulte;

public class LoginResult {
    public static class CustomerInfoBean {
        public static class VipType {
        }
    }
}
