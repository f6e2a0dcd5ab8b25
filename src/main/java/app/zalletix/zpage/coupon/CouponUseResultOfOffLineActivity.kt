/*
 * Shows the offline coupon-use result, then opens CouponNewActivity after a three-second countdown
 * or when the layout's back button or the title bar's back button is tapped. The countdown runs in
 * countdownScope on the main thread and is cancelled in onDestroy. All three exits go through
 * openCouponNewPage, which builds the intent with the clearTop and singleTop helpers.
 */
package app.zalletix.zpage.coupon

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.zalletix.R
import app.zalletix.common.base.BaseActivity
import app.zalletix.common.ext.InternalIntent
import app.zalletix.common.ext.IntentExtKt
import app.zalletix.databinding.ActivityOffLineCouponUseSuccessBinding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CouponUseResultOfOffLineActivity : BaseActivity() {

    private lateinit var binding : ActivityOffLineCouponUseSuccessBinding
    // The countdown's scope, cancelled in onDestroy (the support activity's lifecycle has no
    // coroutine scope of its own).
    private val countdownScope = MainScope()
    companion object {
    }

    override fun setContentView(layoutResource: Int) {
        binding = DataBindingUtil.inflate(layoutInflater, layoutResource, null, false)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreate(
            savedInstanceState,
            R.layout.activity_off_line_coupon_use_success,
            R.layout.title_default
        )
    }

    override fun initView() {
        super.initView()
        val title = findViewById<TextView>(R.id.tv_title)
        title.text = "核销结果"
        title.typeface = Typeface.DEFAULT_BOLD
        bindClickListeners()
        startCountdown()
    }

    private fun bindClickListeners() {
        binding.backButton.setOnClickListener(BackClickListener(binding.backButton,this))
        isCustomerDealBackClick(true)
        findViewById<ImageButton>(R.id.ibt_back).setOnClickListener {
            openCouponNewPage()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun startCountdown(){
        // MainScope runs on the main dispatcher, so the coroutine may set view text directly.
        countdownScope.launch {
            // Shows 3s, 2s and 1s for one second each. The page opens only after the third delay,
            // when second is 2, about three seconds after start.
            for (second in 0..2){
                binding.backSecondText.text = "${3 - second}s"
                delay(1000L)
                if (second == 2){
                    openCouponNewPage()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling interrupts any pending delay, so the countdown neither updates the destroyed
        // view nor opens the page afterwards.
        countdownScope.cancel()
    }

    private fun openCouponNewPage() {
        this@CouponUseResultOfOffLineActivity.startActivity(
            IntentExtKt.clearTop(IntentExtKt.singleTop(InternalIntent.createIntent(this, CouponNewActivity::class.java, arrayOf())))
        )
    }

    /**
     * Ignores taps within 1500 ms of the last accepted one. The untagged first tap counts as time
     * 0 and always passes.
     */
    class BackClickListener(private val refreshView : View, private val activity: CouponUseResultOfOffLineActivity) : View.OnClickListener{
        override fun onClick(view: View) {
            val currentMillis = System.currentTimeMillis()
            val refreshTime = view.tag ?: 0L
            val refreshLastMillis = refreshTime as Long
            if (currentMillis - refreshLastMillis >= 1500){
                activity.openCouponNewPage()
                refreshView.tag = currentMillis
            }
        }
    }

}
