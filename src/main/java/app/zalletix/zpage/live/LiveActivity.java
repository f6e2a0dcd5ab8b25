/*
 * Drives the live room screen through LivePresenter. initData requests the live configuration and
 * entry to the room together, and each answer comes back through a LiveContact.View callback.
 * Entering fills the title and messages, then asks for the room's goods and like count; the config
 * answer starts the live SDK. Leaving only sends the request: the screen finishes when leaveLive
 * is called back, or at once when entry fails.
 */
package app.zalletix.zpage.live;

import android.os.Bundle;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.utils.DialogUtils;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.CommondEntity;
import app.zalletix.entity.resulte.LiveBean;
import app.zalletix.model.javabean.LiveConfigBean;
import app.zalletix.zpage.live.contact.LiveContact;
import app.zalletix.zpage.live.dialog.SendMsgDialog;
import app.zalletix.zpage.live.dialog.ShopListDialog;
import app.zalletix.zpage.live.presenter.LivePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room of the extra "liveId" (int). This device plays no live video: the room shows its
 * name, likes, goods and messages, and a comment can be sent. Closing it tells the server.
 */
public class LiveActivity extends BaseActivity implements LiveContact.View {

    private LivePresenter presenter;
    private int liveId;
    private LiveBean room;
    private final List<String> messages = new ArrayList<>();
    private final List<CategoryCommoditiesResult.ListBean> goods = new ArrayList<>();
    private TextView titleView;
    private TextView likeView;
    private TextView goodsView;
    private TextView messagesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_live, 0);
    }

    @Override
    public void initView() {
        super.initView();
        titleView = findViewById(R.id.live_title);
        likeView = findViewById(R.id.live_like);
        goodsView = findViewById(R.id.live_goods);
        messagesView = findViewById(R.id.live_messages);
        findViewById(R.id.live_close).setOnClickListener(v -> leave());
        goodsView.setOnClickListener(v -> {
            // Before the room has been entered, the dialog gets an empty title and whatever goods
            // are held, possibly none.
            ShopListDialog dialog = DialogUtils.getInstance().getShopListDialog(room == null ? "" : room.getTitle());
            dialog.setList(goods);
            dialog.show(getSupportFragmentManager(), "shopList");
        });
        findViewById(R.id.live_send).setOnClickListener(v -> {
            SendMsgDialog dialog = DialogUtils.getInstance().getSendMsgDialog();
            // The message is shown locally right after sendMsg is called, without waiting for any
            // answer.
            dialog.setOnSendListener(msg -> {
                presenter.sendMsg(liveId, msg);
                messages.add(msg);
                showMessages();
            });
            dialog.show(getSupportFragmentManager(), "sendMsg");
        });
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra gives room 0, which is still sent in both requests below.
        liveId = getIntent().getIntExtra("liveId", 0);
        presenter = new LivePresenter(this, this);
        // The two requests are independent, so their answers may arrive in either order.
        presenter.getLiveConfig();
        presenter.getEnterLive(liveId);
    }

    @Override
    public void onLiveConfigSuccess(LiveConfigBean liveConfigBean) {
        presenter.initLiveSDK(liveConfigBean);
    }

    @Override
    public void enterLive(LiveBean liveBean) {
        room = liveBean;
        titleView.setText(liveBean.getTitle());
        // The room's own message list replaces the local one; a null list from the server leaves
        // it empty.
        messages.clear();
        if (liveBean.getMessages() != null) {
            messages.addAll(liveBean.getMessages());
        }
        showMessages();
        // Goods are requested by the room's store id and likes by its group id, both together with
        // this screen's liveId.
        presenter.getShopList(liveBean.getStoreId(), liveId);
        presenter.getLike(liveId, liveBean.getGroupId());
    }

    @Override
    public void enterLiveError(String code, String msg) {
        showToast(msg);
        finish();
    }

    @Override
    public void showShopList(CommondEntity commondEntity) {
        goods.clear();
        if (commondEntity.getList() != null) {
            goods.addAll(commondEntity.getList());
        }
        // The goods button shows only the count, through the promotion_live_goods format string.
        goodsView.setText(getString(R.string.promotion_live_goods, goods.size()));
    }

    @Override
    public void onLikeSuccess(Integer likes) {
        likeView.setText(getString(R.string.promotion_live_likes, likes));
    }

    @Override
    public void leaveLive() {
        finish();
    }

    /**
     * Back does not close the screen at once: like the close button, it asks the server to leave
     * and waits for leaveLive.
     */
    @Override
    public void onBackPressed() {
        leave();
    }

    /**
     * Tells the server; the room closes on its answer.
     */
    private void leave() {
        presenter.getLeaveLive(liveId);
    }

    /**
     * Joins the messages one per line; trim then removes the final newline and any surrounding
     * spaces. For example, ["hi", "ok"] shows as "hi\nok".
     */
    private void showMessages() {
        StringBuilder text = new StringBuilder();
        for (String msg : messages) {
            text.append(msg).append('\n');
        }
        messagesView.setText(text.toString().trim());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is set only in initData, hence the null check.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
