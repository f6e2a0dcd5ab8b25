/*
 * Robolectric tests of the order screens against the shared ShopServer. They cover the list by tab
 * with paging and each row's actions, the older two-tab order screen, the express, reach and
 * store-delivery detail screens with the changes made there, and the group-buy orders. Each test
 * logs in through OrderTestData, adds copies of seed orders with a given state, opens a screen
 * with an order number extra, waits until the server's answer is rendered, and then checks texts,
 * visible actions, started intents and the order JSON the server changed. list and open wrap this
 * build-and-wait sequence, and rows, goods, header and footer read the adapters the screens fill.
 */
package app.zalletix.order;

import static app.zalletix.order.OrderTestData.click;
import static app.zalletix.order.OrderTestData.next;
import static app.zalletix.order.OrderTestData.no;
import static app.zalletix.order.OrderTestData.row;
import static app.zalletix.order.OrderTestData.started;
import static app.zalletix.order.OrderTestData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.model.javabean.order.OrderBeanRequest;
import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;
import app.zalletix.zpage.message.activity.OrderExpressDetailsActivity;
import app.zalletix.zpage.order.activity.OrderActivity;
import app.zalletix.zpage.order.activity.OrderDetailsExpressActivity;
import app.zalletix.zpage.order.activity.OrderDetailsReachActivity;
import app.zalletix.zpage.order.activity.OrderDetailsStoreDeliveryActivity;
import app.zalletix.zpage.order.activity.OrderListActivity;
import app.zalletix.zpage.order.group.adapter.GroupOrderAdapter;
import app.zalletix.zpage.order.group.net.GroupContact;
import app.zalletix.zpage.order.group.net.GroupNPresenter;
import app.zalletix.zpage.prodetails.ChooseStoreActivity;
import shopserver.ShopServer;

