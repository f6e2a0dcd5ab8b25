/*
 * Drives the shopping cart screen: it fetches the cart list, turns each store's valid items into a
 * chain of list adapters for a virtual layout, and passes that chain to the view. Selection lives
 * in the commodity adapters; the checked item ids collected from them go with each cart-list
 * request, so the server can return matching check states. Updates, deletions and module changes
 * call the cart API and, on code "0", post a cart-count event and rebuild the list through
 * refreshCartData. The same presenter also runs the order check, recommended items, store coupons
 * and the starting purchase quantity of an item.
 */
package app.zalletix.zpage.cart_kotlin.presenter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.CheckedTextView
import app.zalletix.helper.ToastHelper
import app.zalletix.listener.SelectListener
import app.zalletix.common.App
import app.zalletix.common.AppConfig
import app.zalletix.common.LoginManager
import app.zalletix.common.store.StoreConfigManager
import app.zalletix.common.base.BaseNPresenter
import app.zalletix.common.observer.ActivityResponseObserver
import app.zalletix.common.observer.PresenterResponseObserver
import app.zalletix.common.observer.ResponseObserver
import app.zalletix.common.utils.CartCache
import app.zalletix.api.ApiRepository
import app.zalletix.entity.BaseResultEntity
import app.zalletix.entity.resulte.CategoryCommoditiesResult
import app.zalletix.entity.resulte.CouponNewResult
import app.zalletix.entity.resulte.NewConfirmShopEntity
import app.zalletix.entity.resulte.ShoppingCartBean
import app.zalletix.presenter.confirmorder.ConfirmOrderRequest
import app.zalletix.presenter.search.SearchRequest
import app.zalletix.presenter.shopcart.CartItemRequest
import app.zalletix.view.customeview.SettleLayout
import app.zalletix.view.customeview.dialog.ShopCartDeleteDialog
import app.zalletix.zpage.cart_kotlin.contract.CartContract
import app.zalletix.zpage.cart_kotlin.adapter.CartCommodityAdapter
import app.zalletix.zpage.cart_kotlin.adapter.CartModuleBottomAdapter
import app.zalletix.zpage.cart_kotlin.adapter.CartStoreAdapter
import app.zalletix.zpage.cart_kotlin.adapter.ExpiredCommodityAdapter
import app.zalletix.zpage.cart_kotlin.model.CartInteractor
import app.zalletix.zpage.shopcart.event.ShoppingCartEvent
import app.quanqiuwa.bussinessutils.rxbus.RxBus
import app.quanqiuwa.bussinessutils.utils.ListUtils
import app.quanqiuwa.bussinessutils.utils.StringUtils
import com.alibaba.android.vlayout.DelegateAdapter
import java.util.ArrayList
import java.util.HashMap

/**
 * Keeps the adapters and cart data from the latest refresh. Each successful refresh replaces them,
 * so every selection query reads the list the user sees now.
 */
class CartNPresenter(private val view: CartContract.CartView, private val activity: Activity) : BaseNPresenter() {

    private var selectAllView: CheckedTextView? = null
    /**
     * Gets the store-to-adapter map after each refresh and shows or hides the delete button; while
     * it is null, both steps are skipped.
     */
    private var settleLayout: SettleLayout? = null
    /**
     * Rebuilt on every refresh. This is the only source of checked item ids for requests and
     * deletions.
     */
    private var commodityAdapters = ArrayList<CartCommodityAdapter>()
    private var moduleBottomAdapters = ArrayList<CartModuleBottomAdapter>()
    /**
     * One dialog instance, shared with every commodity adapter so they all open the same delete
     * prompt.
     */
    private var deleteDialog: ShopCartDeleteDialog = ShopCartDeleteDialog(activity)
    /**
     * Replaced, not mutated, on each refresh, so a reference taken earlier from
     * getShoppingCartBeans keeps the old data.
     */
    private var shoppingCartBeans: ArrayList<ShoppingCartBean> = ArrayList()
    private var expiredAdapter: ExpiredCommodityAdapter? = null

