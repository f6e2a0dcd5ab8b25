/*
 * Collects and sends an invoice request for the order number passed as an extra. initView wires
 * the applicant radio group so that each switch shows or hides the company-only rows and refills
 * the fields. initData fetches the invoice form, whose content and rate tip go to the screen. save
 * checks the fields in order and stops at the first bad one with a toast. Otherwise it posts a
 * parameter map; on success it toasts, posts the invoice event and closes.
 */
package app.zalletix.zpage.invoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import app.zalletix.R;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.event.AppEventBus;
import app.zalletix.common.event.EventBusCode;
import app.zalletix.common.observable.DialogObserver;
import app.zalletix.h5.presenter.WebPageHandlePresenter;
import app.zalletix.model.javabean.InvoiceFormVo;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.commission.util.MoneyUtil;

/**
 * 申请开票: the electronic invoice of one order, for a company (title and taxpayer number, bank
 * and address optional) or a person (title only), sent to an e-mail address. The heads used
 * before fill the form. A request posts event 7, which shows the invoice records.
 */
public class BuildInvoiceActivity extends BaseActivity {

    /**
     * Intent extra key for the order number, written by start and read in initView.
     */
    public static final String ORDER_NO = "orderNo";
    /**
     * Applicant type codes: they are compared with each saved head's applicant type and sent as
     * invoiceApplicantType.
     */
    private static final int APPLICANT_COMPANY = 1;
    private static final int APPLICANT_PERSON = 2;

    ImageButton ibtBack;
    ImageButton ibt_back;
    TextView tv_title;
    TextView tvRates;
    TextView tvInvoiceContent;
    TextView tvClose;
    RadioGroup radioGroup;
    RadioButton radioCompany;
    RadioButton radioPerson;
    EditText edHead;
    EditText edDiscern;
    EditText edBack;
    EditText edBackAccount;
    EditText edBackAddress;
    EditText edMail;
    EditText edPhone;
    RelativeLayout constraintBack;
    RelativeLayout constraintBackAccount;
    RelativeLayout constraintAddress;
    RelativeLayout constraintDiscern;
    LinearLayout llNumber;

    private String orderNo;
    /**
     * Null until getInvoiceForm answers; fillTitle and the success toast both handle that case.
     */
    private InvoiceFormVo form;
    /**
     * Created on the first tap on the notice bar and reused on later taps.
     */
    private WebPageHandlePresenter webPageHandlePresenter;

