package app.zalletix.model.javabean;

/**
 * Request body of an SMS code request.
 */
public class SMSBody {

    private String phone;
    private int type;
    private CaptchaBean captcha;

    public SMSBody(String phone, int type, CaptchaBean captcha) {
        this.phone = phone;
        this.type = type;
        this.captcha = captcha;
    }

    /**
     * The solved puzzle captcha sent with the request: the puzzle's token and where the piece was
     * slid to.
     */
    public static class CaptchaBean {

        private String token;
        private int pointX;

        public CaptchaBean(String token, int pointX) {
            this.token = token;
            this.pointX = pointX;
        }
    }
}
