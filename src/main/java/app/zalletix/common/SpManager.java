/*
 * Reads and writes locally kept settings and account details in one SharedPreferences file. These
 * cover withdrawal accounts (bank, Alipay, WeChat), the invoice title, hot-search text, feature
 * switches, the category style, and Gson-serialised channel config, matched store and
 * store-selection extra. init must run before getInstance, which otherwise returns null. Every
 * write uses apply(), so later reads see the value at once while the disk write finishes in the
 * background. String getters fall back to "", and each flag has its own default.
 */
package app.zalletix.common;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.zalletix.entity.resulte.ChannelConfig;
import app.zalletix.entity.resulte.HomePageEntity;
import app.zalletix.entity.resulte.StoreSelectEntity;

import com.google.gson.Gson;

/**
 * 用于存储部分策略信息,如果需要本地存储，可以都放在这里
 */
public class SpManager {

    /**
     * "bankno" and "banknumber" are separate entries, read by getBankNo and getBankNumber;
     * swapping the keys would exchange the two values.
     */
    private static final String SP_KEY_BANK_BRANCH = "bankBranch";
    private static final String SP_KEY_BANK_NO = "bankno";
    private static final String SP_KEY_BANK_NUMBER = "banknumber";
    private static final String SP_KEY_BANK_NAME = "bankName";

    private static final String SP_KEY_BANK_IDCARD_NAME = "bankIdCardName";

    private static final String SP_KEY_ALIPAY_ACCOUNT = "alipayaccount";
    private static final String SP_KEY_ALIPAY_NAME = "alipayname";//支付宝开户人姓名
    //发票抬头key
    private static final String SP_KEY_INVOICE = "invoice";

    /**
     * 微信的账号和姓名
     */
    private static final String SP_KEY_WX_ACCOUNT = "wxaccount";
    private static final String SP_KEY_WX_NAME = "wxname";
    //余额的key值
    private static final String SP_KEY_BALANCE = "balance";
    //积分的key值
    private static final String SP_KEY_INTEGRAL = "Integral";
    //搜索最热key值
    private static final String SP_KEY_HOT_SEARCH = "hot_search";

    //是否分享立即评论
    private static final String SP_KEY_EVALUATION = "isOpenEvaluation";

    //是否展示宠物卡
    private static final String SP_KEY_PET_CARD = "petCard";
    //是否有关闭门店申请
    private static final String SP_KEY_CLOSE_APPLY = "close_apply";
    //自提单取消是否需要天数
    private static final String SP_KEYSELF_PICK_CANCEL = "self_pick_cancel";
    //价格说明url
    private static final String SP_KEY_PET_PRICE_EXPLAIN = "priceExplain";
    //分类页的样式
    private static final String SP_KEY_STORE_CLASSIFY_STYLE = "store_classify_style";
    //频道的配置信息
    private static final String SP_KEY_CHANNEL_CONFIG = "channel_config";
    //当前匹配的门店
    private static final String SP_KEY_MATCH_STORE = "match_store";
    /**
     * Set by init; each call swaps in a new instance bound to the given preferences.
     */
    private static SpManager INSTANCE;
    private final SharedPreferences sharedPreferences;
    /**
     * Serialises the JSON-backed entries: channel config, matched store and store-selection extra.
     */
    private Gson gson = new Gson();

    private SpManager(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }


    public static void init(SharedPreferences sharedPreferences) {
        INSTANCE = new SpManager(sharedPreferences);
    }


    public static SpManager getInstance() {
        return INSTANCE;
    }


    //银行账号的方法
    public void keepBankNumber(String bankNo) {
        // Writes under "banknumber", while keepBankNo writes under "bankno", so the two values
        // never overwrite each other.
        sharedPreferences
                .edit()
                .putString(SP_KEY_BANK_NUMBER, bankNo)
                .apply();
    }

    public String getBankNumber() {
        // Returns "" when nothing was saved, so callers test for emptiness rather than null.
        return sharedPreferences.getString(SP_KEY_BANK_NUMBER, "");
    }

    //银行卡号的方法
    public void keepBankNo(String bankNo) {
        sharedPreferences
                .edit()
                .putString(SP_KEY_BANK_NO, bankNo)
                .apply();
    }

    public String getBankNo() {
        return sharedPreferences.getString(SP_KEY_BANK_NO, "");
    }


    //开户银行名称
    public String getBankName() {
        return sharedPreferences.getString(SP_KEY_BANK_NAME, "");
    }

