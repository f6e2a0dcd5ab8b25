/*
 * Holds a named place with its adcode and the places under it, each of which is again just a name
 * and adcode pair read through getters.
 */
package app.zalletix.entity.resulte;

import java.util.List;

public class CityBean {
    private String name;
    private String adcode;
    /**
     * Null rather than empty when nothing has filled it, so a caller must check for null before
     * looping over it.
     */
    private List<DistrictsEntity> districts;

    public String getName() {
        return name;
    }

    public String getAdcode() {
        return adcode;
    }

    public List<DistrictsEntity> getDistricts() {
        return districts;
    }

    public static class DistrictsEntity {
        private String name;
        private String adcode;

        public String getName() {
            return name;
        }

        public String getAdcode() {
            return adcode;
        }
    }
}