    /**
     * Set when a collection finds no checked items. buildRequestParams reads it once and then
     * resets it.
     */
    private var listEmpty = false

    companion object {

    }

    fun setSelectAllView(selectAll: CheckedTextView?) {
        selectAllView = selectAll
    }

    fun setSettleLayout(settleLayout: SettleLayout?) {
        this.settleLayout = settleLayout
    }

    /**
     * Merges the checked ids of all commodity adapters in adapter order, which follows the store
     * order of the last refresh. It returns an empty list when nothing is checked or no adapters
     * exist.
     */
    private fun collectItemIds(): List<String> {
        val itemIds = ArrayList<String>()
        commodityAdapters.forEach {
            val checkedItemIds = it.getCheckedItemIds()
            if (checkedItemIds.isNotEmpty()) {
                itemIds.addAll(checkedItemIds)
            }
        }
        return itemIds
    }

    /**
     * Returns the live list field, not a copy.
     */
    fun getShoppingCartBeans(): ArrayList<ShoppingCartBean> {
        return shoppingCartBeans
    }


    /**
     * Records an empty selection so the next request still sends isChangeCheckStatus true. Without
     * it, unchecking the last item would look to the server like a request that changed nothing.
     */
    private fun collectItemIdsAndFlag(): List<String> {
        val itemIds = collectItemIds()

        listEmpty = itemIds.isEmpty()
        return itemIds
    }

    /**
     * 全选
     */
    fun selectAll(allCheck: Boolean) {
        // Sums item counts before checking. The adapters may leave some items unchecked, for
        // example items below their starting quantity, so the checked ids can number fewer than
        // the total.
        var allCount = 0
        commodityAdapters.forEach {
            allCount += it.getCount()
            it.checkAll(allCheck, true)
        }

        if (allCheck) {
            val itemIds = collectItemIds()
            // Example: 5 items where only 3 ids come back checked; 3 < 5, so the starting-quantity
            // toast is shown. Unchecking all never shows it.
            if (itemIds.size < allCount) {
                ToastHelper.getInstance().show("存在商品未达起购数量")
            }
        }
        // Refreshes through the flagging collector, so unchecking everything is still reported to
        // the server.
        refreshCart()
    }

    /**
     * 编辑状态变化
     */
    fun setDeleteMode(deleteMode: Boolean, isToNormal: Boolean) {
        // Only when leaving delete mode for normal mode, and only if every valid item in the
        // cached data is checked, are the adapters told to check all their items again.
        if (!deleteMode && isToNormal) {
            if (isAllChecked()) {
                commodityAdapters.forEach { adapter ->
                    adapter.checkAllItems(true, false, true)
                }
            }
        }
        settleLayout?.let { it.setShowDeleteBtn(deleteMode) }
    }

