/*
 * Shows the user's coupons as three tabs of CouponUseTypeFragment pages in a ViewPager, with a
 * MagicIndicator driving the tabs through TabProxy. The companion entry points launch the activity
 * with or without an "index" extra. initView reads that extra into selectedIndex, and initData
 * builds the pager adapter and then calls setupTabs, which moves to that tab. binding is assigned
 * in setContentView and must exist before initView and initData use it, and the tabProxy built in
 * setupTabs is released in onDestroy.
 */
package app.zalletix.zpage.coupon

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import android.support.v4.view.ViewPager

import app.zalletix.R
import app.zalletix.common.base.BaseActivity
import app.zalletix.common.ext.InternalIntent
import app.zalletix.proxy.TabProxy
import app.zalletix.databinding.ActivityMyCouponBinding
import app.zalletix.zpage.me.adapter.MeFragmentAdapter

import com.belrotia.point.BuriedPointTracker

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class CouponNewActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startMyCouponPager()
        }
        fun Context.startMyCouponPager() {
            InternalIntent.internalStartActivity(this, CouponNewActivity::class.java, arrayOf())
        }
        /**
         * Passes index 2, so the activity opens on the third tab, whose fragment is created with
         * type 2.
         */
        fun Context.startMyLineOffCouponPager(){
            InternalIntent.internalStartActivity(this,CouponNewActivity::class.java, arrayOf(Pair("index",2)))
        }
    }


    private lateinit var binding: ActivityMyCouponBinding
    private var selectedIndex = 0
    private lateinit var tabProxy: TabProxy

    private val titles = arrayListOf("全部", "线上券", "线下券")
    /**
     * This order must match titles: the fragment created with type i appears under titles[i] in
     * the pager.
     */
    private val fragments = arrayListOf(
        CouponUseTypeFragment.newInstance(0,false),
        CouponUseTypeFragment.newInstance(1,false),
        CouponUseTypeFragment.newInstance(2,false),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreate(savedInstanceState, R.layout.activity_my_coupon, R.layout.title_default)
    }

    /**
     * Inflates the requested layout through data binding and stores it in binding; the call below
     * takes a View, so it reaches the View overload instead of calling itself again.
     */
    override fun setContentView(layoutResID: Int) {
        binding = DataBindingUtil.inflate(layoutInflater,layoutResID,null,false)
        setContentView(binding.root)
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(io.rong.imkit.R.id.tv_title).apply {
            text = "我的卡券"
            typeface = Typeface.DEFAULT_BOLD
        }
        selectedIndex = intent.getIntExtra("index",0)

        binding.tvUseRecord.visibility = View.VISIBLE
        setupListeners()
    }

    private fun setupListeners(){
        findViewById<ImageButton>(R.id.ibt_back).setOnClickListener {
            finishAnimation()
        }
        // ignore repeated clicks within 1.5 seconds
        binding.tvUseRecord.setOnClickListener {
            // The view's tag holds the time of the last accepted click, and a missing tag counts
            // as 0, so the first click always opens the record page. A click 1000 ms after an
            // accepted one is dropped, while a click at 1600 ms opens the page and updates the
            // stored time.
            val lastClickTime: Long = (it.tag ?: 0L) as Long
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= 1500) {
             CouponUseRecordActivity.start(this)
             it.tag = currentTime
            }
        }
    }

    override fun initData() {
        super.initData()
        binding.vpMyCouponDetails.apply {
            // Setting the limit to the page count (3) keeps every tab's fragment alive instead of
            // rebuilding it after it is swiped away.
            offscreenPageLimit = fragments.size
            adapter = MeFragmentAdapter(supportFragmentManager, fragments.toList(),titles)
        }
        setupTabs(binding.magicMyCouponIndicator, binding.vpMyCouponDetails)
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause under the same "coupon_view" key, so each period the
        // page is visible gets reported.
        BuriedPointTracker.getInstance().onPageStart("coupon_view");
    }

    override fun onPause() {
        super.onPause()
        BuriedPointTracker.getInstance().onPageEnd("coupon_view");
    }


    private fun setupTabs(indicator: MagicIndicator, pager: ViewPager) {

        val titleView = ColorTransitionPagerTitleView(this).apply {
            normalColor = Color.parseColor(resources.getString(R.string.color_999))
            selectedColor = Color.parseColor(resources.getString(R.string.tv_color_222))
            // This size is in sp, so it follows screen density and the user's font scale.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        val linePagerIndicator =
            LinePagerIndicator(this).apply {
                mode = 2
                lineWidth= 50f
                yOffset = 22f
                setColors(Color.parseColor(resources.getString(R.string.main_color)))
                roundRadius = 5f
            }
        tabProxy = TabProxy.Builder()
            .addContext(this)
            .addMagicIndicator(indicator)
            .addViewPager(pager)
            .addIPagerTitleView(titleView)
            .addIPagerIndicator(linePagerIndicator)
            .addIsAdjustMode(true)
            .build()
        tabProxy.setTitleList(titles)
        // Index 0 is already the pager's first page, so only other values from the intent extra
        // change the current page.
        if(selectedIndex!=0) pager.currentItem = selectedIndex
    }

    override fun onDestroy() {
        super.onDestroy()
        tabProxy.destroy()
    }
}
