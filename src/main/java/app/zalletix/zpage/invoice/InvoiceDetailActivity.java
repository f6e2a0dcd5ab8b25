/*
 * Shows the invoice for one order. It reads the order number and a refresh flag from the launching
 * Intent, asks InvoiceDetailsPresenter for the details, and fills the labels when the presenter
 * calls back onSuccess. The delivery type from that result is kept so the order row can open the
 * matching order page. The money row opens an InvoiceDetailsPop at the bottom of the screen.
 * Leaving through this page's back button can post an event that makes InvoiceFragment reload its
 * list.
 */
package app.zalletix.zpage.invoice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.event.AppEventBus;
import app.zalletix.common.event.EventBusCode;
import app.zalletix.dialog.InvoiceDetailsPop;
import app.zalletix.entity.resulte.InvoiceDetailsResult;
import app.zalletix.zpage.commission.util.MoneyUtil;
import app.zalletix.zpage.invoice.contact.InvoiceDetailsContact;
import app.zalletix.zpage.invoice.prensenter.InvoiceDetailsPresenter;
import app.zalletix.zpage.order.activity.OrderDetailsExpressActivity;
import app.zalletix.zpage.order.activity.OrderDetailsReachActivity;
import app.zalletix.zpage.order.activity.OrderDetailsStoreDeliveryActivity;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 发票详情
 */
public class InvoiceDetailActivity extends BaseActivity implements InvoiceDetailsContact.View {