    public void keepBankName(String bankName) {
        sharedPreferences
                .edit()
                .putString(SP_KEY_BANK_NAME, bankName)
                .apply();
    }

    //银行开户支行
    public String getBankBranch() {
        return sharedPreferences.getString(SP_KEY_BANK_BRANCH, "");
    }

    public void keepBankBranch(String bankBranch) {
        sharedPreferences
                .edit()
                .putString(SP_KEY_BANK_BRANCH, bankBranch)
                .apply();
    }


    //银行开户姓名
    public String getBankIdCardName() {
        return sharedPreferences.getString(SP_KEY_BANK_IDCARD_NAME, "");
    }

    public void keepBankIdCardName(String idcardName) {
        sharedPreferences
                .edit()
                .putString(SP_KEY_BANK_IDCARD_NAME, idcardName)
                .apply();
    }

    //支付宝账号
    public String getAlipayAccount() {
        return sharedPreferences.getString(SP_KEY_ALIPAY_ACCOUNT, "");
    }

    public void keepAlipayAccount(String account) {
        sharedPreferences
                .edit()
                .putString(SP_KEY_ALIPAY_ACCOUNT, account)
                .apply();
    }


    ///微信账号
    public String getWxAccount() {
        return sharedPreferences.getString(SP_KEY_WX_ACCOUNT, "");
    }

    public void keepWxAccount(String account) {
        sharedPreferences
                .edit()
                .putString(SP_KEY_WX_ACCOUNT, account)
                .apply();
    }

    //微信名字
    public String getWxName() {
        return sharedPreferences.getString(SP_KEY_WX_NAME, "");
    }

    public void keepWxName(String account) {
        sharedPreferences
                .edit()
                .putString(SP_KEY_WX_NAME, account)
                .apply();
    }

    //发票抬头
    public String getInvoice() {
        return sharedPreferences.getString(SP_KEY_INVOICE, "");
    }

    public void keepInvoice(String account) {
        sharedPreferences
                .edit()
                .putString(SP_KEY_INVOICE, account)
                .apply();
    }


    //支付宝账号名字
    public String getAlipayName() {
        return sharedPreferences.getString(SP_KEY_ALIPAY_NAME, "");
    }

    public void keepAlipayName(String account) {
        sharedPreferences
                .edit()
                .putString(SP_KEY_ALIPAY_NAME, account)
                .apply();
    }

    public String getHotSearch() {
        // Returned exactly as stored, as one raw string.
        return sharedPreferences.getString(SP_KEY_HOT_SEARCH, "");
    }

    public void keepHotSearch(String hotSearch) {
        sharedPreferences
                .edit()
                .putString(SP_KEY_HOT_SEARCH, hotSearch)
                .apply();
    }

    //账号余额是否开通
    public void keepBalance(boolean isOpenBalance) {
        sharedPreferences
                .edit()
                .putBoolean(SP_KEY_BALANCE, isOpenBalance)
                .apply();
    }

    public Boolean getIsOpenBalance() {
        // Defaults to true, so balance counts as open until false is saved.
        return sharedPreferences.getBoolean(SP_KEY_BALANCE, true);
    }


    //账号积分是否开通
    public void keepIntegral(boolean isOpenBalance) {
        sharedPreferences
                .edit()
                .putBoolean(SP_KEY_INTEGRAL, isOpenBalance)
                .apply();
    }

    public Boolean getIsOpenIntegral() {
        // Also defaults to true. keepChannelConfig overwrites this key with the config's
        // integral-mall switch.
        return sharedPreferences.getBoolean(SP_KEY_INTEGRAL, true);
    }


    //是否分享立即评论
    public void keepOpenEvaluation(boolean isOpenEvaluation) {
        sharedPreferences
                .edit()
                .putBoolean(SP_KEY_EVALUATION, isOpenEvaluation)
                .apply();

    }

    public Boolean getIsOpenEvaluation() {
        // Defaults to false until a value is saved.
        return sharedPreferences.getBoolean(SP_KEY_EVALUATION, false);
    }


    //是否展示宠物卡
    public void keepOpenPetCard(boolean isOpenPetCard) {
        sharedPreferences
                .edit()
                .putBoolean(SP_KEY_PET_CARD, isOpenPetCard)
                .apply();

    }

    public Boolean getIsOpenPetCard() {
        // Defaults to false, like every switch here except balance and integral.
        return sharedPreferences.getBoolean(SP_KEY_PET_CARD, false);
    }


