/*
 * Loads the address list through AddressListPresenter, and the presenter reports back through the
 * AddressListView methods below. The list is requested again on every resume and after each delete
 * or default-address change, so it follows edits made elsewhere. Tapping a row sends that address
 * as JSON to BuildAddressActivity. The add button opens the same activity without it.
 */
package app.zalletix.zpage.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.model.javabean.addressbean.AddressListBean;
import app.zalletix.presenter.address.AddressListPresenter;
import app.zalletix.presenter.address.AddressListView;
import app.zalletix.zpage.address.adapter.AddressManagementListAdapter;

/**
 * The account's delivery addresses: each opens BuildAddressActivity to edit it, the button adds
 * one. The list is loaded again whenever the screen shows.
 */
public class AddressManagementActivity extends BaseActivity implements AddressListView {

    private AddressManagementListAdapter addressAdapter;
    private AddressListPresenter addressListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity's overload, given the page layout and the title bar layout; initView below
        // finds the title and list in them.
        onCreate(savedInstanceState, R.layout.activity_address_management, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("收货地址");
        RecyclerView recyclerView = findViewById(R.id.rv_address_management);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; showAddressList fills the list once the presenter answers.
        addressAdapter = new AddressManagementListAdapter(null);
        addressAdapter.setOnClickListener(address -> {
            Intent intent = new Intent(this, BuildAddressActivity.class);
            // The tapped address is passed as a Gson JSON string under "address". The add button
            // below sends no extra.
            intent.putExtra("address", new Gson().toJson(address));
            startActivity(intent, false);
        });
        recyclerView.setAdapter(addressAdapter);
        findViewById(R.id.btn_address_management_add).setOnClickListener(v ->
                startActivity(new Intent(this, BuildAddressActivity.class), false));
        addressListPresenter = new AddressListPresenter(this, this);
        // Registers the presenter in BaseActivity's presenters list.
        presenters.add(addressListPresenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after initView has created the presenter, and on every return to this screen.
        addressListPresenter.requestAddressList(null);
    }

    @Override
    public void showAddressList(List<AddressListBean> addressList) {
        addressAdapter.setNewData(addressList);
    }

    @Override
    public void onDeleteSuccess(String msg) {
        showToast(msg);
        addressListPresenter.requestAddressList(null);
    }

    @Override
    public void setDefaultAddress(String msg) {
        showToast(msg);
        addressListPresenter.requestAddressList(null);
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void hintLoadingDialog() {
        hintLoading();
    }

    /**
     * Only hides the loading dialog: no message is shown, and the list keeps what it had.
     */
    @Override
    public void onError(String msg) {
        hintLoading();
    }
}
