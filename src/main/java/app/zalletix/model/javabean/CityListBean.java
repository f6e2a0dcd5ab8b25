package app.zalletix.model.javabean;

/**
 * A city or district in the city picker, with the initial letter it is sorted and grouped by.
 */
public class CityListBean {

    private String initial;
    private String name;
    private String adcode;

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }
}