    /**
     * Intent extra keys written by start and read back in initView.
     */
    public static String ORDER_NO = "orderNo";
    public static String IS_REFRESH = "isRefresh";
    @BindView(R.id.ibt_back)
    ImageButton ibt_back;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.tvMail)
    TextView tvMail;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvHead)
    TextView tvHead;
    @BindView(R.id.tvApply)
    TextView tvApply;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvApplyTime)
    TextView tvApplyTime;
    @BindView(R.id.llApply)
    LinearLayout llApply;
    @BindView(R.id.ibtBack)
    ImageButton ibtBack;
    @BindView(R.id.root)
    NestedScrollView root;
    @BindView(R.id.tvHeadTType)
    TextView tvHeadTType;
    @BindView(R.id.llApplyNumber)
    LinearLayout llApplyNumber;
    @BindView(R.id.viewApplyNumber)
    View viewApplyNumber;
    @BindView(io.rong.imkit.R.id.tv_title)
    TextView tv_title;
    private InvoiceDetailsPresenter presenter;
    private String orderNo;
    private InvoiceDetailsPop invoiceDetailsPop;
    private boolean isRefresh;
    /**
     * -11 marks that no details have arrived yet. onSuccess replaces it with the result's delivery
     * type, and until then taps on the order row do nothing.
     */
    private int deliveryType = -11;

    /**
     * Launch helper. Pass isRefresh true when the list behind this screen should reload after the
     * user leaves through the back button.
     */
    public static void start(Context context, String orderNo, boolean isRefresh) {
        Intent starter = new Intent(context, InvoiceDetailActivity.class);
        starter.putExtra(ORDER_NO, orderNo);
        starter.putExtra(IS_REFRESH, isRefresh);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_invoice_detail, R.layout.title_default);

    }

    @Override
    public void initView() {
        super.initView();

        tv_title.setText("发票详情");
        // The popup and presenter are created only once, so a repeated initView call reuses them
        // instead of replacing them.
        if (invoiceDetailsPop == null) {
            invoiceDetailsPop = new InvoiceDetailsPop(this);
        }
        if (presenter == null) {
            presenter = new InvoiceDetailsPresenter(this);
        }
        orderNo = getIntent().getStringExtra(ORDER_NO);
        isRefresh = getIntent().getBooleanExtra(IS_REFRESH, false);
        // Requests the details as soon as the order number is read; the answer arrives in
        // onSuccess.
        presenter.getDetails(orderNo);

        // Hides the back button from the shared title layout and shows this page's own, which is
        // the one wired to onClick.
        ibt_back.setVisibility(View.GONE);
        ibtBack.setVisibility(View.VISIBLE);

    }

    @OnClick({R.id.llMoney, R.id.llOrder, R.id.ibtBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llMoney:
                if (!invoiceDetailsPop.isShowing()) {
                    invoiceDetailsPop.showAtLocation(root, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.llOrder:
                // Delivery type 1 opens the express order page, 2 the store delivery page and 3
                // the in-store page, each with the same order number. Any other value, including
                // the -11 default, starts nothing.
                if (deliveryType != -11) {
                    Intent intent = new Intent();
                    switch (deliveryType) {
                        case 1:
                            //跳转到快递订单详情页
                            intent.setClass(this, OrderDetailsExpressActivity.class);
                            intent.putExtra("orderNo", orderNo);
                            startActivity(intent, false);
                            break;
                        case 2:
                            //跳转到门店配送订单详情页
                            intent.setClass(this, OrderDetailsStoreDeliveryActivity.class);
                            intent.putExtra("orderNo", orderNo);
                            startActivity(intent, false);
                            break;
                        case 3:
                            //跳转到到店订单详情页
                            intent.setClass(this, OrderDetailsReachActivity.class);
                            intent.putExtra("orderNo", orderNo);
                            startActivity(intent, false);
                            break;
                    }
                }
                break;
            case R.id.ibtBack:
                // INVOICE_TYPE is posted only when the page was launched with isRefresh.
                // InvoiceFragment subscribes to it and auto-refreshes its list.
                if (isRefresh) {
                    AppEventBus.getInstance().post(EventBusCode.INVOICE_TYPE);
                }
                finishAnimation();
                break;
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(InvoiceDetailsResult result) {
        // A null result leaves every label as the layout set it.
        if (result != null) {
            deliveryType = result.getDeliveryType();
            tvMail.setText(result.getApplicationEmail());
            tvPhone.setText(result.getApplicationPhone());
            tvMoney.setText("¥" + MoneyUtil.toNormalMoney(result.getInvoiceFee()));
            // Applicant type 1 labels the title 企业 and shows the taxpayer number row and its
            // divider. Any other value shows 个人/事业单位 and hides both.
            tvHeadTType.setText(result.getInvoiceApplicantType() == 1 ? "企业" : "个人/事业单位");
            llApplyNumber.setVisibility(result.getInvoiceApplicantType() == 1 ? View.VISIBLE : View.GONE);
            viewApplyNumber.setVisibility(result.getInvoiceApplicantType() == 1 ? View.VISIBLE : View.GONE);
            // Only invoice type 1 sets a type label; other values keep the layout's text.
            if (result.getInvoiceType() == 1) {
                tvType.setText("电子发票");
            }
            tvContent.setText(result.getInvoiceContent());
            tvHead.setText(result.getInvoiceTitle());
            tvApply.setText(result.getTaxpayerId());
            tvApplyTime.setText(result.getCreateTime());
            // The billing time row appears only when the result carries a non-empty billing time.
            llApply.setVisibility(StringUtils.isEmpty(result.getBillingTime()) ? View.GONE : View.VISIBLE);
            if (!StringUtils.isEmpty(result.getBillingTime())) {
                tvStartTime.setText(result.getBillingTime());
            }
            // A positive backInvoiceSize takes priority over status and reports success with a
            // linked red offset invoice. Otherwise status 1 or 2 shows in progress, 3 shows
            // success, and any other value shows failure with the hint hidden. For example, status
            // 2 with backInvoiceSize 0 shows 开票中.
            if (result.getBackInvoiceSize() > 0) {
                tvStatus.setText("开票成功，且有关联售后单的对冲红票");
                tvHint.setText("请到邮箱中查看发票");
            } else {
                switch (result.getStatus()) {
                    case 1:
                    case 2:
                        tvStatus.setText("开票中");
                        tvHint.setText("电子发票将在24小时内开出，请耐心等待～");
                        break;
                    case 3:
                        tvStatus.setText("开票成功");
                        tvHint.setText("开票已成功，请到邮箱中查看");
                        break;
                    default:
                        tvStatus.setText("开票失败");
                        tvHint.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }
}
