/*
 * Sends one request per record kind (login, product details, cart, order details and coupon
 * detail) through the app's network services and checks the decoded fields. Each request goes
 * through await, which blocks the test until the Observable answers and turns an error into a
 * failed assertion. The password login runs first, and its result is handed to LoginManager before
 * the cart, order and coupon requests. The expected product prices depend on the local hour at run
 * time.
 */
package app.zalletix.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.quanqiuwa.bussinessutils.utils.MD5Util;
import app.zalletix.ShopServerRule;
import app.zalletix.common.LoginManager;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.model.javabean.CouponNewVo;
import app.zalletix.model.javabean.order.orderdetails.OrderDetailsBeanRequest;
import app.zalletix.model.javabean.shopcart.ShoppingCartBean;
import app.zalletix.presenter.login.LoginAccountModule;
import app.zalletix.remote.NetFactory;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;
import io.reactivex.Observable;
import shopserver.ShopServer;

/**
 * One seed record of each main kind, read from the server stand-in's answers through the app's
 * network layer into the classes the screens read: a field named apart in seed and class stays empty.
 */
@RunWith(RobolectricTestRunner.class)
public class SeedRecordsTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    @Test
    public void seedRecordsReadIntoTheAppsClasses() {
        // user: the demo account, through the password login of AccountPwdActivity
        LoginResult login = await(NetFactory.SERVICE_API.loginAccount(
                new LoginAccountModule("13800000000", MD5Util.encrypt("123456"))));
        assertFalse(login.getToken().isEmpty());
        LoginResult.CustomerInfoBean user = login.getCustomerInfo();
        assertEquals(10001, user.getCustomerId());
        assertEquals("13800000000", user.getPhone());
        assertEquals("演示用户", user.getNickName());
        assertEquals("1", user.getChannelId());
        assertEquals("普通会员", user.getVipType().getVipName());
        // Stores the login result in LoginManager before the cart, order and coupon requests that
        // follow.
        LoginManager.getInstance().loginIn(login);

        // product: the details page's listing
        CategoryCommoditiesResult.ListBean product = await(NetFactory.SERVICE_API.getGoodsDetails("1001"));
        assertEquals("红富士苹果", product.getCommodityName());
        // before 10:00 the morning flash sale (promotion 401) sells it at 5.00 and shows its own price as the source
        boolean morningSale = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 10;
        // The hour is read once from the local clock. At 09:59, HOUR_OF_DAY is 9, so the sale
        // prices 5.00 over 12.80 are expected. At 10:00 it is 10, so the regular 12.80 over 15.80
        // are expected.
        assertEquals(morningSale ? "5.00" : "12.80", product.getFinalPrice());
        assertEquals(morningSale ? "12.80" : "15.80", product.getSourcePrice());
        // The price map's get_$2 entry is 11.80 at any hour, unlike the final and source prices.
        assertEquals("11.80", product.getPriceMap().get_$2());
        assertEquals(5, product.getCommodityLimitBuyNum());
        assertTrue(product.isAllowedAddCart());
        assertEquals(2, product.getCommodityPicUrls().size());
        assertEquals("规格", product.getSpecInfo().get(0).getSpecName());

        // cart: the cart page's stores and items
        HashMap<String, Object> query = new HashMap<>();
        query.put("cartType", 1);
        query.put("storeId", "1");
        BaseResultEntity<List<ShoppingCartBean>> cart = await(NetFactory.SERVICE_API_2.getCartList(query));
        assertTrue(cart.isSuccess());
        // The get(0) calls here and below expect the cart to hold at least one store with at least
        // one valid item. An empty list fails with an IndexOutOfBoundsException rather than an
        // assertion message.
        ShoppingCartBean store = cart.getData().get(0);
        assertFalse(store.getTitle().isEmpty());
        // The store total is only checked for presence, and the item fields only for being
        // non-empty or positive, so the cart's exact contents are not pinned down.
        assertNotNull(store.getTotalPrice());
        ShoppingCartBean.ValidPartitionBean.CartItemsBean item = store.getValidPartition().get(0).getCartItems().get(0);
        assertFalse(item.getItemId().isEmpty());
        assertTrue(item.getStoreCommodityId() > 0);
        assertFalse(item.getCommodityName().isEmpty());
        assertFalse(item.getPicUrl().isEmpty());
        assertTrue(item.getQuantity() > 0);
        assertTrue(item.getMaxStock() > 0);
        assertFalse(item.getPriceMap().getSalesPrice().isEmpty());

        // order: a sent store delivery's details
        OrderDetailsBeanRequest order = await(NetFactory.SERVICE_API.getOrderDetails("O202405020002"));
        assertEquals("O202405020002", order.getOrderNo());
        assertEquals("2", order.getDeliveryType());
        assertEquals("34.40", order.getOrderFee());
        assertEquals("中关村店", order.getStore().getName());
        assertEquals("张三", order.getAddress().getName());
        // Two order lines are expected, but only the first is checked by name and count.
        assertEquals(2, order.getOrderItems().size());
        assertEquals("有机鲜牛奶 1L", order.getOrderItems().get(0).getName());
        assertEquals(1, order.getOrderItems().get(0).getCount());
        assertEquals("李师傅", order.getOrderSplits().get(0).getCityDeliveryInfo().getCourierName());
        assertEquals("余额支付", order.getOrderPayInfos().get(0).getPayTypeName());

        // coupon: a held in-store coupon, as its offline-use page asks for it
        CouponNewVo coupon = await(NetFactory.SERVICE_API.getCouponDetail("70300001"));
        assertEquals(703, coupon.getCouponId());
        assertEquals("70300001", coupon.getCouponDetailNo());
        assertEquals("到店专享券", coupon.getCouponName());
        assertEquals("50.00", coupon.getRequiredMoney());
        assertEquals("10.00", coupon.getDiscountMoney());
        assertEquals("3", coupon.getUseDeliveryType());
        assertEquals("2099-12-31 23:59:59", coupon.getUseEndTime());
        // The far end date means the held coupon has not expired whenever the test runs.
        assertTrue(coupon.isUseStore());
    }

    /** The call's answer, once the main looper has delivered it. */
    @SuppressWarnings("unchecked")
    private static <T> T await(Observable<T> call) {
        // Both outcomes share one slot, because onNext and onError both write it. RxJava 2 never
        // emits null, so a non-null value means the call has answered.
        AtomicReference<Object> answer = new AtomicReference<>();
        call.subscribe(answer::set, answer::set);
        ShopServerRule.waitUntil(() -> answer.get() != null);
        // An error answer fails the test as an AssertionError with the cause attached, instead of
        // being returned as if it were a T.
        if (answer.get() instanceof Throwable) {
            throw new AssertionError((Throwable) answer.get());
        }
        // This line is reached only with a value from onNext, so the unchecked cast matches the
        // Observable's type.
        return (T) answer.get();
    }
}
