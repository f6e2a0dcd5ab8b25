/*
 * Robolectric tests for the list screens of the "me" area: feedback, after-sales, favourite
 * stores, the review centre and express search. Most tests log in a new account with loginNew,
 * place records tied to that account in server state through addTo or addOrder, and open a screen.
 * They then wait for its RecyclerView to fill and compare row texts. record builds those records
 * with the account's phone. host places a fragment inside an activity when there is no screen of
 * its own to open. firstReview switches the review pager's page before reading that page's list.
 */
package app.zalletix.me;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.me.MeTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.zpage.me.activity.*;
import app.zalletix.zpage.me.fragment.CollectStoreFragment;
import shopserver.ShopServer;

/** Job 5: the feedback, after-sales, favourites, reviews and express search lists show their data. */
@RunWith(RobolectricTestRunner.class)
public class MeListsTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    /**
     * Takes alternating keys and values, so an odd count fails on pairs[i + 1]. For example,
     * ("content", "a", "feedbackTime", "t") yields content and feedbackTime, and every record also
     * gets the account's phone, which ties it to that account.
     */
    private static JsonObject record(JsonObject account, String... pairs) {
        JsonObject record = new JsonObject();
        record.addProperty("phone", string(account, "phone"));
        for (int i = 0; i < pairs.length; i += 2) {
            record.addProperty(pairs[i], pairs[i + 1]);
        }
        return record;
    }

    /** Hosts the fragment in a screen of the app. */
    private static View host(Fragment fragment) {
        // SearchByExpressActivity serves only as a FragmentActivity to host the fragment under
        // test.
        FragmentActivity activity = open(SearchByExpressActivity.class);
        // commitNow attaches the fragment before returning, so getView() on the next line already
        // holds its view; a plain commit() could leave it null at that point.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void feedbackListShowsTheAccountsFeedbackNewestFirst() {
        JsonObject account = loginNew();
        // The second record has the later feedbackTime, so it must come first in the list.
        addTo("feedbacks", record(account, "content", "第一条反馈", "feedbackTime", "2024-05-01 10:00:00"));
        addTo("feedbacks", record(account, "content", "第二条反馈", "feedbackTime", "2024-05-02 10:00:00"));
        Activity activity = open(MyFeedBackActivity.class);
        View list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> row(list, 1) != null);
        assertEquals("第二条反馈", text(row(list, 0), R.id.tv_my_feedback));
        assertEquals("第一条反馈", text(row(list, 1), R.id.tv_my_feedback));
        // An empty third row shows that exactly the two records were listed and no others.
        assertNull(row(list, 2));
    }

    @Test
    public void afterSalesListShowsTheRequestsAndOpensTheirDetails() {
        JsonObject account = loginNew();
        JsonObject refund = addOrder(account, "O202405030003", 4);
        // The refund request is placed inside the order as orderBackVo, and its labels are checked
        // on the row.
        refund.add("orderBackVo", record(account, "orderBackId", "B-" + string(account, "phone"), "status", "10", "backType", "1",
                "reason", "不想要了", "statusBefore", "3"));
        Activity activity = open(ServiceCenterActivity.class);
        View list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> row(list, 0) != null);
        View first = row(list, 0);
        assertEquals("仅退款", text(first, R.id.tv_item_service_type));
        assertEquals("审核中", text(first, R.id.tv_item_service_status));
        // The refund amount shown on the row is the order's own orderAmount.
        assertEquals("退款金额：¥" + string(refund, "orderAmount"), text(first, R.id.tv_item_service_money));
        assertNull(row(list, 1));

        click(first);
        Activity detail = open(started(RefundDetailsActivity.class));
        // The details load asynchronously, so the test waits until the order number appears before
        // checking the reason.
        waitUntil(() -> text(detail, R.id.tv_refund_details_order).equals("订单编号：" + string(refund, "orderNo")));
        assertEquals("退款原因：不想要了", text(detail, R.id.tv_refund_details_reason));
    }

    @Test
    public void favouritesShowTheCollectedStores() {
        JsonObject account = loginNew();
        addTo("collectStores", record(account, "storeId", "2"));
        View stores = host(CollectStoreFragment.newInstance(false));
        View list = stores.findViewById(R.id.rv_fragment_collect_content_list);
        waitUntil(() -> row(list, 0) != null);
        assertEquals("门店编号：2", text(row(list, 0), R.id.tv_item_collect_store_id));
        assertNull(row(list, 1));
        // select all marks every row
        click(stores.findViewById(R.id.ck_item_fragment_collect_content_all));
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.ck_item_collect_select)).isChecked());
    }

    /** The first order a page of the evaluation centre shows. */
    private static View firstReview(AssessmentCenterActivity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.vp_assessment)).setCurrentItem(page);
        // Uses getFragments().get(page), which assumes the fragment list is in the same order as
        // the pager's pages.
        View list = activity.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.rv_fragment_stay_center_list);
        // A row can exist before its contents are bound, so the wait also requires the
        // evaluation-state view inside the first row.
        waitUntil(() -> row(list, 0) != null && row(list, 0).findViewById(R.id.tv_item_evaluate_state) != null);
        return row(list, 0);
    }

    @Test
    public void reviewsListTheOrdersToEvaluateAndTheEvaluated() {
        JsonObject account = loginNew();
        addOrder(account, "O202405020002", 6);
        // Only this order is marked as evaluated, so each order belongs to a different page.
        addOrder(account, "O202405050005", 6).addProperty("isEvaluate", 1);
        AssessmentCenterActivity activity = open(AssessmentCenterActivity.class);
        View waiting = firstReview(activity, 0);
        assertEquals("待评价", text(waiting, R.id.tv_item_evaluate_state));
        assertEquals("有机鲜牛奶 1L", text(waiting, R.id.tv_item_evaluate_name));
        // Page 1 must show only the evaluated order.
        View done = firstReview(activity, 1);
        assertEquals("已评价", text(done, R.id.tv_item_evaluate_state));
        assertEquals("红富士苹果", text(done, R.id.tv_item_evaluate_name));
    }

    @Test
    public void expressSearchListsItsRows() {
        Activity activity = open(SearchByExpressActivity.class);
        View list = activity.findViewById(R.id.rc_search_express);
        // No login and no data are set up here; the tenth row (index 9) is named 快递 10, so the
        // list holds at least ten rows.
        assertEquals("快递 10", text(row(list, 9), R.id.tv_item_search_express_name));
    }
}