    /**
     * 展示移除选中的
     */
    fun showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = ShopCartDeleteDialog(activity)
        }
        // The listener is set again on every call and reads the selection when the dialog is
        // confirmed, not when it opens. Expired items are always added, so confirming also clears
        // every invalid item.
        deleteDialog.setListener {
            // The cast holds because collectItemIds builds an ArrayList.
            val itemIds = collectItemIds() as ArrayList
            //移除失效商品
            expiredAdapter?.let { itemIds.addAll(it.getItemIds()) }

            deleteCartItems(itemIds)
        }
        if (!deleteDialog.isShowing) {
            deleteDialog.show()
        }
    }

    /**
     * Passes the change to the lazily created interactor.
     */
    fun notifyCartChanged(context: Context, position: Int) {
        interactor.handleCartChange(context, position)
    }

    /**
     * Builds the cart-list query. storeId is left out when the app has none. With a null list,
     * neither itemIds nor isChangeCheckStatus is sent. With a non-empty list the status flag is
     * true. With an empty list it is false, unless listEmpty was set; that case sends true once
     * and clears the flag.
     */
    private fun buildRequestParams(cartType: Int, strings: List<String>?): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["cartType"] = 1
        val storeId = App.getInstance().storeId
        if (storeId != null) {
            params["storeId"] = storeId
        }
        if (strings != null) {
            params["itemIds"] = strings.toTypedArray()
            if (strings.isNotEmpty()) {
                params["isChangeCheckStatus"] = true
            } else {
                params["isChangeCheckStatus"] = false
                if (listEmpty) {
                    params["isChangeCheckStatus"] = true
                    listEmpty = false
                }
            }
        }
        params["deliveryConfigId"] = StoreConfigManager.getInstance().getDeliveryConfigId()
        return params
    }

    private fun refreshCart() {
        refreshCartData(collectItemIdsAndFlag(), true)
    }

    /**
     * Checks the cached data, not the adapters. An empty cart counts as not all checked, and
     * stores without valid partitions are skipped. The break leaves only the innermost loop, but
     * once the flag is false it stays false.
     */
    private fun isAllChecked(): Boolean {
        if (shoppingCartBeans.isEmpty()) {
            return false
        }
        var isAllCheck = true
        for (shoppingCartBean in shoppingCartBeans) {
            if (!shoppingCartBean.getValidPartition().isNullOrEmpty()) {
                for (validPartitionBean in shoppingCartBean.getValidPartition()) {
                    for (commodityBean in validPartitionBean.getCartItems()) {
                        if (commodityBean.isCheck) continue
                        else {
                            isAllCheck = false
                            break
                        }
                    }
                }
            }
        }
        return isAllCheck
    }

    /**
     * 更新购物车数量
     */
    fun updateCartItem(request: CartItemRequest?, isCheck: Boolean) {
        // The loading dialog stays up on success, because refreshCartData shows it again and hides
        // it itself. Any non-"0" code or error hides it here.
        view.showLoadingDialog()
        ApiRepository.cartApi.updateCartItem(request).subscribe(object : ResponseObserver<BaseResultEntity<String>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                view.hintLoadingDialog()
            }

            override fun onSuccess(t: BaseResultEntity<String>?) {
                if (t?.code == "0") {
                    RxBus.getDefault().post(ShoppingCartEvent().RefreshCartNum(true))
                    // The ids are collected from the adapters before refreshCartData clears them,
                    // so the current selection goes to the server.
                    refreshCartData(collectItemIds(), isCheck)
                } else {
                    view.hintLoadingDialog()
                }
            }
        })
    }

    /**
     * Same flow as updateCartItem, but sends a batch of item requests in one call.
     */
    fun deleteShopModules(itemIds: List<CartItemRequest>, isCheck: Boolean) {
        view.showLoadingDialog()
        ApiRepository.cartApi.updateCartItems(itemIds).subscribe(object : ResponseObserver<BaseResultEntity<String>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                view.hintLoadingDialog()
            }

            override fun onSuccess(t: BaseResultEntity<String>?) {
                if (t?.code == "0") {
                    RxBus.getDefault().post(ShoppingCartEvent().RefreshCartNum(true))
                    refreshCartData(collectItemIds(), isCheck)
                } else {
                    view.hintLoadingDialog()
                }
            }
        })
    }

    /**
     * 检查订单信息
     */
    fun checkOrder(param: ConfirmOrderRequest?, hasStockAttentionItem: Boolean) {
        // Reports errors through the presenter-aware observer. Only a success with non-null data
        // reaches view.orderCheck.
        ApiRepository.cartApi.checkOrder(param).subscribe(object : PresenterResponseObserver<BaseResultEntity<NewConfirmShopEntity?>>(this, activity) {
            override fun onSuccess(t: BaseResultEntity<NewConfirmShopEntity?>?) {
                t?.let {
                    when (it.code) {
                        "0" -> {
                            var toastMsg = ""
                            // A message prefixed with this code carries a notice after the first
                            // '-'. For example, "MS102020-text" gives "text"; with no '-', indexOf
                            // returns -1, so the substring starts at 0 and the whole message is
                            // kept.
                            if (!TextUtils.isEmpty(it.getMsg()) && it.getMsg().startsWith("MS102020")) {
                                val msg = it.getMsg()
                                toastMsg = msg.substring(msg.indexOf("-") + 1)
                            }
                            it.data?.let {
                                view.orderCheck(it, toastMsg, hasStockAttentionItem, param)
                            }
                        }
                        "990407" ->
                            //商品限购
                            view.onLimitingError()
                        else -> ToastHelper.getInstance().show(it.msg)
                    }
                }
            }

            override fun onFail(errorCode: String?, errorMsg: String?): Boolean {
                return super.onFail(errorCode, errorMsg)
            }

            override fun onError(e: Throwable) {
                e.toString()
                super.onError(e)
            }
        })
    }

    /**
     * 给你推荐
     */
    fun loadRecommendCommodities(storeId: String?, pageIndex: Int, pageSize: Int) {
        // Pages through recommendations by the given index and size. Success hands the raw result
        // to the view, and a failure sends its message to view.onError.
        val searchRequest = SearchRequest()
        searchRequest.storeId = storeId
        searchRequest.pageSize = pageSize
        searchRequest.pageIndex = pageIndex
        ApiRepository.commodityApi.getRecommendCommodities(searchRequest).subscribe(object : ActivityResponseObserver<CategoryCommoditiesResult>(this) {
            override fun onSuccess(model: CategoryCommoditiesResult) {
                view.onCartForUSuccess(model)
            }

            override fun onFail(errType: String, errMsg: String): Boolean {
                view.onError(errMsg)
                return false
            }
        })
    }

    /**
     *刷新购物车数据
     */
    fun refreshCartData(itemIds: List<String>, isCheck: Boolean) {
        // Sends the given ids and check flag with the list request. The rebuild only happens in
        // onSuccess; a null body or null data returns early after the dialog is hidden and leaves
        // the current adapters in place.
        view.showLoadingDialog()
        ApiRepository.cartApi.getCartList(buildRequestParams(1, itemIds))
                .subscribe(object : ResponseObserver<BaseResultEntity<List<ShoppingCartBean>>>() {
                    override fun onSuccess(t: BaseResultEntity<List<ShoppingCartBean>>?) {
                        view.hintLoadingDialog()
                        if (t == null || t.data == null) return
                        // The notice toast appears only when isCheck is true, so refreshes that
                        // pass false stay silent.
                        showRefreshMessage(isCheck, t)
                        shoppingCartBeans = t.data as ArrayList<ShoppingCartBean>
                        // Both caches are written before the adapters are rebuilt, so other
                        // screens read the same data the list shows.
                        CartCache.getInstance().saveItemTypes(shoppingCartBeans)
                        CartCache.getInstance().saveCartList(shoppingCartBeans)
                        val adapters = ArrayList<DelegateAdapter.Adapter<*>>()

                        // Cleared before rebuilding so no adapter from an earlier refresh stays in
                        // the selection state.
                        commodityAdapters.clear()
                        moduleBottomAdapters.clear()

                        val allInvalidList = ArrayList<Any>()
                        val map = HashMap<ShoppingCartBean, CartCommodityAdapter>()
                        // For each store with valid items, three adapters are added in order:
                        // header, commodities, footer. Invalid items from all stores are collected
                        // for one shared section at the end.
                        shoppingCartBeans.forEach {
                            if (!ListUtils.isEmpty(it.getValidPartition())) {
                                //添加头部
                                addStoreHeader(it, adapters)
                                //添加有效商品列表
                                val commodityAdapter = buildCommodityAdapter(it, adapters)
                                if (commodityAdapter != null) {
                                    // Only stores that produced a commodity adapter go into the
                                    // map for the settle layout.
                                    map[it] = commodityAdapter
                                }
                                //底部
                                addModuleBottom(it, adapters)
                            }
                            if (!ListUtils.isEmpty(it.getInvalidPartition())) {
                                allInvalidList.addAll(it.getInvalidPartition())
                            }
                        }
                        updateSettleLayout(map)

                        if (allInvalidList.isNotEmpty()) {
                            // A fresh expired adapter is made on each refresh; it is null when
                            // nothing is invalid, so the delete dialog then adds no expired ids.
                            expiredAdapter = ExpiredCommodityAdapter(allInvalidList)
                            expiredAdapter?.let {
                                it.setPresenter(this@CartNPresenter)
                                adapters.add(it)
                            }
                        } else {
                            expiredAdapter = null
                        }

                        // The view gets the full ordered adapter list, with the expired section
                        // last.
                        view.dealResult(adapters)
                    }

                    override fun onFail(errorCode: String?, errorMsg: String?): Boolean {
                        view.hintLoadingDialog()
                        return super.onFail(errorCode, errorMsg)
                    }
                })
    }

    fun updateSettleLayout(map: HashMap<ShoppingCartBean, CartCommodityAdapter>?) {
        settleLayout?.setCommodityAdapters(map)
    }

    /**
     * The footer shows promotion info only when the store's last valid partition has a promotion
     * with a positive id. Earlier partitions do not affect it.
     */
    private fun addModuleBottom(it: ShoppingCartBean, adapters: ArrayList<DelegateAdapter.Adapter<*>>) {
        if (it.getValidPartition().isNullOrEmpty()) return
        // Last moadule judge if there is promotion infomation.
        var showPromotionInfo = false
        if (it.getValidPartition()[it.getValidPartition().size - 1] != null && it.getValidPartition()[it.getValidPartition().size - 1].promotion != null && it.getValidPartition()[it.getValidPartition().size - 1].promotion.promotionId > 0) {
            showPromotionInfo = true
        }
        val bottomAdapter = CartModuleBottomAdapter(showPromotionInfo, it)
        moduleBottomAdapters.add(bottomAdapter)
        adapters.add(bottomAdapter)
    }

    /**
     * Toasts the part after the first '-' of a message with the MS102020 prefix, and only when
     * isCheck is true; other messages are not shown.
     */
    private fun showRefreshMessage(isCheck: Boolean, t: BaseResultEntity<List<ShoppingCartBean>>?) {
        if (t != null && !TextUtils.isEmpty(t.msg) && isCheck) {
            if (t.msg.startsWith("MS102020")) {
                val msg = t.msg
                val toastMsg = msg.substring(msg.indexOf("-") + 1)
                ToastHelper.getInstance().show(toastMsg)
            }
        }
    }

    /**
     * 添加门店头部
     */
    private fun addStoreHeader(it: ShoppingCartBean,
                               adapters: ArrayList<DelegateAdapter.Adapter<*>>) {
        // Builds each header only from the store's title and label.
        val storeTitleAdapter = CartStoreAdapter(it.getTitle(),
                it.getLabel())
        adapters.add(storeTitleAdapter)
    }

    /**
     * 商品信息
     */
    private fun buildCommodityAdapter(it: ShoppingCartBean,
                                      adapters: ArrayList<DelegateAdapter.Adapter<*>>): CartCommodityAdapter? {
        // Flattens a store's partitions into one display list. Each promoted partition, meaning
        // one with a positive promotionId, gets a type-0 row carrying the promotion ahead of its
        // items. sectionItems maps each promotion id, or 0 for none, to that partition's items.
        var newAdapter: CartCommodityAdapter? = null
        var source = ""
        var totalNormalCount = 0
        val headerPartitions = ArrayList<ShoppingCartBean.ValidPartitionBean.CartItemsBean>()
        val sectionItems = HashMap<Int, ArrayList<ShoppingCartBean.ValidPartitionBean.CartItemsBean>>()
        if (it.getValidPartition().isNullOrEmpty()) return null
        it.getValidPartition().forEach {
            //每个部分的商品
            val commodities = ArrayList<ShoppingCartBean.ValidPartitionBean.CartItemsBean>()
            if (null != it.promotion && it.promotion.promotionId > 0) {
                val activityInfo = ShoppingCartBean.ValidPartitionBean.CartItemsBean()
                activityInfo.setItemType(0)
                activityInfo.promotionTitle = it.promotion
                headerPartitions.add(activityInfo)
            }
            if (!ListUtils.isEmpty(it.cartItems)) {
                totalNormalCount += it.cartItems.size
                // Ends up as the first picture of the last partition that has items.
                source = it.cartItems[0].picUrl
                headerPartitions.addAll(it.cartItems)
                commodities.addAll(it.cartItems)
            }
            if (null != it.promotion && it.promotion.promotionId > 0) {
                sectionItems.put(it.promotion.promotionId, commodities)
            } else {
                sectionItems.put(0, commodities)
            }
        }

        //组合商品
        var totalSuitsCount = 0
        var totalCombineCount = 0
        //key store the combination ID
        val combineItems = HashMap<String, ArrayList<ShoppingCartBean.ValidPartitionBean.CartItemsBean>>()
        // Items that share a combinationId collapse into one type-2 header row placed where the
        // first member appeared. The header copies that member's combination fields and checked
        // state, and the members are kept in combineItems under that id. Items without an id go
        // straight into the list.
        if (headerPartitions.isNotEmpty()) {
            val commodityList = ArrayList<ShoppingCartBean.ValidPartitionBean.CartItemsBean>()
            headerPartitions.forEach { itemsBean ->
                if (!StringUtils.isEmpty(itemsBean.combinationId)) {
                    var combineBeans = combineItems[itemsBean.combinationId]
                    if (combineBeans == null || combineBeans.isEmpty()) {
                        combineBeans = ArrayList()
                        combineBeans.add(itemsBean)

                        val header = ShoppingCartBean.ValidPartitionBean.CartItemsBean()
                        header.itemType = 2
                        header.setItemId(itemsBean.getItemId())
                        header.setCombinationId(itemsBean.getCombinationId())
                        header.setCombinationName(itemsBean.getCombinationName())
                        header.setInitPurchaseNum(itemsBean.getInitPurchaseNum())
                        header.setCombinationLimitNum(itemsBean.getCombinationLimitNum())
                        header.setCombinationRemainNum(itemsBean.getCombinationRemainNum())
                        header.setCombinationQuantity(itemsBean.getCombinationQuantity())
                        header.setCombinePriceMap(itemsBean.getCombinePriceMap())
                        header.setChecked(itemsBean.isChecked())
                        //添加头部数据
                        commodityList.add(header)
                    } else {
                        combineBeans.add(itemsBean)
                    }
                    combineItems.put(itemsBean.getCombinationId(), combineBeans)
                } else {
                    commodityList.add(itemsBean)
                }
            }

            if (combineItems.isNotEmpty()) {
                combineItems.values.forEach {
                    totalCombineCount++
                    totalSuitsCount += it.size
                }
            }
            //商品总数量=总共普通商品数量-组合商品数量+组合商品套数
            val totalCount = totalNormalCount - totalSuitsCount + totalCombineCount
            // This is made only when the store has at least one item or promotion row; otherwise
            // the method returns null and adds nothing.
            val commodityAdapter = CartCommodityAdapter(activity, it, commodityList, sectionItems, combineItems, totalCount)
            commodityAdapter.setDeleteDialog(deleteDialog)
            commodityAdapter.setSource(source)
            // Selection changes from this adapter go to selectListener, which starts a refresh.
            commodityAdapter.setSelectListener(selectListener)
            commodityAdapters.add(commodityAdapter)
            commodityAdapter.setPresenter(this)
            adapters.add(commodityAdapter)
            newAdapter = commodityAdapter
        }
        return newAdapter
    }

    /**
     * 删除选中的商品
     */
    fun deleteCartItems(itemCartId: List<String>) {
        // On code "0", the view is told first, then the count event is posted, then the list is
        // rebuilt with isCheck true, so any server notice is shown. Other codes and errors only
        // hide the loading dialog.
        view.showLoadingDialog()
        ApiRepository.cartApi.deleteCartItems(itemCartId)
                .subscribe(object : ResponseObserver<BaseResultEntity<String>>() {
                    override fun onSuccess(t: BaseResultEntity<String>?) {
                        if (t?.code == "0") {
                            view.onDeleteSuccess()
                            RxBus.getDefault().post(ShoppingCartEvent().RefreshCartNum(true))
                            refreshCartData(collectItemIds(), true)
                        } else {
                            view.hintLoadingDialog()
                        }
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        view.hintLoadingDialog()
                    }
                })
    }

    /**
     * Asks for the first page of up to 10 store coupons for the logged-in customer. The channel id
     * comes from the matched store when it has one, falls back to the customer's channel, and is
     * left out if neither exists.
     */
    fun loadCoupons() {
        val storeId = AppConfig.getStoreId()
        val loginManager = LoginManager.getInstance()
        val customerBean = loginManager.getUserInfo()
        val params = HashMap<String, Any>()
        params["pageIndex"] = "1"
        params["pageSize"] = "10"
        params["customerId"] = customerBean.customerId
        params["storeId"] = storeId

        val matchedStore = StoreConfigManager.getInstance().getMatchedStore()
        val channelId = matchedStore?.getChannelId()
        if (!channelId.isNullOrEmpty()) {
            params["channelId"] = channelId.toString()
        } else {
            val channelId = customerBean.channelId
            if (channelId != null) {
                params["channelId"] = channelId
            }
        }
        ApiRepository.cartApi.getStoreCoupons(params).subscribe(object : ActivityResponseObserver<BaseResultEntity<CouponNewResult>>(this) {
            override fun onSuccess(resultBean: BaseResultEntity<CouponNewResult>) {
                // Only code "0" updates the view, and the list passed may be null when the data
                // is.
                when (resultBean.getCode()) {
                    "0" -> {
                        val couponNewResult = resultBean.getData()
                        view.showStoreCouponList(couponNewResult?.getList())
                    }
                    else -> {

                    }
                }


            }
        })
    }

    /**
     * When the item has promotion infos, the last one with a positive starting quantity wins, and
     * the result is 0 if none is positive; the item's own value is used only when there are no
     * promotion infos. Example: quantities 3, 0, 5 give 5; 0, 0 gives 0.
     */
    fun getInitialPurchaseNum(cartItemsBean: ShoppingCartBean.ValidPartitionBean.CartItemsBean): Int {
        var initialPurchaseNum = 0
        val promotionInfos = cartItemsBean.getPromotionInfos()
        if (!promotionInfos.isNullOrEmpty()) {
            cartItemsBean.getPromotionInfos().forEach {
                if (it.getPromoteInitialPurchasesNum() > 0) {
                    initialPurchaseNum = it.getPromoteInitialPurchasesNum()
                }
            }
        } else {
            initialPurchaseNum = cartItemsBean.getInitPurchasesNum()
        }
        return initialPurchaseNum
    }

    private val interactor by lazy { CartInteractor() }

    /**
     * Any selection change in a commodity adapter rebuilds the cart with the flagging collector.
     * This keeps a fully cleared selection reported to the server and lets refresh notices show.
     */
    private val selectListener = object : SelectListener {
        override fun onSelect() {
            val itemIds = collectItemIdsAndFlag()
            refreshCartData(itemIds, true)
        }
    }

}