/**
 * The order lists (by state, paged, the rows' state and actions), the three order details
 * screens and what changes an order there, the group-buy orders and the express tracking.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Shared server; tests lock it to hold back its answers.
     */
    private static final ShopServer SERVER = ShopServerRule.SERVER;

    /**
     * The adapter's backing data, which holds the order rows and also the extra goods row that
     * orders filters out.
     */
    @SuppressWarnings("unchecked")
    static List<OrderBeanRequest.ListBean> rows(RecyclerView list) {
        return ((BaseQuickAdapter<OrderBeanRequest.ListBean, ?>) list.getAdapter()).getData();
    }

    /** The order rows, without the row of goods bought often. */
    static long orders(RecyclerView list) {
        // Only rows of type 0 are orders; the goods-bought-often row has type 1, as the paging
        // test checks.
        return rows(list).stream().filter(bean -> bean.getType() == 0).count();
    }

    /** My orders opened on a tab (orderState): its list, once the first page shows. */
    static RecyclerView list(int state, int expected) {
        // Logs in, opens the list on the given state extra, and returns once at least the expected
        // number of order rows show.
        OrderTestData.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra(OrderListActivity.EXTRA_ORDER_STATE, state);
        RecyclerView list = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get().findViewById(R.id.recyclerView);
        ShopServerRule.waitUntil(() -> orders(list) >= expected);
        return list;
    }

    /**
     * Works because the list's views are inflated with the activity as their context.
     */
    static Activity screen(View view) {
        return (Activity) view.getContext();
    }

    @Test
    public void listShowsOrdersByTabAndPage() {
        // Adds sent orders until there are more than 20, so the sent tab needs a second page.
        while (OrderTestData.count(5) <= 20) {
            OrderTestData.newOrder("O202405020002", 5);
        }
        int total = OrderTestData.count(5);
        // The newest order, unpaid, must come first on the all tab.
        String unpaidNo = no(OrderTestData.newOrder("O202405010001", 1));
        RecyclerView list = list(0, 20);
        assertEquals(unpaidNo, rows(list).get(0).getOrderNo());
        // "to receive": the sent orders only, a page at a time
        click(((LinearLayout) screen(list).findViewById(R.id.ll_order_tabs)).getChildAt(3));
        // The switch is complete once every row shown is in state 5.
        ShopServerRule.waitUntil(() -> rows(list).stream().allMatch(bean -> bean.getOrderStatus() == 5));
        // The first page stops at 20 rows.
        assertEquals(20, rows(list).size());
        row(list, 19);
        // Scrolling up a little and then far down ends at the bottom of the list, which brings the
        // next page in.
        list.scrollBy(0, -500);
        list.scrollBy(0, 100000);
        // the last page, then the row of goods bought often
        ShopServerRule.waitUntil(() -> rows(list).size() == total + 1);
        assertEquals(1, rows(list).get(total).getType());
    }

    @Test
    public void rowShowsTheStateAndActionsOfItsOrder() {
        // Order of the digits in each case's bracket: pay, two reorder buttons, examine, share,
        // confirm, more.
        int[] actions = {R.id.tv_order_action_pay, R.id.tv_come_again, R.id.tv_come_again2,
                R.id.tv_order_action_examine, R.id.tv_share_order, R.id.tv_order_action_confirm, R.id.tv_more};
        // seed order, state, outbound state; state and actions shown (as in actions), newest last
        Object[][] cases = {
                {"O202405060006", 3, 6, "待核销 [0, 0, 0, 1, 1, 0, 0]"},
                {"O202405010001", 4, 1, "等待退款审核 [0, 0, 0, 0, 0, 0, 0]"},
                {"O202405010001", 6, 5, "已完成 [0, 1, 0, 0, 1, 0, 1]"},
                {"O202405010001", 5, 3, "已发货 [0, 0, 1, 0, 1, 1, 0]"},
                {"O202405030003", 3, 1, "待备货 [0, 0, 1, 1, 1, 0, 0]"},
                {"O202405030003", 3, 6, "待自提 [0, 0, 1, 1, 1, 0, 0]"},
                {"O202405010001", 3, 1, "待发货 [0, 1, 0, 0, 1, 0, 0]"},
                {"O202405040004", 2, 0, "已取消 [0, 1, 0, 0, 0, 0, 1]"},
                {"O202405010001", 1, 0, "待付款 [1, 0, 0, 0, 0, 0, 0]"},
        };
        // Each case is a new order whose state and outbound state are set on the stored object;
        // later cases are newer.
        for (Object[] c : cases) {
            OrderTestData.newOrder((String) c[0], (Integer) c[1]).addProperty("outboundStatus", (Integer) c[2]);
        }
        // Newest first, so case i is at row 8 minus i; row 3 below, for example, holds case 5, the
        // ready pick-up order whose parcel line is checked.
        RecyclerView list = list(0, cases.length);
        for (int i = 0; i < cases.length; i++) {
            View row = row(list, cases.length - 1 - i);
            // 1 for each action that is shown on the row, 0 otherwise.
            int[] shown = Arrays.stream(actions).map(id -> row.findViewById(id).isShown() ? 1 : 0).toArray();
            assertEquals(cases[i][3], text(row, R.id.tv_order_status) + " " + Arrays.toString(shown));
        }
        // a ready pick-up order tells its parcels
        assertEquals("1个包裹待自提", text(row(list, 3), R.id.tv_pick_up_multi_package));
    }

    @Test
    public void rowActionsPayReorderAndDelete() {
        // pay: PayActivity with the row's order
        String unpaidNo = no(OrderTestData.newOrder("O202405020002", 1));
        // Only the unpaid order is on this list.
        RecyclerView toPay = list(3, 1);
        // Pay starts the next screen with a ConfirmSuccessBean carrying the order number, the
        // amount 34.40 and delivery type 2 from the seed order.
        click(row(toPay, 0).findViewById(R.id.tv_order_action_pay));
        ConfirmSuccessBean bean = (ConfirmSuccessBean) next(screen(toPay)).getSerializableExtra("successBean");
        assertEquals(unpaidNo + " 34.40 2", bean.getOrderNo() + " " + bean.getAmount() + " " + bean.getDeliveryType());

        // reorder: the goods go back into the cart, which opens
        OrderTestData.newOrder("O202405040004", 2);
        // The cancelled order from the seed; reorder is offered on it.
        RecyclerView cancelled = list(2, 1);
        int before = OrderTestData.cartQuantity();
        click(row(cancelled, 0).findViewById(R.id.tv_come_again));
        // Reorder puts the goods back into the cart, which grows by one, and then starts
        // MainActivity.
        ShopServerRule.waitUntil(() -> OrderTestData.cartQuantity() == before + 1);
        assertEquals(MainActivity.class.getName(), started(screen(cancelled)));

        // delete through "more", asked first: gone from the server and the list
        JsonObject doneOrder = OrderTestData.newOrder("O202405010001", 6);
        String doneNo = no(doneOrder);
        RecyclerView done = list(2, 1);
        // Delete sits in the popup behind more, and a confirm dialog must be accepted first.
        click(row(done, 0).findViewById(R.id.tv_more));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_more_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        // The server marks the order deleted, and the row leaves the list.
        ShopServerRule.waitUntil(() -> doneOrder.has("deleted") && rows(done).stream().noneMatch(b -> doneNo.equals(b.getOrderNo())));
    }

    @Test
    public void olderOrderScreenShowsRunningAndFinishedTabs() {
        OrderTestData.login();
        String runningNo = no(OrderTestData.newOrder("O202405020002", 3));
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_order);
        RecyclerView running = tab(pager, 0);
        // The running tab shows states 1, 3, 4, 5, 13 and 14, at most 20 rows on the first page.
        ShopServerRule.waitUntil(() -> running.getAdapter().getItemCount() == Math.min(20, OrderTestData.count(1, 3, 4, 5, 13, 14)));
        assertEquals(runningNo, rows(running).get(0).getOrderNo());
        // a row opens the details of its kind of delivery
        click(row(running, 0));
        Intent details = next(activity);
        assertEquals(OrderDetailsStoreDeliveryActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(runningNo, details.getStringExtra("orderNo"));
        // the finished ones in the second tab
        pager.setCurrentItem(1);
        // The finished tab covers states 2, 6 and 99, also at most 20 rows.
        ShopServerRule.waitUntil(() -> tab(pager, 1).getAdapter().getItemCount() == Math.min(20, OrderTestData.count(2, 6, 99)));
    }

    private static RecyclerView tab(ViewPager pager, int page) {
        // Reaches the tab's list through the fragment the pager adapter returns for that page.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.recyclerView);
    }

    // ---- order details

    static <T extends Activity> ActivityController<T> open(Class<T> screen, JsonObject order) {
        // Logs in, opens the screen on the order's number and returns once the goods list has
        // data.
        OrderTestData.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("orderNo", no(order));
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        ShopServerRule.waitUntil(() -> goods(controller.get()).getData().size() > 0);
        return controller;
    }

    static BaseQuickAdapter<?, ?> goods(Activity activity) {
        // The goods list of a details screen; the header and footer hang on this adapter.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_order_details)).getAdapter();
    }

    static View header(Activity activity) {
        return goods(activity).getHeaderLayout();
    }

    static View footer(Activity activity) {
        // The footer is read as the adapter's last row.
        return row(activity.findViewById(R.id.rv_order_details), goods(activity).getItemCount() - 1);
    }

    @Test
    public void expressDetailsShowTheOrder() {
        JsonObject order = OrderTestData.newOrder("O202405010001", 6);
        OrderDetailsExpressActivity activity = open(OrderDetailsExpressActivity.class, order).get();
        View header = header(activity);
        // The completed order's status, receiver and phone, and the store are all checked together
        // in one line.
        assertEquals("订单已完成 张三  13800000000 中关村店", text(header, R.id.tv_orderstatus) + " "
                + text(header, R.id.tv_express_receiver) + " " + text(header, R.id.tv_express_store));
        assertEquals(2, goods(activity).getData().size());
        assertEquals("支付方式：余额支付", text(footer(activity), R.id.tv_footer_pay_type));
        // a finished order: after-sale and delete; its share packet has coupons left
        assertEquals("申请售后", text(activity, R.id.tv_bottom_after_sale));
        // A finished order offers delete.
        assertTrue(activity.findViewById(R.id.tv_bottom_delete).isShown());
        // The share packet's icon appears only after its own answer arrives.
        ShopServerRule.waitUntil(() -> activity.findViewById(R.id.iv_move).isShown());
        // the parcel's tracking: the goods and the steps
        click(header.findViewById(R.id.tv_express_track));
        // The tracking screen is built from the intent the track button starts; it lists 6 rows.
        OrderExpressDetailsActivity tracking = Robolectric.buildActivity(OrderExpressDetailsActivity.class, next(activity)).setup().get();
        assertEquals(6, ((RecyclerView) tracking.findViewById(R.id.recycler_view_express)).getAdapter().getItemCount());
    }

    @Test
    public void callTappedBeforeTheDetailsArriveLeavesTheScreenWorking() {
        OrderTestData.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsExpressActivity.class)
                .putExtra("orderNo", no(OrderTestData.newOrder("O202405010001", 6)));
        OrderDetailsExpressActivity activity;
        // With the lock held, the screen is set up and the call is tapped before the order's
        // answer can be handled.
        synchronized (SERVER) {
            // as on a phone, the customer taps "call" before the server's answer has come
            activity = Robolectric.buildActivity(OrderDetailsExpressActivity.class, intent).setup().get();
            click(activity.findViewById(R.id.tv_call));
        }
        // The screen must still load the order afterwards.
        ShopServerRule.waitUntil(() -> goods(activity).getData().size() > 0);
        assertEquals("订单已完成", text(header(activity), R.id.tv_orderstatus));
    }

    @Test
    public void reachDetailsShowThePickUpWindow() {
        // A pick-up order: store, pick-up window and the split-parcel note.
        OrderDetailsReachActivity activity = open(OrderDetailsReachActivity.class, OrderTestData.newOrder("O202405030003", 3)).get();
        View header = header(activity);
        assertEquals("中关村店 2024-05-03 10:00:00 - 18:00:00 该订单已拆成多个包裹备货，1个包裹待提货", text(header, R.id.tv_store_name)
                + " " + text(header, R.id.tv_reach_time) + " " + text(header, R.id.tv_multipackage));
        // four goods: three until the list is opened
        assertEquals(3, goods(activity).getData().size());
        // The footer's extend button shows the fourth item.
        click(footer(activity).findViewById(R.id.tv_footer_extend));
        assertEquals(4, goods(activity).getData().size());
    }

    @Test
    public void writeOffStoreIsChosenAndKeptUntilTheNextVisit() {
        ActivityController<OrderDetailsReachActivity> controller = open(OrderDetailsReachActivity.class, OrderTestData.newOrder("O202405060006", 3));
        OrderDetailsReachActivity activity = controller.get();
        View header = header(activity);
        // The write-off title shows once the store answer has come in.
        ShopServerRule.waitUntil(() -> "核销门店".equals(text(header, R.id.tv_reach_title)));
        String first = text(header, R.id.tv_store_name);
        // both stores sell the goods: the customer chooses the other one
        click(header.findViewById(R.id.tv_write_all));
        // The choose-store link starts ChooseStoreActivity with this intent.
        Intent choose = next(activity);
        ChooseStoreActivity chooser = Robolectric.buildActivity(ChooseStoreActivity.class, choose).setup().get();
        RecyclerView stores = chooser.findViewById(R.id.recycler);
        ShopServerRule.waitUntil(() -> stores.getAdapter().getItemCount() == 2);
        // Picks the row whose store is not the one shown now.
        View other = row(stores, first.equals(text(row(stores, 0), R.id.tv_choose_store_name)) ? 1 : 0);
        String chosen = text(other, R.id.tv_choose_store_name);
        click(other);
        // the answer comes before the screen resumes: no reload takes the choice away
        controller.pause();
        shadowOf(activity).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        controller.resume();
        // Lets pending work run, so that any reload would have overwritten the choice by now.
        OrderTestData.settle();
        assertEquals(chosen, text(header, R.id.tv_store_name));
        // a later visit loads the order again
        controller.pause().resume();
        // A new pause and resume reloads the order, which brings back the first store.
        ShopServerRule.waitUntil(() -> first.equals(text(header, R.id.tv_store_name)));
    }

    @Test
    public void storeDeliveryDetailsShowTheCourier() {
        OrderDetailsStoreDeliveryActivity activity = open(OrderDetailsStoreDeliveryActivity.class, OrderTestData.newOrder("O202405020002", 5)).get();
        // On this screen the header is the list's first row, not the adapter's header layout.
        View header = row(activity.findViewById(R.id.rv_order_details), 0);
        assertEquals("中关村店", text(header, R.id.tv_store_name));
        // the map tells it has loaded once it is drawn on the screen
        header.draw(new Canvas(Bitmap.createBitmap(header.getWidth(), header.getHeight(), Bitmap.Config.ARGB_8888)));
        ShopServerRule.waitUntil(() -> "配送员 李师傅 正在为您配送".equals(text(header, R.id.tv_info)));
        assertTrue(header.findViewById(R.id.tv_courier_phone).isShown());
    }

    @Test
    public void cancelSendsTheReasonAndPutsTheGoodsBack() {
        JsonObject order = OrderTestData.newOrder("O202405010001", 1);
        OrderDetailsExpressActivity activity = open(OrderDetailsExpressActivity.class, order).get();
        // The pay countdown is showing, which means the unpaid order has loaded.
        ShopServerRule.waitUntil(() -> text(header(activity), R.id.tv_pay_time).startsWith("请在1"));
        int before = OrderTestData.cartQuantity();
        click(activity.findViewById(R.id.tv_bottom_cancel));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View sure = dialog.findViewById(R.id.tv_sure);
        // The second reason, checked together with the box that puts the goods back.
        RadioButton reason = (RadioButton) ((RadioGroup) dialog.findViewById(R.id.rg_reason)).getChildAt(1);
        reason.setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.cb_isadd)).setChecked(true);
        click(sure);
        // The order turns to state 2 and its three goods go back into the cart.
        ShopServerRule.waitUntil(() -> OrderTestData.status(order) == 2 && OrderTestData.cartQuantity() == before + 3);
        assertEquals(reason.getText().toString(), order.get("cancelReason").getAsString());
        ShopServerRule.waitUntil(() -> "订单取消".equals(text(header(activity), R.id.tv_orderstatus)));
        // A cancelled order offers delete in place of cancel.
        assertTrue(activity.findViewById(R.id.tv_bottom_delete).isShown() && !activity.findViewById(R.id.tv_bottom_cancel).isShown());
    }

    @Test
    public void receiptFinishesTheOrderThenDeleteRemovesIt() {
        JsonObject order = OrderTestData.newOrder("O202405010001", 5);
        // A sent order with outbound state 3 offers the receipt action.
        order.addProperty("outboundStatus", 3);
        OrderDetailsExpressActivity activity = open(OrderDetailsExpressActivity.class, order).get();
        // asked first
        click(activity.findViewById(R.id.tv_bottom_receipt));
        // The receipt is confirmed in a dialog first.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_right));
        ShopServerRule.waitUntil(() -> !activity.findViewById(R.id.tv_bottom_receipt).isShown());
        // Receipt moves the order to state 6.
        assertEquals(6, OrderTestData.status(order));
        assertEquals("订单已完成", text(header(activity), R.id.tv_orderstatus));

        click(activity.findViewById(R.id.tv_bottom_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        // Deleting closes the screen once the server has marked the order deleted.
        ShopServerRule.waitUntil(activity::isFinishing);
        assertTrue(order.has("deleted"));
    }

    // ---- group-buy orders and express tracking

    @Test
    public void groupOrdersShowTheirStateAndActions() {
        OrderTestData.login();
        String paidNo = no(OrderTestData.newOrder("O202405050005", 3));
        String unpaidNo = no(OrderTestData.newOrder("O202405050005", 1));
        // An activity that serves only as the context the presenter needs.
        OrderExpressDetailsActivity host = Robolectric.buildActivity(OrderExpressDetailsActivity.class).setup().get();
        // One slot that the anonymous view fills with the page the presenter delivers.
        OrderBeanRequest[] page = new OrderBeanRequest[1];
        GroupNPresenter presenter = new GroupNPresenter(new GroupContact.View() {
            @Override
            public void onOrderDataPrePare(OrderBeanRequest model) {
                page[0] = model;
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void deleteOrderSuccess(int position) {
            }
        }, host);
        // all: the new unpaid one first, then the paid one
        presenter.requestOrderData(0, 1, 20);
        ShopServerRule.waitUntil(() -> page[0] != null);
        // The list is built here from the delivered rows so that GroupOrderAdapter renders them.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new GroupOrderAdapter(page[0].getList()));
        View paid = row(list, 1);
        // The paid pick-up row: store, order type, status, item count and amount paid.
        assertEquals(paidNo + " 中关村店 自提订单 待自取 共1件商品 ¥12.80", page[0].getList().get(1).getOrderNo() + " " + text(paid, R.id.tv_type) + " "
                + text(paid, R.id.tv_type_child) + " " + text(paid, R.id.tv_order_status) + " " + text(paid, R.id.tv_shop_num) + " " + text(paid, R.id.tv_realPay));
        View unpaid = row(list, 0);
        assertEquals(unpaidNo + " 待付款", page[0].getList().get(0).getOrderNo() + " " + text(unpaid, R.id.tv_order_status));
        // An unpaid group order shows its pay button.
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tv_group_pay).getVisibility());
    }

}
