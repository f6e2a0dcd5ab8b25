/*
 * Binds the valid-item section of a shopping cart into a vlayout DelegateAdapter, drawing
 * promotion header rows, single commodity rows and combination-package rows chosen by each item's
 * itemType. Selection is kept in three places that are updated together: each item's check flag,
 * the StatusHelper singleton and selectMap, which holds the selected itemIds. A SelectListener is
 * told when selection changes. Quantity edits, deletions and category-limit messages go through
 * the CartNPresenter, while limit and minimum-purchase data come from each item's promotion info
 * and from CartCache. For commodity and combination rows, swipe-to-delete menus are wired in the
 * payload bind overload, which then falls through to the full content bind.
 */
package app.zalletix.zpage.cart_kotlin.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.zalletix.R
import app.zalletix.b.GlideOptions
import app.zalletix.b.CouponNavigator
import app.zalletix.b.DrawableHelper
import app.zalletix.b.ToastHelper
import app.zalletix.c.SelectListener
import app.zalletix.common.App
import app.zalletix.common.LoginManager
import app.zalletix.common.PromotionConstants
import app.zalletix.common.utils.CartCache
import app.zalletix.d.DecorationHelper
import app.zalletix.entity.resulte.PriceConfig
import app.zalletix.entity.resulte.ShoppingCartBean
import app.zalletix.presenter.shopcart.CartItemRequest
import app.zalletix.view.controls.ExpandableTextView
import app.zalletix.view.controls.PriceTagsView
import app.zalletix.view.customeview.DecorationTextView
import app.zalletix.view.customeview.SubscriptView
import app.zalletix.view.customeview.dialog.ShopCartDeleteDialog
import app.zalletix.zpage.cart_kotlin.presenter.CartNPresenter
import app.zalletix.zpage.cart_kotlin.widget.CartCombinationView
import app.zalletix.zpage.cartnew.widget.CartNumDialog
import app.zalletix.zpage.decoration.Decoration
import app.zalletix.zpage.decoration.CouponDialogHelper
import app.zalletix.zpage.shopcart.StatusHelper
import app.quanqiuwa.bussinessutils.utils.ListUtils
import app.quanqiuwa.bussinessutils.utils.StringUtils
import com.alibaba.android.vlayout.DelegateAdapter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.belrotia.point.BuriedPointTracker
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeMenuLayout
import com.yanzhenjie.recyclerview.SwipeMenuView

/**
 * Takes the cart response, the flat row list, the rows grouped by an integer key, the combination
 * rows keyed by combinationId, and the count that allChecked is compared against. The constructor
 * values are assigned to fields in init, and items is then replaced by the result of
 * StatusHelper's getRealData.
 */
