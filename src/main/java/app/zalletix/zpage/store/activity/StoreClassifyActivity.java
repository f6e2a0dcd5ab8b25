package app.zalletix.zpage.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.zpage.store.fragment.StoreClassifyFragment;

/**
 * The store's category page as a screen of its own, with a back button. The category to open
 * is taken from App.catageCode.
 */
public class StoreClassifyActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, StoreClassifyActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_home_container, 0);
        if (savedInstanceState == null) {
            StoreClassifyFragment fragment = new StoreClassifyFragment();
            fragment.showBack();
            getSupportFragmentManager().beginTransaction().add(R.id.home_container, fragment).commit();
        }
    }
}
