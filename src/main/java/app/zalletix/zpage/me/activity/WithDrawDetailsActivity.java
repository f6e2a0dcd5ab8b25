package app.zalletix.zpage.me.activity;

import app.zalletix.zpage.commission.WithDrawRecordActivity;

/**
 * 提现明细: the withdrawal records, as WithDrawRecordActivity lists them.
 */
public class WithDrawDetailsActivity extends WithDrawRecordActivity {
}