class CartCommodityAdapter(
    mContext: Context,
    mShoppingCartBean: ShoppingCartBean,
    mList: List<ShoppingCartBean.ValidPartitionBean.CartItemsBean>,
    mHashMap: HashMap<Int, ArrayList<ShoppingCartBean.ValidPartitionBean.CartItemsBean>>,
    mCombinationItems: HashMap<String, ArrayList<ShoppingCartBean.ValidPartitionBean.CartItemsBean>>,
    private var count: Int
) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    /**
     * 删除Dialog
     */
    private var deleteDialog: ShopCartDeleteDialog? = null
    //region 属性
    /**
     * 上下文对象
     */
    private var context: Context? = null
    /**
     * 购物车成功返回对象
     */
    private var shoppingCart: ShoppingCartBean? = null
    /**
     * item集合
     */
    private var items: List<ShoppingCartBean.ValidPartitionBean.CartItemsBean>? = null
    /**
     * 分组的item集合
     */
    private var itemsByType: HashMap<Int, ArrayList<ShoppingCartBean.ValidPartitionBean.CartItemsBean>>? =
        null
    /**
     * 有分组时的所有item
     */
    private var combinationItems: HashMap<String, ArrayList<ShoppingCartBean.ValidPartitionBean.CartItemsBean>>? =
        null
    /**
     * Passed as both width and height when loading the commodity picture and the gift picture.
     */
    private val imageSize: Int = 200
    /**
     * 选中的item集合
     */
    private var selectMap: HashMap<String, Boolean>? = null
    /**
     * 是否全选
     */
    private var allChecked = false
    /**
     * Adapter position of the row whose swipe menu was last dragged, or -1 when no row is marked.
     */
    private var openPosition = -1
    /**
     * Created lazily in bindDescription and then passed to every DrawableHelper price call in
     * bindPrice, so bindDescription has to run before bindPrice for a row.
     */
    private var priceConfig: PriceConfig? = null
    /**
     * Receives onSelect after a select-all that runs without isUpdate, and after single-item check
     * changes, so code outside the adapter can react.
     */
    private var selectListener: SelectListener? = null

    /**
     * Forwarded unchanged to CouponNavigator when a promotion header's button is tapped.
     */
    private var source: String? = null

    /**
     * 回调的presenter
     */
    private var presenter: CartNPresenter? = null

    /**
     * Glide options with center crop and dp_6 rounded corners, built on the first picture bind and
     * reused for every later one.
     */
    private var requestOptions: RequestOptions? = null

    /**
     * selectMap is created empty before getRealData is called with it, and allChecked is computed
     * from the map's size after that call, so the result depends on what getRealData puts into the
     * map. Example: a count of 4 with four entries after the call gives allChecked true.
     */
    init {
        context = mContext
        shoppingCart = mShoppingCartBean
        items = mList
        itemsByType = mHashMap
        combinationItems = mCombinationItems
        selectMap = HashMap()
        items = StatusHelper.getInstance().getRealData(mList, selectMap)
        this.allChecked = selectMap!!.size == count

    }

    //endregion

    fun getItems(): List<ShoppingCartBean.ValidPartitionBean.CartItemsBean>? {
        return items
    }

    fun getCombinationItems(): HashMap<String, ArrayList<ShoppingCartBean.ValidPartitionBean.CartItemsBean>>? {
        return combinationItems
    }

    fun getSelectMap(): HashMap<String, Boolean>? {
        return selectMap
    }

    /**
     * The dialog is shared: swipe deletes and the subtract-to-zero path each install their own
     * listener on it before showing it, replacing the previous listener.
     */
    fun setDeleteDialog(deleteDialog: ShopCartDeleteDialog?) {
        this.deleteDialog = deleteDialog
    }

    fun setSelectListener(
        selectListener: SelectListener?
    ) {
        this.selectListener = selectListener
    }

    /**
     * Without a presenter, quantity changes, deletions and category-limit messages are skipped,
     * because every presenter call in this adapter goes through a null check or a safe call.
     */
    fun setPresenter(
        presenter: CartNPresenter?
    ) {
        this.presenter = presenter
    }

    fun setSource(
        source: String?
    ) {
        this.source = source
    }


    /**
     * Returns the constructor count, the same value init compared with the size of the selection.
     */
    fun getCount(): Int {
        return count
    }

    /**
     * Select-all without the promotion pre-clear; checkAllItems holds the isUpdate and limit
     * rules.
     */
    fun checkAll(isCheck: Boolean, isUpdate: Boolean) {
        checkAllItems(isCheck, isUpdate, false)
    }

    /**
     * 选中或取消选中
     *
     * @param isCheck  checkBox状态
     * @param isUpdate 为true时直接更新选中状态，不做限购检查也不回调选择监听
     */
    fun checkAllItems(isCheck: Boolean, isUpdate: Boolean, isPromotionLimit: Boolean) {
        // A null or empty items list skips everything, including notifyDataSetChanged and the
        // listener callback.
        if (items != null && items!!.isNotEmpty()) {
            for (i in items!!.indices) {
                // Only commodity rows (type 1) and combination rows (type 2) carry a selection.
                // Rows of any other type, such as type-0 promotion headers, are left alone.
                if (items!![i].itemType == 1
                    || items!![i].itemType == 2
                ) {
                    // Even on this path, updateItemChecked still refuses to check an item that is
                    // below its minimum purchase count.
                    if (isUpdate) {
                        updateItemChecked(items!![i], isCheck)
                    } else {
                        var bool = false
                        // Only checking runs the limit scan; unchecking always goes straight to
                        // updateItemChecked.
                        if (isCheck) {
                            if (items!![i].promotionInfos != null) {
                                for (bean in items!![i].promotionInfos) {
                                    // Only type-6 promotions are checked here, and a
                                    // cateLimitBuyNum of -1 skips them. This loop does not read
                                    // App.categoryLimitEnabled, unlike isPromotionLimited.
                                    if (bean.promotionType == 6) {
                                        val countMap =
                                            CartCache.getInstance()
                                                .getPromotionItems("" + bean.promotionId)
                                        val isLimit = bean.cateLimitBuyNum
                                        val buyNum = CartCache.getInstance()
                                            .getPromotionBuyNum("" + bean.promotionId)
                                        if (isLimit != -1) {
                                            // With isPromotionLimit the item is first unchecked in
                                            // all three stores. An item that then passes the limit
                                            // test is checked again below, while one that fails
                                            // stays unchecked.
                                            if (isPromotionLimit) {
                                                StatusHelper.getInstance()
                                                    .setSelectStatus(items!![i].itemId, false)
                                                selectMap?.remove(items!![i].itemId)
                                                items!![i].setCheck(false)
                                            }
                                            // Example: a limit of 2 with a cached buy number of 3,
                                            // or with three cached commodities, shows the limit
                                            // message and skips checking this item. The break only
                                            // leaves the promotion loop, so the next item is still
                                            // processed.
                                            if (buyNum > isLimit || countMap.size > isLimit) {
                                                presenter?.showCategoryLimit(context, isLimit)
                                                bool = true
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                            if (!bool) {
                                updateItemChecked(
                                    items!![i],
                                    isCheck
                                )
                            }
                        } else {
                            updateItemChecked(items!![i], isCheck)
                        }
                    }

                }
            }

            // One full refresh after the loop, since any number of rows may have changed.
            notifyDataSetChanged()

            // Calls made with isUpdate do not trigger onSelect.
            if (selectListener != null && !isUpdate) selectListener!!.onSelect()
        }
    }

    /**
     * 是否是组合套餐的item
     */
    private fun isInCombination(item: ShoppingCartBean.ValidPartitionBean.CartItemsBean): Boolean {
        // Scans every group in itemsByType. An item counts as part of a combination when its
        // itemId appears in any group whose key is above zero. Example: with {0: [A], 5: [B]}, B
        // gives true and A gives false.
        var isInCombination = false
        for ((key, value) in itemsByType!!) {
            for (i in value.indices) {
                val itemId = value[i].itemId
                if (itemId == item.itemId && key > 0) {
                    isInCombination = true
                    break
                }
            }
        }
        return isInCombination
    }

    /**
     * 同品类商品不能一起购买限制
     */
    private fun isPromotionLimited(item: ShoppingCartBean.ValidPartitionBean.CartItemsBean?, isUpdate: Boolean): Boolean {

        // When the app-wide switch is off, no item is ever limited and no message is shown.
        if (!App.getInstance().categoryLimitEnabled) {
            return false
        } else {
            var bool = false
            if (item != null && item.promotionInfos != null) {
                for (bean in item.promotionInfos) {
                    // Only the first type-6 promotion decides the result, because the break after
                    // this block leaves the loop whether or not that promotion limited the item.
                    if (bean.promotionType == 6) {
                        val countMap: HashMap<Int, ShoppingCartBean.ValidPartitionBean.CartItemsBean> =
                            CartCache.getInstance().getPromotionItems("" + bean.promotionId)
                        val isLimit = bean.cateLimitBuyNum
                        // At or above the category's commodity count, a commodity not yet counted
                        // is blocked, but one already in countMap is allowed. Example: with a
                        // limit of 2 and countMap keys {101, 102}, storeCommodityId 103 returns
                        // true and 101 returns false.
                        if (isLimit != -1 && countMap.size >= isLimit) {
                            var bel = true
                            for (key in countMap.keys) {
                                if (key == item.storeCommodityId) {
                                    bel = false
                                    break
                                }
                            }
                            bool = bel

                        } else {
                            // Below the count threshold, only the isUpdate path also compares the
                            // cached buy number with the limit. The checkbox path passes false and
                            // is never limited in this branch.
                            if (isUpdate) {
                                if (CartCache.getInstance().getPromotionBuyNum("" + bean.promotionId) > isLimit) {
                                    bool = true
                                }
                            } else {
                                bool = false
                            }
                        }

                        if (bool) {
                            // The message is raised here, so callers only need to undo the check
                            // when true comes back.
                            if (context != null) presenter?.showCategoryLimit(context, isLimit)
                        }
                        break
                    }
                }
            }
            return bool
        }


    }

    fun getCheckedItemIds(): ArrayList<String> {
        // Each selected key is expanded into all ids of its combination when the key is the first
        // itemId of a combination list; otherwise the key itself is kept. Example: with
        // combination [A, B, C] and selected keys A and X, the result holds A, B, C and X, in
        // HashMap iteration order.
        val itemIds = ArrayList<String>()
        if (selectMap != null) {

            for (key in selectMap!!.keys) {
                val commodityIds = getItemIdsByCombination(key)
                if (commodityIds.isEmpty()) {
                    itemIds.add(key)
                } else {
                    itemIds.addAll(commodityIds)
                }
            }
        }
        return itemIds
    }


    /**
     * 获取当前套餐的itemId
     */
    private fun getItemIdsByCombination(key: String): ArrayList<String> {
        // An empty list rather than null is returned when no combination starts with this key,
        // which is how getCheckedItemIds tells single items from combinations.
        val cartItemsBeans = findCombinationItems(key)
        var itemIds: ArrayList<String>? = null
        if (cartItemsBeans != null && cartItemsBeans.isNotEmpty()) {
            itemIds = ArrayList()
            for (item in cartItemsBeans) {
                itemIds.add(item.itemId)
            }
        }
        return itemIds ?: ArrayList()
    }

    private fun findCombinationItems(key: String): ArrayList<ShoppingCartBean.ValidPartitionBean.CartItemsBean>? {
        if (combinationItems != null && combinationItems!!.isNotEmpty()) {
            for ((key1) in combinationItems!!) {
                val cartItemsBeans = combinationItems!![key1]
                if (cartItemsBeans != null && cartItemsBeans.isNotEmpty()) {
                    // A combination is matched only by its first item's itemId, so a key that
                    // matches a later member finds nothing.
                    if (cartItemsBeans[0].itemId == key) {
                        return cartItemsBeans
                    } else {
                        continue
                    }
                } else {
                    continue
                }
            }
            return null
        } else {
            return null
        }
    }

    //region checkBox

    /**
     * 根据选中状态更改selectMap
     *
     * @param item  item
     * @param checked 是否选中
     */
    private fun updateItemChecked(
        item: ShoppingCartBean.ValidPartitionBean.CartItemsBean,
        checked: Boolean
    ) {
        // A minimum above 1 that the quantity doesn't reach forces the item to unchecked, whatever
        // state was requested. Example: a minimum of 3 with quantity 2 unchecks even when checked
        // is true, while a minimum of 0 or 1 never blocks.
        val initpurchase = getInitPurchaseCount(item)
        if (initpurchase > 1 && item.quantity < initpurchase) {
            StatusHelper.getInstance().setSelectStatus(item.itemId, false)
            selectMap!!.remove(item.itemId)
            item.setCheck(false)
        } else {
            StatusHelper.getInstance().setSelectStatus(item.itemId, checked)
            if (selectMap != null) {
                // Checking adds one entry, but unchecking clears the whole map. updateItemChecked
                // is only called from checkAllItems, where unchecking applies to every eligible
                // row.
                if (checked) selectMap!![item.itemId] = true else selectMap!!.clear()
            }
            item.setCheck(checked)
        }
    }

    /**
     * With promotions, the last positive promoteInitialPurchasesNum wins and the item-level fields
     * are ignored: [0, 3, 2] gives 2 and [0, 0] gives 0. Without promotions, single items read
     * initPurchasesNum and combination members, those with a non-empty combinationId, read
     * initPurchaseNum.
     */
    private fun getInitPurchaseCount(item: ShoppingCartBean.ValidPartitionBean.CartItemsBean): Int {
        var initpurchase = 0
        if (item.promotionInfos != null && item.promotionInfos.isNotEmpty()) {
            for (bean in item.promotionInfos) {
                if (bean.promoteInitialPurchasesNum > 0) initpurchase =
                    bean.promoteInitialPurchasesNum
            }
        } else {
            initpurchase = if (TextUtils.isEmpty(item.combinationId)) {
                item.initPurchasesNum
            } else {
                item.initPurchaseNum
            }
        }
        return initpurchase
    }
    //endregion

    //region 生命周期

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Type 0 gets the promotion header layout. Type 2 and every other type share the outer
        // group layout, and their holder constructors inflate different inner content into it.
        if (viewType == 0) {
            val promotionView = Decoration.createView(
                viewGroup.context,
                R.layout.item_cart_commodity_group_promition,
                viewGroup,
                false
            )
            holder = CartCommodityPromotionViewHolder(
                promotionView
            )
        } else if (viewType == 2) {
            val swipeContentView = Decoration.createView(
                viewGroup.context,
                R.layout.item_cart_commodity_group,
                viewGroup,
                false
            )
            holder = CartCombinationViewHolder(
                swipeContentView
            )

        } else {
            val swipeContentView = Decoration.createView(
                viewGroup.context,
                R.layout.item_cart_commodity_group,
                viewGroup,
                false
            )
            holder = CartCommodityViewHolder(
                swipeContentView
            )
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's context, not the constructor's, is used for the dialog and for every bind
        // below.
        val context: Context = holder.itemView.context

        // Created once here and shared with the swipe menu in the payload bind and with the
        // subtract-to-zero flow.
        if (deleteDialog == null) {
            deleteDialog = ShopCartDeleteDialog(context)
        }

        val list = items
        if (list != null) {
            val item = list[position]
            // Dispatch is by holder class, which onCreateViewHolder chose from the same item's
            // itemType.
            when (holder) {
                is CartCommodityPromotionViewHolder -> {
                    bindPromotionTitle(context, holder, position, item)
                }
                is CartCommodityViewHolder -> {
                    bindItem(context, position, holder, item)
                }
                is CartCombinationViewHolder -> {
                    val combinationView =
                        holder.itemView.findViewById<CartCombinationView>(R.id.cart_combination_view)
                    // Combination rows look up their members by combinationId. When there is no
                    // list, or the list is empty, bind is not called and the view keeps what it
                    // last showed.
                    val cartItems = combinationItems!![item.combinationId]
                    if (cartItems != null && cartItems.isNotEmpty()) {
                        combinationView.bind(
                            position,
                            deleteDialog,
                            presenter,
                            this@CartCommodityAdapter,
                            cartItems
                        )
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Set from outside as well as by the swipe drag listener; -1 means no row is marked.
     */
    fun setOpenPosition(openPosition: Int) {
        this.openPosition = openPosition
    }

    fun getOpenPosition(): Int {
        return openPosition
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // RecyclerView routes binds through this overload. Swipe menus are wired here, and the
        // super call at the end forwards to the two-argument onBindViewHolder for the content.
        if (holder is CartCommodityViewHolder || holder is CartCombinationViewHolder) {
            val swipeLayout = holder.itemView
            // Only rows whose root view is a SwipeMenuLayout get a menu; other roots go straight
            // to the content bind.
            if (swipeLayout is SwipeMenuLayout) {
                val swipeMenuLayout: SwipeMenuLayout = swipeLayout
                // A row at a position other than openPosition has a() called when its e() check
                // holds.
                if (swipeMenuLayout.e() && openPosition != position) {
                    swipeMenuLayout.a()
                }
                swipeMenuLayout.setItemDragListener(object : SwipeMenuLayout.a {
                    override fun a() {
                        // Rebinding the previously marked row lets the check above run for it,
                        // because openPosition will by then hold this new position.
                        if (openPosition != -1 && openPosition != position) {
                            notifyItemChanged(openPosition)
                        }
                        openPosition = position
                    }

                    override fun b() {}
                })

                val context: Context = swipeLayout.context
                // The menu item is rebuilt on every bind from the dimension and drawable
                // resources.
                val rightMenu = createSwipeMenuItem(context)
                if (rightMenu != null) {
                    // rightMenu is attached to a new wrapper around this layout on each bind.
                    val swipeMenuItem = com.yanzhenjie.recyclerview.i(swipeMenuLayout)
                    // 添加菜单到右侧。
                    swipeMenuItem.a(rightMenu)

                    // 侧滑菜单点击监听
                    val menuItemClickListener: com.yanzhenjie.recyclerview.g =
                        object : com.yanzhenjie.recyclerview.g {
                            // The delete confirmation reuses the shared dialog, and its message
                            // depends on whether the row is a combination.
                            override fun onItemClick(item: com.yanzhenjie.recyclerview.j, adapterPosition: Int) {
                                item.b() // 关闭侧滑菜单。
                                if (deleteDialog == null) {
                                    deleteDialog = ShopCartDeleteDialog(context)
                                }
                                if (holder is CartCombinationViewHolder) {
                                    deleteDialog?.setMessage("是否删除该套餐?")
                                } else {
                                    deleteDialog?.setMessage("您确认删除购物车商品么?")
                                }
                                // Setting the listener here replaces whatever the subtract flow or
                                // another row installed, so a confirmation deletes the row that
                                // opened the dialog last.
                                deleteDialog?.setListener(object :
                                    ShopCartDeleteDialog.OnDeleteListener {
                                    override fun onDeleteClick() {
                                        if (presenter != null && items != null) {
                                            val delIds = arrayListOf<String>()
                                            // A combination row deletes every member itemId found
                                            // in combinationItems, while any other row deletes
                                            // only its own itemId. The row is read through
                                            // position as it was captured when this row was bound.
                                            if (items!![position].itemType == 2) {
                                                val shopCartBeans: ArrayList<ShoppingCartBean.ValidPartitionBean.CartItemsBean>? =
                                                    combinationItems!![items!![position].combinationId]
                                                if (shopCartBeans != null) {
                                                    for (i in shopCartBeans.indices) {
                                                        delIds.add(shopCartBeans[i].itemId)
                                                    }
                                                }
                                            } else {
                                                delIds.add(items!![position].itemId)
                                            }
                                            presenter?.deleteItems(delIds)
                                        }
                                    }
                                })

                                // The isShowing check keeps a second tap from showing the dialog
                                // twice.
                                if (deleteDialog != null && !deleteDialog!!.isShowing) {
                                    deleteDialog!!.show()
                                }
                            }
                        }

                    // The layout's child at index 1 is cast to SwipeMenuView, so the group layout
                    // must keep that view second or this line throws ClassCastException.
                    val layoutChild: View = swipeMenuLayout.getChildAt(1)
                    val rightMenuView = layoutChild as SwipeMenuView
                    // When c() is false, the right menu view is emptied so a recycled row doesn't
                    // keep old menu children.
                    if (swipeMenuItem.c()) {
                        rightMenuView.setOrientation(swipeMenuItem.a())
                        rightMenuView.a(
                            holder,
                            swipeMenuItem,
                            swipeMenuLayout,
                            -1,
                            menuItemClickListener
                        )
                    } else {
                        if (rightMenuView.childCount > 0)
                            rightMenuView.removeAllViews()
                    }
                }
            }
        }

        // Runs the full content bind after the swipe setup.
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * itemType doubles as the view type: 0 is a header, 2 a combination, and anything else a
     * commodity row.
     */
    override fun getItemViewType(position: Int): Int {
        val list = items
        return if (list != null) list[position].itemType else super.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * 侧滑菜单布局
     */
    private fun createSwipeMenuItem(
        context: Context
    ): SwipeMenuItem? {

        // Cell width comes from dp_70 and margin from dp_10, both converted to pixels by
        // getDimensionPixelSize.
        val rightMenuCellWidth = context.getResources()
            .getDimensionPixelSize(R.dimen.dp_70)
        val rightMenuMargin =
            context.getResources().getDimensionPixelSize(R.dimen.dp_10)

        return SwipeMenuItem(context)
            .a(R.drawable.bg_cart_delete_item)
            .c(R.drawable.icon_msg_dele_new)
            .d(rightMenuCellWidth)
            .e(Color.WHITE)
            .b(rightMenuMargin)
    }

    /**
     * Passes the page margin from Decoration as the first and third of four values, with zero for
     * the other two, and returns the resulting object to the DelegateAdapter.
     */
    override fun b(): com.alibaba.android.vlayout.b {
        val group = com.alibaba.android.vlayout.a.i()
        val margin = Decoration.getPageMargin()

        group.a(margin, 0, margin, 0)
        return group
    }
    //endregion

    //region 绑定视图
    private fun bindPromotionTitle(
        context: Context,
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: ShoppingCartBean.ValidPartitionBean.CartItemsBean?
    ) {
        // A row without a promotionTitle hides its container. A title whose promotionId is 0 or
        // less hides it too, though the texts are still set.
        if (item?.promotionTitle == null) {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_parent).visibility = View.GONE
        } else {
            val bean = item.promotionTitle
            holder.itemView.findViewById<LinearLayout>(R.id.ll_parent).visibility = if (bean.promotionId>0) View.VISIBLE else View.GONE
            holder.itemView.findViewById<TextView>(R.id.desc).text = bean.promotionDesc
            // Maps the promotion type to the tag text shown beside the description. Types 2, 3 and
            // 11 share one tag, and unknown types get a placeholder.
            val tag: String = when (bean.promotionType) {
                1 -> "折扣"
                2, 3, 11 -> "满减"
                7 -> "买赠"
                9 -> "一口价"
                12 -> "助力"
                else -> "暂无标签"
            }
            holder.itemView.findViewById<TextView>(R.id.tv_tag).text = tag
            holder.itemView.findViewById<TextView>(R.id.guang_guang).setOnClickListener {
                // Only types 7, 2, 3, 9 and 11 act on tap. Type 7 opens the coupon dialog with
                // fixed arguments, and the other four navigate with the same arguments. Types 1,
                // 12 and unknown ones show a tag, but tapping them only logs the click.
                when (bean.promotionType) {
                    7 -> {
                        CouponDialogHelper.getInstance()
                            .show(context, 1, "", false, 0)
                    }
                    2, 3 -> {
                        CouponNavigator.navigate(
                            context,
                            bean.promotionId.toString(),
                            bean.promotionDesc,
                            source,
                            bean.promotionName,
                            bean.promotionType
                        )
                    }
                    9 -> {
                        CouponNavigator.navigate(
                            context,
                            bean.promotionId.toString(),
                            bean.promotionDesc,
                            source,
                            bean.promotionName,
                            bean.promotionType
                        )
                    }
                    11 -> {
                        CouponNavigator.navigate(
                            context,
                            bean.promotionId.toString(),
                            bean.promotionDesc,
                            source,
                            bean.promotionName,
                            bean.promotionType
                        )
                    }
                    else -> {
                    }
                }
                // The click event is tracked for every promotion type, including those that do
                // nothing.
                BuriedPointTracker.getInstance().onEvent(context, "cart_promotion_click")
            }
        }
    }

    /**
     * 通知更新选中商品
     */
    fun notifySelectChanged() {
        // Used by single-item check changes and by the minimum-purchase uncheck in bindItem; does
        // nothing until setSelectListener has been called.
        if (selectListener != null) {
            selectListener!!.onSelect()
        }
    }

    /**
     * 更新商品数量
     * @param itemId
     * @param quantity
     * @param storeId
     */
    private fun updateQuantity(itemId: String, quantity: Int, storeId: Int) {
        // Every quantity change from this adapter calls updateCartItem with true, and nothing is
        // sent when no presenter is set.
        val request = CartItemRequest()
        request.itemId = itemId
        request.quantity = quantity
        request.storeId = storeId
        presenter?.updateCartItem(request, true)
    }

    private fun bindPicture(
        context: Context,
        holder: CartCommodityViewHolder,
        item: ShoppingCartBean.ValidPartitionBean.CartItemsBean?
    ) {
        // Built once per adapter because the options are the same for every row.
        if (requestOptions == null) {
            requestOptions = GlideOptions.createOptions(
                CenterCrop(),
                RoundedCorners(Decoration.dimen(R.dimen.dp_6))
            )
        }

        Decoration.loadImage(
            context,
            item?.picUrl,
            holder.itemView.findViewById<ImageView>(R.id.commodityPic),
            imageSize,
            imageSize,
            requestOptions, null
        )

        // Name styling is set on each bind; the text itself is set later in bindItem, either with
        // a corner label or with an empty one.
        holder.itemView.findViewById<DecorationTextView>(R.id.commodityName)
            .setMaxLine(2)
            .setTextSizes(15f, 11f)
            .setTextColors(R.color.dk_color_333333, R.color.white)
            .applyStyle()
            .build()

    }

    private fun bindQuantity(
        holder: CartCommodityViewHolder,
        item: ShoppingCartBean.ValidPartitionBean.CartItemsBean?
    ) {
        // The displayed number is what the dialog, add and subtract flows parse, so it has to stay
        // a plain integer.
        holder.itemView.findViewById<TextView>(R.id.tv_item_num).text =
            item!!.quantity.toString()
        // The dialog is seeded from the displayed number. On OK the new number is shown at once
        // and sent through updateQuantity.
        holder.itemView.findViewById<TextView>(R.id.tv_item_num).setOnClickListener({ v ->
            CartNumDialog.newInstance(
                holder.itemView.context, item,
                Integer.parseInt(
                    holder.itemView.findViewById<TextView>(R.id.tv_item_num).text
                        .toString()
                )
            ).apply {
                setOnOKClickListener(object : CartNumDialog.OnOkClickListener {
                    override fun onOkClick(num: Int) {
                        holder.itemView.findViewById<TextView>(R.id.tv_item_num).text = num.toString()
                        updateQuantity(item.itemId, num, item.storeId)
                    }
                })
            }.show()
        })
    }

    private fun bindPromptTexts(
        holder: CartCommodityViewHolder,
        item: ShoppingCartBean.ValidPartitionBean.CartItemsBean,
        position: Int
    ) {
        val promptTexts: List<String>? = item.promptTexts
        // Only the first prompt is shown, and it swaps the plain bottom divider for the prompt's
        // own line.
        if (!ListUtils.isEmpty(promptTexts)) {
            holder.itemView.findViewById<View>(R.id.parentBottomLine).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tvBuyingNum).visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.buyingNumLine).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tvBuyingNum).text = promptTexts!![0]
        } else {
            holder.itemView.findViewById<View>(R.id.parentBottomLine).visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.buyingNumLine).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tvBuyingNum).visibility = View.GONE
        }
        // The last row in the list hides both dividers, whether or not it has prompts.
        if (position == items!!.size - 1) {
            holder.itemView.findViewById<View>(R.id.parentBottomLine).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.buyingNumLine).visibility = View.GONE
        }
    }

    private fun bindCoupon(
        holder: CartCommodityViewHolder,
        item: ShoppingCartBean.ValidPartitionBean.CartItemsBean?
    ) {
        val promotionInfos = item?.promotionInfos
        // Reset first so a recycled row doesn't keep a previous item's label.
        holder.itemView.findViewById<TextView>(R.id.userCoupon).visibility = View.GONE
        if (!ListUtils.isEmpty(promotionInfos)) {
            val size = promotionInfos!!.size
            for (p in 0 until size) {
                // The label appears as soon as any promotion has isMultiplyCoupon false. Example:
                // flags [true, false] show it, while [true, true] leave it hidden.
                if (!promotionInfos[p].isMultiplyCoupon) {
                    holder.itemView.findViewById<TextView>(R.id.userCoupon).text = "不可用券"
                    holder.itemView.findViewById<TextView>(R.id.userCoupon).visibility = View.VISIBLE
                    return
                }
                holder.itemView.findViewById<TextView>(R.id.userCoupon).visibility = View.GONE
            }
            return
        }
        holder.itemView.findViewById<TextView>(R.id.userCoupon).visibility = View.GONE
    }

    private fun bindDescription(
        holder: CartCommodityViewHolder,
        item: ShoppingCartBean.ValidPartitionBean.CartItemsBean?
    ) {
        // The spec line is hidden when empty, so the row collapses.
        if (StringUtils.isEmpty(item?.specDesc)) {
            holder.itemView.findViewById<ExpandableTextView>(R.id.commodityDescription).visibility = View.GONE
        } else {
            holder.itemView.findViewById<ExpandableTextView>(R.id.commodityDescription).visibility = View.VISIBLE
            holder.itemView.findViewById<ExpandableTextView>(R.id.commodityDescription).setText(item?.specDesc)
        }
        // priceConfig is prepared here because bindPrice, called right after this in bindItem,
        // hands it to DrawableHelper.
        if (priceConfig == null) {
            priceConfig = PriceConfig()
        }
        priceConfig?.setOriginalPriceUnderlineTextSize(13f)
        priceConfig?.setOriginalPriceTextSize(12f)
        holder.itemView.findViewById<PriceTagsView>(R.id.commodityPrice).setPriceSize(14, 19, 14)
    }

    private fun bindPrice(
        holder: CartCommodityViewHolder,
        item: ShoppingCartBean.ValidPartitionBean.CartItemsBean?,
        isUpdate: Boolean
    ) {
        // vipType selects how DrawableHelper draws the price. Any value other than 1, 2 or 3
        // leaves only the sales and posted prices set just below.
        val customerInfoBean = LoginManager.getInstance().getCustomerInfo()
        val vipType = customerInfoBean.vipType.vipType

        holder.itemView.findViewById<PriceTagsView>(R.id.commodityPrice)
            .setText(item?.priceMap!!.salesPrice)
        holder.itemView.findViewById<PriceTagsView>(R.id.commodityPrice)
            .setSourceText(item?.priceMap!!.postedPrice)

        when (vipType) {

            1 -> {
                // Only the platinum path uses isUpdate, which bindItem passes as isOutActive,
                // together with the item's isIsPromotion flag.
                DrawableHelper.getInstance()
                    .bindPlatinumPrice(item?.isIsPromotion!!,
                        item?.priceMap!!.salesPrice,
                        item?.priceMap!!.postedPrice,
                        item?.priceMap!!.platinumVipPrice,
                        holder.itemView.findViewById<PriceTagsView>(R.id.commodityPrice),
                        isUpdate, priceConfig
                    )
            }
            2 -> {
                DrawableHelper.getInstance()
                    .bindMemberPrice(
                        item?.priceMap!!.salesPrice,
                        item?.priceMap!!.postedPrice,
                        holder.itemView.findViewById<PriceTagsView>(R.id.commodityPrice),
                        priceConfig
                    )
            }
            3 -> {
                DrawableHelper.getInstance()
                    .bindNormalPrice(
                        item?.priceMap!!.salesPrice,
                        item?.priceMap!!.postedPrice,
                        holder.itemView.findViewById<PriceTagsView>(R.id.commodityPrice),
                        priceConfig
                    )
            }
            else -> {

            }
        }
    }

    /**
     * Keeps the item flag, StatusHelper and selectMap in step for one row. Writing the value and
     * then removing it on uncheck means the map only ever holds true values; for example,
     * unchecking X writes false and then removes X.
     */
    fun setItemChecked(
        position: Int,
        itemsBean: ShoppingCartBean.ValidPartitionBean.CartItemsBean,
        isChecked: Boolean
    ) {
        items!![position].setCheck(isChecked)
        StatusHelper.getInstance().setSelectStatus(itemsBean.itemId, isChecked)
        if (selectMap != null) {
            selectMap!![itemsBean.itemId] = isChecked
            if (!isChecked) {
                selectMap!!.remove(itemsBean.itemId)
            }
            notifySelectChanged()
        }
    }

    private fun bindCheckBox(
        holder: CartCommodityViewHolder,
        item: ShoppingCartBean.ValidPartitionBean.CartItemsBean?,
        position: Int
    ) {
        // The old listener is removed before isChecked is set; otherwise a recycled view's
        // listener would fire for another row.
        holder.itemView.findViewById<CheckBox>(R.id.check)
            .setOnCheckedChangeListener(null)
        holder.itemView.findViewById<CheckBox>(R.id.check)
            .isChecked = item!!.isCheck
        // Below the minimum purchase count, any tap is reverted at once, so the box can't stay
        // checked. Example: a minimum of 3 with quantity 1.
        if (getInitPurchaseCount(item) > 0 && getInitPurchaseCount(item) > item.quantity) {
            // 未满足起购件数时不可选中
            holder.itemView.findViewById<CheckBox>(R.id.check)
                .setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { _, _ ->
                    holder.itemView.findViewById<CheckBox>(R.id.check).isChecked = false
                })

        } else {
            holder.itemView.findViewById<CheckBox>(R.id.check).setButtonDrawable(R.drawable.check_main)
            holder.itemView.findViewById<CheckBox>(R.id.check).setOnCheckedChangeListener(
                CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                    if (isPromotionLimited(item, false)) {
                        getItems()!![position].setCheck(false)

                        StatusHelper.getInstance().setSelectStatus(item.itemId, false)
                        if (getSelectMap() != null) {
                            getSelectMap()!![item.itemId] = false
                            getSelectMap()!!.remove(item.itemId)
                        }
                        notifyItemChanged(position)
                    } else {
                        setItemChecked(position, item, isChecked)
                    }
                })
        }
    }

    private fun bindGift(
        context: Context, holder: CartCommodityViewHolder,
        item: ShoppingCartBean.ValidPartitionBean.CartItemsBean?
    ) {
        // Only the first gift is shown; a null list, an empty list or a null first entry all hide
        // the gift block.
        val giftDetailVos = item?.giftDetailVos
        if (giftDetailVos == null || giftDetailVos.isEmpty()) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.buyGifItem).visibility = View.GONE
            return
        }

        val giftDetailsBean = giftDetailVos[0]
        if (giftDetailsBean == null) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.buyGifItem).visibility = View.GONE

        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.buyGifItem).visibility = View.VISIBLE

            holder.itemView.findViewById<ConstraintLayout>(R.id.buyGifItem)
                .setOnClickListener{ BuryPointHelper.getInstance().onGiftClick(context, giftDetailsBean) }
            holder.itemView.findViewById<DecorationTextView>(R.id.commodityGifName)
                .setMaxLine(2)
                .setTextSizes(15f, 11f)
                .setTextColors(R.color.dk_color_333333, R.color.white)
                .applyStyle()
                .build()
            // The quantity is shown as x followed by the amount.
            holder.itemView.findViewById<TextView>(R.id.quantity).text =
                "x" + giftDetailsBean.amount
            DecorationHelper.getInstance().applyLabel(holder.itemView.findViewById<DecorationTextView>(R.id.commodityGifName), giftDetailsBean.label)
            holder.itemView.findViewById<DecorationTextView>(R.id.commodityGifName)
                .setDecorationText(giftDetailsBean.label, giftDetailsBean.giftName)
            val picUrl = giftDetailsBean.pictureUrl
            val size = imageSize
            Decoration.loadImage(context,
                picUrl,
                holder.itemView.findViewById<ImageView>(R.id.commodityGifPic),
                size,
                size,
                null,
                null
            )
            // The gift price is laid out vertically with no margins, showing finalPrice with
            // sourcePrice struck through.
            holder.itemView.findViewById<PriceTagsView>(R.id.commodityGifPrice)
                .setPriceTextSize(14f, 14, 19, 14)
            holder.itemView.findViewById<PriceTagsView>(R.id.commodityGifPrice).setOrientation(LinearLayout.VERTICAL)
            holder.itemView.findViewById<PriceTagsView>(R.id.commodityGifPrice).setPriceMargin(0, 0, 0, 0)
            holder.itemView.findViewById<PriceTagsView>(R.id.commodityGifPrice)
                .setText( giftDetailsBean.finalPrice)
            holder.itemView.findViewById<PriceTagsView>(R.id.commodityGifPrice).resetStyle()
            holder.itemView.findViewById<PriceTagsView>(R.id.commodityGifPrice)
                .setSourceText(giftDetailsBean.sourcePrice)
            val paint =
                holder.itemView.findViewById<PriceTagsView>(R.id.commodityGifPrice).sourceText
                    .paint
            paint.isAntiAlias = true
            holder.itemView.findViewById<PriceTagsView>(R.id.commodityGifPrice).sourceText
                .paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    private fun bindAddSubtract(
        holder: CartCommodityViewHolder,
        item: ShoppingCartBean.ValidPartitionBean.CartItemsBean,
        limitNum: Int,
        isLimit: Boolean,
        initpurchase: Int
    ) {
        // The add and subtract listeners read the displayed number on each tap rather than
        // item.quantity.
        holder.itemView.findViewById<ImageView>(R.id.iv_item_add).setOnClickListener {
            val currentQuantity =
                holder.itemView.findViewById<TextView>(R.id.tv_item_num).text.toString()
                    .toInt() + 1
            // A limitNum below 1 means no limit. Example: with a limit of 3 and 3 shown, the new
            // value 4 is over the limit; with isLimit a warning is shown and 4 is still sent,
            // otherwise only the limit message is shown. Within the limit, a value above maxStock
            // shows the stock message instead.
            if (limitNum < 1 || currentQuantity <= limitNum) {
                if (currentQuantity > item.maxStock) {
                    ToastHelper.getInstance().show("库存不足")
                } else {
                    updateQuantity(item.itemId, currentQuantity, item.storeId)
                }
            } else if (isLimit) {
                ToastHelper.getInstance().show("已超过限购数量\n超出部分将按原价计算")
                updateQuantity(item.itemId, currentQuantity, item.storeId)
            } else {
                ToastHelper.getInstance().show("当前商品限购" + limitNum + "件")
            }
        }

        holder.itemView.findViewById<ImageView>(R.id.iv_item_subtract).setOnClickListener {
            var currentQuantity =
                holder.itemView.findViewById<TextView>(R.id.tv_item_num).text.toString()
                    .toInt()
            // initpurchase is -1 when no minimum applies, so this only stops at or below a real
            // minimum. Example: with a minimum of 2 and 2 shown, the tap is refused.
            if (currentQuantity <= initpurchase) {
                ToastHelper.getInstance().show("当前商品低于起购件数,无法减少")
                return@setOnClickListener
            }
            currentQuantity--
            if (currentQuantity >= 0) {
                // Reaching zero asks for confirmation through the shared dialog and sends quantity
                // 0 only on confirm; nothing happens if the dialog is null.
                if (currentQuantity == 0) {
                    val dialog = deleteDialog
                    if (dialog != null) {
                        dialog.setListener(object : ShopCartDeleteDialog.OnDeleteListener {
                            override fun onDeleteClick() {
                                updateQuantity(item.itemId, currentQuantity, item.storeId)
                            }
                        })
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    }
                } else {
                    updateQuantity(item.itemId, currentQuantity, item.storeId)
                }
            }
        }
    }

    /**
     * Binds a commodity row in a fixed order: background, picture, quantity, prompts and coupon
     * label first, then the promotion scan whose results drive the checkbox, minimum-purchase,
     * stock, name, price and add/subtract steps, and finally the gift and the corner tag.
     */
    private fun bindItem(
        context: Context,
        position: Int,
        holder: CartCommodityViewHolder,
        item: ShoppingCartBean.ValidPartitionBean.CartItemsBean?
    ) {
        //商品部分信息
        bindItemBackground(context, position, holder, item)
        holder.itemView.findViewById<ConstraintLayout>(R.id.item).setOnClickListener {
            //goto商详
            goto(item!!)
        }
        //图片
        bindPicture(context, holder, item)
        //数量
        bindQuantity(holder, item)

        // 提示文字
        bindPromptTexts(holder, item!!, position)
        //优惠券信息
        bindCoupon(holder, item)

        //商品活动信息
        var promotionCount = 0
        //标签
        holder.itemView.findViewById<TextView>(R.id.giftTag).visibility = View.GONE
        // Every tag starts hidden because views are recycled. promotionCount tracks the visible
        // tags and caps the optional ones at three.
        holder.itemView.findViewById<TextView>(R.id.discount).visibility = View.GONE
        val purchaseLimit = holder.itemView.findViewById<TextView>(R.id.purchase)
            .apply {
                visibility = View.GONE
            }
        holder.itemView.findViewById<TextView>(R.id.tv_only_left).visibility = View.GONE
        // limitBuyNum and initPurchasesNum use -1 for none. isMustOff allows buying past the
        // limit, isOutActive is passed to bindPrice, and productionDate records that the name
        // already got a corner label.
        var limitBuyNum = -1
        var isMustOff = false
        var isOutActive = false
        var initPurchasesNum = -1
        var productionDate = false
        val validPromotionInfosBeans: List<ShoppingCartBean.ValidPartitionBean.CartItemsBean.PromotionInfosBean>? =
            item.promotionInfos
        // Without promotions, the commodity's own limit and minimum apply, and a bound limit tag
        // counts as one tag.
        if (validPromotionInfosBeans == null || validPromotionInfosBeans.isEmpty()) {
            limitBuyNum = item.commodityLimitBuyNum
            initPurchasesNum = item.initPurchasesNum
            if (DrawableHelper.getInstance().bindCommodityLimitTag(
                    limitBuyNum,
                    purchaseLimit
                )
            ) {
                promotionCount = 1
            }
        } else {
            var limitTagNum = 0
            for (bean in validPromotionInfosBeans) {
                // The last promotion with a positive limitBuyNum sets both the limit and its
                // over-limit flag.
                if (bean.limitBuyNum > 0) {
                    limitBuyNum = bean.limitBuyNum
                    isMustOff = bean.isOverLimitAvailable
                    limitTagNum = limitBuyNum
                }
                val isType = bean.promotionType
                if (bean.promotionType == 7) {

                    holder.itemView.findViewById<TextView>(R.id.giftTag).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.giftTag).text = bean.promotionTag
                    promotionCount++
                }
                if (bean.promotionType == 1) {
                    if (TextUtils.isEmpty(bean.cornerLabel)) {
                        holder.itemView.findViewById<TextView>(R.id.discount).visibility = View.GONE
                    } else {
                        val cornerLabel = bean.cornerLabel
                        // A corner label containing 10 is never shown.
                        if (cornerLabel.contains("10")) {
                            holder.itemView.findViewById<TextView>(R.id.discount).visibility = View.GONE
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.discount).visibility = View.VISIBLE
                            holder.itemView.findViewById<TextView>(R.id.discount).text = cornerLabel
                            promotionCount++
                        }
                    }
                }

                // Type 1, or any type in START_IID_COMMODITIES_PROMOTIONTYPE_LIST, sets
                // isOutActive.
                if (bean.promotionType == 1 || PromotionConstants.START_IID_COMMODITIES_PROMOTIONTYPE_LIST.contains(
                        bean.promotionType
                    )
                ) {
                    isOutActive = true
                }
                // The limit tag is rebound on each pass while fewer than three tags are visible,
                // using the latest limit, promotion type and over-limit flag.
                if (limitTagNum >= 0 && promotionCount < 3) {
                    if (limitTagNum > 0) {
                        promotionCount++
                    }
                    DrawableHelper.getInstance()
                        .bindPromotionLimitTag(
                            limitTagNum,
                            isType,
                            isMustOff,
                            purchaseLimit
                        )
                }
                // Types 5, 6 and 4 put the promotion's corner label in front of the name, and a
                // later match overwrites an earlier one.
                if (bean.promotionType == 5 || bean.promotionType == 6 || bean.promotionType == 4) {
                    productionDate = true
                    holder.itemView.findViewById<DecorationTextView>(R.id.commodityName).setDecorationText(
                        DecorationHelper.getInstance().applyLabel(
                            holder.itemView.findViewById<DecorationTextView>(R.id.commodityName),
                            bean.cornerLabel
                        ), item.commodityName
                    )
                }
                // The last positive promotion minimum wins, the same rule getInitPurchaseCount
                // uses.
                if (bean.promoteInitialPurchasesNum > 0) {
                    initPurchasesNum = bean.promoteInitialPurchasesNum
                }
            }
        }
        // The checkbox is bound before the minimum check below, which may uncheck the item after
        // the box has been set.
        bindCheckBox(holder, item, position)

        // A checked row below its minimum is unchecked everywhere and the listener is told.
        // Example: with a minimum of 3 and quantity 2, a checked item loses its selection.
        if (initPurchasesNum > 0) {
            holder.itemView.findViewById<TextView>(R.id.startPurchase).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.startPurchase).text =
                initPurchasesNum.toString() + "件起购"
            promotionCount++
            if (item.isCheck && initPurchasesNum > item.quantity) {
                items!![position].setCheck(false)
                StatusHelper.getInstance()
                    .setSelectStatus(item.itemId, false)
                if (selectMap != null) {
                    selectMap!![item.itemId] = false
                    selectMap!!.remove(item.itemId)
                }
                notifySelectChanged()
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.startPurchase).visibility = View.GONE

        }

        // Low stock from 1 to 5 is shown only while fewer than three tags are visible. Example:
        // maxStock 4 with two tags shows it; three tags, or maxStock 6, hide it.
        if (1 <= item.maxStock && 5 >= item.maxStock && promotionCount < 3) {
            holder.itemView.findViewById<TextView>(R.id.tv_only_left).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_only_left).text = "仅剩" + item.maxStock + "件"
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_only_left).visibility = View.GONE

        }


        // Without a type 4, 5 or 6 promotion, the name is set with an empty label so a recycled
        // row loses any old label.
        if (!productionDate) {
            holder.itemView.findViewById<DecorationTextView>(R.id.commodityName).setDecorationText(
                "",
                item.commodityName
            )
        }
        //销售属性
        bindDescription(holder, item)
        //价格
        bindPrice(holder, item, isOutActive)

        //加号背景
        if (limitBuyNum > 0 && limitBuyNum <= item.quantity && !isMustOff) {
            // The greyed add icon is shown once the limit is reached and over-limit buying isn't
            // allowed. Example: a limit of 2, quantity 2 and isMustOff false.
            holder.itemView.findViewById<ImageView>(R.id.iv_item_add).setImageResource(R.drawable.icon_cart_add_false_new)
        } else {
            //可添加到购物车
            holder.itemView.findViewById<ImageView>(R.id.iv_item_add).setImageResource(R.drawable.icon_cart_add_true)
        }

        //加减
        bindAddSubtract(
            holder,
            item,
            limitBuyNum,
            isMustOff,
            initPurchasesNum
        )

        //赠品
        bindGift(context, holder, item)

        //右上角标签
        DecorationHelper.getInstance().bindSubscript(
            holder.itemView.findViewById<SubscriptView>(R.id.commodityPicSub),
            item.commodityTags
        )
    }

    private fun goto(item: ShoppingCartBean.ValidPartitionBean.CartItemsBean) {
        // Opens the commodity detail by store id and store commodity id, passing the cart row id
        // as the cartItemsId extra.
        CommodityInfoNavigateIml.newInstance().launch(item.storeId, item.storeCommodityId).withString("cartItemsId", item.cartItemsId).navigation()
    }

    private fun bindItemBackground(
        context: Context, position: Int,
        holder: CartCommodityViewHolder,
        item: ShoppingCartBean.ValidPartitionBean.CartItemsBean?
    ) {
        // The last row with a non-null shippingInfoDesc gets the promotion item drawable when it
        // is in a combination and plain white otherwise. Without shippingInfoDesc, the last row
        // gets one of the radius6 drawables. Other rows get the promotion item drawable in a
        // combination and white otherwise.
        val inCombination = isInCombination(item!!)
        if (position == items!!.size - 1) {
            if (inCombination) {
                if (shoppingCart!!.shippingInfoDesc != null) {
                    holder.itemView.findViewById<ConstraintLayout>(R.id.item)
                        .setBackgroundResource(R.drawable.bg_cart_commodity_promotion_item)
                } else {
                    holder.itemView.findViewById<ConstraintLayout>(R.id.item)
                        .setBackgroundResource(R.drawable.bg_cart_commodity_promotion_item_radius6)
                }
            } else if (shoppingCart!!.shippingInfoDesc != null) {
                holder.itemView.findViewById<ConstraintLayout>(R.id.item)
                    .setBackgroundColor(context.resources.getColor(R.color.white))
            } else {
                holder.itemView.findViewById<ConstraintLayout>(R.id.item)
                    .setBackgroundResource(R.drawable.bg_cart_bottom_radius6)
            }
        } else if (inCombination) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.item)
                .setBackgroundResource(R.drawable.bg_cart_commodity_promotion_item)
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.item)
                .setBackgroundColor(context.resources.getColor(R.color.white))
        }
    }
    //endregion

    class  CartCommodityViewHolder : RecyclerView.ViewHolder {

        /**
         * Inflates the commodity content into the swipe container once per holder, so each bind
         * only looks up views inside it.
         */
        constructor(itemView: View) : super(itemView) {
            val swipeContent = itemView.findViewById<FrameLayout>(R.id.swipe_content)
            swipeContent.addView(
                Decoration.createView(
                    swipeContent.context,
                    R.layout.item_cart_commodity,
                    swipeContent,
                    false
                )
            )
        }
    }

    class CartCommodityPromotionViewHolder : RecyclerView.ViewHolder  {

        constructor(itemView: View) : super(itemView)
    }

    class CartCombinationViewHolder : RecyclerView.ViewHolder {

        /**
         * Same outer layout as the commodity holder, but its inner content holds the
         * CartCombinationView that onBindViewHolder finds by id.
         */
        constructor(itemView: View) : super(itemView) {
            val swipeContent = itemView.findViewById<FrameLayout>(R.id.swipe_content)
            swipeContent.addView(
                Decoration.createView(
                    swipeContent.context,
                    R.layout.item_cart_item_combination,
                    swipeContent,
                    false
                )
            )

        }

    }

}