    public static void start(Context context, String orderNo) {
        Intent starter = new Intent(context, BuildInvoiceActivity.class);
        starter.putExtra(ORDER_NO, orderNo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_build_invoice, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("申请开票");
        // The page's own back button replaces the title's.
        ibt_back.setVisibility(View.GONE);
        ibtBack.setVisibility(View.VISIBLE);
        orderNo = getIntent().getStringExtra(ORDER_NO);
        // The listener is set before setChecked, so that call runs it whenever it changes the
        // checked button. The company rows then show, and the fields are filled; they stay blank
        // while form is still null.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            showApplicant(applicantType());
            fillTitle();
        });
        radioCompany.setChecked(true);
    }

    @Override
    public void initData() {
        super.initData();
        // When the form arrives, fillTitle runs again for whichever type is checked at that
        // moment, so a saved head of that type replaces the blank fill.
        NetFactory.SERVICE_API.getInvoiceForm(orderNo)
                .subscribe(new DialogObserver<InvoiceFormVo>(this) {
                    @Override
                    public void onSuccess(InvoiceFormVo model) {
                        form = model;
                        tvInvoiceContent.setText(model.getInvoiceContent());
                        tvRates.setText(model.getRateTip());
                        fillTitle();
                    }
                });
    }

    /**
     * Anything but the person button counts as company, including the moment before any button is
     * checked.
     */
    private int applicantType() {
        return radioPerson.isChecked() ? APPLICANT_PERSON : APPLICANT_COMPANY;
    }

    /**
     * A person needs no taxpayer number, bank or address.
     */
    private void showApplicant(int type) {
        int company = type == APPLICANT_COMPANY ? View.VISIBLE : View.GONE;
        constraintDiscern.setVisibility(company);
        llNumber.setVisibility(company);
        constraintBack.setVisibility(company);
        constraintBackAccount.setVisibility(company);
        constraintAddress.setVisibility(company);
    }

    /**
     * Fills the form with the head of the chosen applicant type used before; blank without one.
     */
    private void fillTitle() {
        // The loop does not stop at a match, so with several heads of the same type the last one
        // in the list wins. For example, company heads A then B fill the form with B.
        InvoiceFormVo.Title title = null;
        if (form != null && form.getTitles() != null) {
            for (InvoiceFormVo.Title t : form.getTitles()) {
                if (t.getInvoiceApplicantType() == applicantType()) {
                    title = t;
                }
            }
        }
        // The five head fields are always overwritten, and blanked when no head matches. Mail and
        // phone are only set from a head; without one they keep what was typed, so switching type
        // does not clear them.
        edHead.setText(title == null ? "" : title.getInvoiceTitle());
        edDiscern.setText(title == null ? "" : title.getTaxpayerId());
        edBack.setText(title == null ? "" : title.getBankName());
        edBackAccount.setText(title == null ? "" : title.getBankAccount());
        edBackAddress.setText(title == null ? "" : title.getCompanyAddress());
        if (title != null) {
            edMail.setText(title.getApplicationEmail());
            edPhone.setText(title.getApplicationPhone());
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtBack:
                finishAnimation();
                break;
            case R.id.tvClose:
                // Closes the notice bar.
                findViewById(R.id.constraintClose).setVisibility(View.GONE);
                break;
            // Tapping the bar opens the page at Constants.INVOICE_RULE; its close text hides the
            // bar instead.
            case R.id.constraintClose:
                if (webPageHandlePresenter == null) {
                    webPageHandlePresenter = new WebPageHandlePresenter(this);
                }
                webPageHandlePresenter.startPage(Constants.INVOICE_RULE);
                break;
            case R.id.tvSave:
                save();
                break;
        }
    }

    /**
     * Any field changed: the save button is on once the required fields hold something.
     */
    public void afterTextChanged(Editable editable) {
        View save = findViewById(R.id.tvSave);
        // The null checks make the method do nothing when it is called before the views are bound.
        // Only emptiness after trimming is checked here: a person needs a title and a mail
        // address, a company also a taxpayer number. Formats are checked in save.
        if (save != null && edHead != null && edDiscern != null && edMail != null) {
            save.setEnabled(!isBlank(edHead) && !isBlank(edMail)
                    && (applicantType() == APPLICANT_PERSON || !isBlank(edDiscern)));
        }
    }

    private static boolean isBlank(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void save() {
        int type = applicantType();
        if (isBlank(edHead)) {
            showToast("请填写发票抬头");
            return;
        }
        // A company's taxpayer number must be 15 to 20 letters or digits. An 18-character
        // alphanumeric number passes; a 14-character one, or one containing a dash, fails.
        if (type == APPLICANT_COMPANY && !text(edDiscern).matches("[0-9A-Za-z]{15,20}")) {
            showToast("请填写正确的纳税人识别号");
            return;
        }
        // Uses Android's built-in e-mail pattern on the trimmed text.
        if (!Patterns.EMAIL_ADDRESS.matcher(text(edMail)).matches()) {
            showToast("请填写正确的邮箱地址");
            return;
        }
        // The phone is optional, but when given it must be a 1 followed by ten digits; ten digits
        // in all, or a leading 0, fails.
        if (!isBlank(edPhone) && !text(edPhone).matches("1\\d{10}")) {
            showToast("请填写正确的手机号");
            return;
        }
        // invoiceType is always 1. The phone is sent even when empty, as an empty string. Bank
        // name, account and address go only with a company, and may be empty strings.
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("invoiceType", 1);
        params.put("invoiceApplicantType", type);
        params.put("invoiceTitle", text(edHead));
        params.put("applicationEmail", text(edMail));
        params.put("applicationPhone", text(edPhone));
        if (type == APPLICANT_COMPANY) {
            params.put("taxpayerId", text(edDiscern));
            params.put("bankName", text(edBack));
            params.put("bankAccount", text(edBackAccount));
            params.put("companyAddress", text(edBackAddress));
        }
        NetFactory.SERVICE_API.applyInvoice(params)
                .subscribe(new DialogObserver<String>(this) {
                    @Override
                    public void onSuccess(String model) {
                        // The fee is shown only when the form has loaded; form.getInvoiceFee()
                        // goes through MoneyUtil.toNormalMoney before display.
                        showToast(form == null ? "申请成功" : "申请成功，开票金额¥" + MoneyUtil.toNormalMoney(form.getInvoiceFee()));
                        AppEventBus.getInstance().post(EventBusCode.INVOICE_TYPE);
                        finishAnimation();
                    }
                });
    }
}