    //是否有关闭门店申请
    public boolean getHasCloseLeader() {
        // Defaults to false. LoginManager.logout also writes false here, so the flag does not
        // survive a sign-out.
        return sharedPreferences.getBoolean(SP_KEY_CLOSE_APPLY, false);
    }

    public void keepHasCloseLeader(boolean close) {
        sharedPreferences
                .edit()
                .putBoolean(SP_KEY_CLOSE_APPLY, close)
                .apply();
    }

    //自提单取消是否需要天数
    public boolean getIsSelfPickOrderCancelDays() {
        // Defaults to false until keepisSelfPickOrderCancelDays saves a value.
        return sharedPreferences.getBoolean(SP_KEYSELF_PICK_CANCEL, false);
    }

    public void keepisSelfPickOrderCancelDays(boolean close) {
        sharedPreferences
                .edit()
                .putBoolean(SP_KEYSELF_PICK_CANCEL, close)
                .apply();
    }


    //价格说明url
    public String getPriceExplain() {
        // Returns "" when no URL was saved.
        return sharedPreferences.getString(SP_KEY_PET_PRICE_EXPLAIN, "");
    }

    public void keepPriceExplain(String priceUrl) {
        sharedPreferences
                .edit()
                .putString(SP_KEY_PET_PRICE_EXPLAIN, priceUrl)
                .apply();
    }

    //分类页 样式
    public void keepStoreClassifyStyle(int categoryStyle) {
        sharedPreferences
                .edit()
                .putInt(SP_KEY_STORE_CLASSIFY_STYLE, categoryStyle)
                .apply();
    }

    public int getStoreClassifyStyle() {
        // Returns 1 when no style has been saved.
        return sharedPreferences.getInt(SP_KEY_STORE_CLASSIFY_STYLE, 1);
    }

    //保存频道的配置信息，同时保存积分商城开关
    public void keepChannelConfig(ChannelConfig configVo) {
        // A null config is ignored, and the earlier JSON and integral flag stay as they were.
        // Otherwise the integral switch is written right after the JSON, so getIsOpenIntegral
        // follows the latest saved config.
        if (configVo != null && gson != null) {
            sharedPreferences
                    .edit()
                    .putString(SP_KEY_CHANNEL_CONFIG, gson.toJson(configVo))
                    .apply();
            keepIntegral(configVo.isOpenIntegralMall());
        }
    }

    public ChannelConfig getChannelConfig() {
        // Returns null when nothing is stored. Otherwise the JSON is parsed on every call, so each
        // call returns a new ChannelConfig object.
        String config = sharedPreferences.getString(SP_KEY_CHANNEL_CONFIG, "");
        if (!TextUtils.isEmpty(config) && gson != null) {
            return gson.fromJson(config, ChannelConfig.class);
        } else {
            return null;
        }
    }

    //当前匹配门店的存储
    public void keepCurrentStore(HomePageEntity.MatchedStore config) {
        // A null store writes nothing, so the last matched store stays; no method in this class
        // removes that entry.
        if (config != null && gson != null) {
            sharedPreferences
                    .edit()
                    .putString(SP_KEY_MATCH_STORE, gson.toJson(config))
                    .apply();
        }
    }

    public HomePageEntity.MatchedStore getCurrentStore() {
        // Returns null when no store has been saved. Gson throws JsonSyntaxException if the stored
        // text is not valid JSON.
        String config = sharedPreferences.getString(SP_KEY_MATCH_STORE, "");
        if (!TextUtils.isEmpty(config) && gson != null) {
            return gson.fromJson(config, HomePageEntity.MatchedStore.class);
        } else {
            return null;
        }
    }


    /**
     * 临时存储首页选择门店的extra数据，返回的时候用。
     */
    private static final String SP_KEY_STORE_SELECT_EXTRA = "store_select_extra";
    /**
     * A null argument writes nothing, so the stored extra stays until it is overwritten and can be
     * read back on return.
     */
    public void keepStoreSelectExtra(StoreSelectEntity config) {
        if (config != null && gson != null) {
            sharedPreferences
                    .edit()
                    .putString(SP_KEY_STORE_SELECT_EXTRA, gson.toJson(config))
                    .apply();
        }
    }

    /**
     * Returns null when nothing is saved; otherwise returns a new object parsed from the stored
     * JSON.
     */
    public StoreSelectEntity getStoreSelectExtra() {
        String config = sharedPreferences.getString(SP_KEY_STORE_SELECT_EXTRA, "");
        if (!TextUtils.isEmpty(config) && gson != null) {
            return gson.fromJson(config, StoreSelectEntity.class);
        } else {
            return null;
        }
    }
}
