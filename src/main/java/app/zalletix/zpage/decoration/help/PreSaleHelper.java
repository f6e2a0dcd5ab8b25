/*
 * Turns a pre-sale module into a padded single-item adapter, then fills it asynchronously with
 * promotion commodities. Each qualifying module gets a new tagId, and its adapter is stored under
 * that tag in a SparseArray. The tag travels with the request, and the response's map key finds
 * the adapter again, so several modules on one page each receive their own results. Only style 1
 * with a first detail whose link type is 12 or 32 produces an adapter; every other module adds
 * nothing.
 */
package app.zalletix.zpage.decoration.help;

import android.text.TextUtils;
import android.util.SparseArray;

import app.zalletix.common.base.BaseDecorationHelper;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.entity.resulte.DecorationExtendEntity;
import app.zalletix.entity.resulte.PromotionCommodityEntity;
import app.zalletix.zpage.decoration.CommodityRequest;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.decoration.adapter.PreSaleAdapter;
import app.quanqiuwa.bussinessutils.utils.ListUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PreSaleHelper implements BaseDecorationHelper {
    private SparseArray<PreSaleAdapter> preSaleAdapterSparseArray;
    private int tagId;
    private CommodityRequest commodityRequest;

    @Override
    public void startDecoration(List<DelegateAdapter.Adapter> adapterList, DecorationEntity.DecorationModule module, DecorationExtendEntity profile) {
        if (module != null) {
            List<DecorationEntity.DecorationDetail> detailList = module.getDetails();
            switch (module.getStyle()) {
                case 1:
                    if (!ListUtils.isEmpty(detailList)) {
                        DecorationEntity.DecorationDetail detail = detailList.get(0);

                        int linkType = detail.getLinkType();
                        String activityIds = detail.getLinkValue();
                        // The link value is what gets sent to the request, and which request
                        // parameter it fills depends on the link type below.
                        if (linkType == 12 || linkType == 32) {

                            // The tag is incremented before use, so the first adapter is stored
                            // under 1, and tags stay distinct across modules for the life of this
                            // helper.
                            tagId++;
                            int dp15 = Decoration.getDp15();

                            SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
                            singleLayoutHelper.setPaddingLeft(dp15);
                            singleLayoutHelper.setPaddingRight(dp15);
                            singleLayoutHelper.setBgColor(profile.getBackgroundColorInt());
                            PreSaleAdapter preSaleAdapter = new PreSaleAdapter(singleLayoutHelper, profile, activityIds, linkType);
                            preSaleAdapter.setDecorationModule(module);
                            adapterList.add(preSaleAdapter);
                            if (preSaleAdapterSparseArray == null)
                                preSaleAdapterSparseArray = new SparseArray<>();

                            preSaleAdapterSparseArray.put(tagId, preSaleAdapter);
                            // With an empty link value the adapter is still added, but no request
                            // is made, so it keeps whatever it was built with.
                            if (!TextUtils.isEmpty(activityIds)) {
                                // Type 12 sends the value as the promotion id list and type 32
                                // sends it as the group ids; the other parameter is null.
                                if (linkType == 12) {
                                    loadData(null, activityIds, tagId);
                                } else if (linkType == 32) {
                                    loadData(activityIds, null, tagId);
                                }
                            }
                        }
                    }
                    break;


            }
        }
    }


    private void loadData(String groupIds, String promotionIdList, int tagId) {
        if (commodityRequest == null) commodityRequest = new CommodityRequest();
        commodityRequest.getPromotionCommodity(groupIds ,promotionIdList   , 4, tagId, new BaseObserver<HashMap<Integer, List<PromotionCommodityEntity>>>() {
            @Override
            public void onNext(HashMap<Integer, List<PromotionCommodityEntity>> integerListHashMap) {
                super.onNext(integerListHashMap);
                if (integerListHashMap != null) {
                    Iterator<Integer> iterator = integerListHashMap.keySet().iterator();
                    // Only the first key is read, since each request is sent with a single tag,
                    // and that key selects the adapter the results belong to.
                    int tag = iterator.next();
                    List<PromotionCommodityEntity> entityList = integerListHashMap.get(tag);
                    PreSaleAdapter adapter = preSaleAdapterSparseArray.get(tag);
                    if (adapter != null && entityList != null)
                        adapter.setList(entityList);
                }

            }
        });
    }
}
