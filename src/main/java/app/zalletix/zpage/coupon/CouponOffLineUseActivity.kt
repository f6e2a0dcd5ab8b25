/*
 * Shows the couponDetailNo of the CouponNewVo passed in the intent as a barcode and a QR image,
 * then asks CouponDetailPresenter for the coupon's detail. The presenter answers through
 * showCouponDetail, which binds the answer. It opens the offline-use result page when the intent's
 * coupon has status 0 and couponHint is visible after binding. The refresh button repeats only the
 * detail request, at most once per 1.5 seconds.
 */
package app.zalletix.zpage.coupon

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.zalletix.R
import app.zalletix.helper.CouponTextFormatter
import app.zalletix.common.base.BaseActivity
import app.zalletix.common.ext.InternalIntent
import app.zalletix.common.utils.DisplayUtils
import app.zalletix.databinding.ActivityOffLineQrcodeBinding
import app.zalletix.model.javabean.CouponNewVo
import app.quanqiuwa.bussinessutils.utils.ZXingUtils

class CouponOffLineUseActivity : BaseActivity(), CouponDetailContract.CouponDetailView {

    private lateinit var presenter: CouponDetailPresenter
    private lateinit var bean : CouponNewVo

    companion object {
        /**
         * Stores the coupon under the key "bean", which initCouponData reads back, so both keys
         * must change together.
         */
        fun Context.startUseOffLineCouponPager(couponNewVo: CouponNewVo) {
            InternalIntent.internalStartActivity(
                this,
                CouponOffLineUseActivity::class.java, arrayOf(
                    ("bean" to couponNewVo)
                )
            )
        }
    }

    /**
     * binding is assigned only here, and initView and the callbacks all use it, so this must run
     * before them.
     */
    override fun setContentView(layoutResource: Int) {
        binding = DataBindingUtil.inflate(layoutInflater, layoutResource, null, false)
        setContentView(binding.root)
    }

    private lateinit var binding: ActivityOffLineQrcodeBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreate(savedInstanceState, R.layout.activity_off_line_qrcode, R.layout.title_default)
    }

    override fun initView() {
        super.initView()
        val title = findViewById<TextView>(R.id.tv_title)
        title.text = "优惠券核销码"
        title.typeface = Typeface.DEFAULT_BOLD
        findViewById<ImageButton>(R.id.ibt_back).setOnClickListener {
            finishAnimation()
        }
        binding.refreshButton.setOnClickListener(RefreshClickListener(binding.refreshButton, this))
        initCouponData()
    }

    private fun initCouponData() {
        presenter = CouponDetailPresenter(this, this)
        // A missing or differently typed extra makes this cast throw, so callers must add the
        // coupon extra, as startUseOffLineCouponPager does.
        bean = intent.getSerializableExtra("bean") as CouponNewVo
        // Both images are drawn once from the intent's coupon, and later detail answers do not
        // redraw them.
        showBarcode()
        showQrCode()
        loadCouponDetail()
    }

    private fun showQrCode(){
        //二维码
        val qrBitmap = ZXingUtils.createQRImage(bean.couponDetailNo, DisplayUtils.dp2px(200F),DisplayUtils.dp2px(200F))
        binding.setQrBitmap(qrBitmap)
    }

    /**
     * The barcode spans the screen width less 76 dp and is 88 dp high, while the QR image is a 200
     * dp square.
     */
    private fun showBarcode(){
        //条形码
        val barcodeBitmap = ZXingUtils.creatBarcode(
            this,
            bean.couponDetailNo,
            DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(76F),
            DisplayUtils.dp2px(88F),
            false
        )
        binding.setBarcodeBitmap(barcodeBitmap)
    }

    private fun loadCouponDetail(){
        presenter.getCouponDetail(bean.couponDetailNo)
    }

    override fun showCouponDetail(vo: CouponNewVo) {
        // The title is built from the intent's coupon fields, not from vo.
        binding.couponName.text = CouponTextFormatter.formatterTitle1Text(bean.type,bean.requiredMoney,bean.discountMoney,bean.discount)
        binding.setCouponVo(vo)
        // Applies vo now, so the check below reads the hint of this answer, not of the last one.
        binding.executePendingBindings()
        // Status is read from the intent's coupon, so a status changed in vo does not affect this
        // check.
        if (bean.couponDetailStatus == 0){
            if (binding.couponHint.visibility == View.VISIBLE){
                InternalIntent.internalStartActivity(this,CouponUseResultOfOffLineActivity::class.java, arrayOf())
            }
        }
    }

    class RefreshClickListener(private val refreshView : View, private val activity: CouponOffLineUseActivity) : View.OnClickListener{
        override fun onClick(view: View) {
            val currentMillis = System.currentTimeMillis()
            // An untagged view counts as time 0, so the first tap always passes, and only accepted
            // taps update the tag. For example, taps at t, t+1000 and t+1600 ms send requests only
            // at t and t+1600.
            val refreshTime = view.tag ?: 0L
            // This cast holds only while nothing else puts a non-Long value in this view's tag.
            val refreshLastMillis = refreshTime as Long
            if (currentMillis - refreshLastMillis >= 1500){
                activity.loadCouponDetail()
                refreshView.tag = currentMillis
            }
        }
    }
}
