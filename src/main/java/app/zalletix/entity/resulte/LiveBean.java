package app.zalletix.entity.resulte;

public class LiveBean {
}
