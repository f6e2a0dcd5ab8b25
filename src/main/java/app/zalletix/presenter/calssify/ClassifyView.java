/*
 * Single callback through which ClassifyPresenter hands over the whole category list.
 */
package app.zalletix.presenter.calssify;

import app.zalletix.entity.resulte.PlatformClassifyResult;

import java.util.List;

/**
 * The platform category screen.
 */
public interface ClassifyView {

    void getCategoryList(List<PlatformClassifyResult> platformClassifyResult);
}
