/*
 * A plain mutable holder with no checks: the store id and save time stay null until set, and
 * todayIsShow starts false.
 */
package app.zalletix.entity.resulte;

/**
 * The store the user confirmed in the store dialog, kept by SpManager.
 */
public class StoreSelectEntity {
    private String storeId;
    private boolean todayIsShow;
    private String saveTime;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public boolean isTodayIsShow() {
        return todayIsShow;
    }

    public void setTodayIsShow(boolean todayIsShow) {
        this.todayIsShow = todayIsShow;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }
}
