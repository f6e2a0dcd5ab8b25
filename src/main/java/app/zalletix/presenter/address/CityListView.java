/*
 * Callbacks of the city picker: search matches, the hot cities and the full list with districts.
 * CityListPresenter calls only getCityList.
 */
package app.zalletix.presenter.address;

import java.util.List;

import app.zalletix.entity.resulte.CityBean;
import app.zalletix.model.javabean.CityListBean;

/**
 * Answers of CityListPresenter.
 */
public interface CityListView {

    void getCitySearchList(List<CityListBean> cityListBeans);

    void showHotDataList(List<CityListBean> cityListBeans);

    /**
     * The cities with their districts.
     */
    void getCityList(List<CityBean> cityListBeans);
}
