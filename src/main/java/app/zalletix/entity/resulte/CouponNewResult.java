/*
 * Wraps a list of CouponNewVo items read through one getter.
 */
package app.zalletix.entity.resulte;

import app.zalletix.model.javabean.CouponNewVo;
import java.util.List;

public class CouponNewResult {
    private List<CouponNewVo> list;

    public List<CouponNewVo> getList() {
        return list;
    }
}
