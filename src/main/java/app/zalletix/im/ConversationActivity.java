/*
 * Screen that shows a title read from the launching intent's data URI and reacts to two clickable
 * views. One view only shows a toast, and the other opens a two-button hint dialog whose right
 * button dials a fixed number. Layout setup goes through BaseActivity's three-argument onCreate.
 * ButterKnife's @OnClick sends both clicks to onClick.
 */
package app.zalletix.im;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.UIHelper;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.utils.DialogUtils;
import app.zalletix.view.customeview.dialog.HintDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hotapk.fastandrutils.utils.FToastUtils;

public class ConversationActivity extends BaseActivity implements View.OnClickListener {

   @BindView(R.id.tv_title) TextView tv_title;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Passes both the content layout and the title bar layout to the base class overload, after
      // the standard super call.
      onCreate(savedInstanceState, R.layout.conversation, R.layout.title_im);
   }

   @Override
   public void initView() {
      super.initView();
      // The launching intent must carry a data URI, because getData() returns null without one and
      // this line would then throw.
      tv_title.setText(getIntent().getData().getQueryParameter("title"));
   }

   @Override
   public void initData() {
      super.initData();
   }

   @Override
   @OnClick({R.id.tv_conversation_activity_shop, R.id.tv_conversation_activity_phone})
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.tv_conversation_activity_shop:
            FToastUtils.init().show("跳转到门店");
            break;

         case R.id.tv_conversation_activity_phone:
            showDialog();
            break;
      }
   }

   /**
    * The left button only closes the dialog, the right button closes it and then dials, and the
    * centre callback does nothing.
    */
   private void showDialog() {
      final HintDialog hintDialog =
          DialogUtils.getInstance().getHintDialog(this, "010-00000000", "", "取消", "呼叫", null);
      hintDialog.setOnItemClickListener(new HintDialog.OnItemClickListener() {
         @Override public void onLeftClickListener() {
            hintDialog.dismiss();
         }

         @Override public void onRightClickListener() {
            hintDialog.dismiss();
            // This number is the same literal the dialog displays, so both must be changed
            // together.
            UIHelper.startToPhone(ConversationActivity.this, "010-00000000");
         }

         @Override public void onCentreClickListener() {

         }
      });
      hintDialog.show();
   }
}
