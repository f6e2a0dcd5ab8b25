package app.zalletix.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

/**
 * The tab proxy with this package's builder names; the work is app.zalletix.proxy.TabProxy's.
 */
public class TabProxy {

    private final app.zalletix.proxy.TabProxy proxy;

    private TabProxy(app.zalletix.proxy.TabProxy proxy) {
        this.proxy = proxy;
    }

    public void setTitles(List<String> titles) {
        proxy.setTitleList(titles);
    }

    public void release() {
        proxy.destroy();
    }

    public static class Builder {
        private final app.zalletix.proxy.TabProxy.Builder builder = new app.zalletix.proxy.TabProxy.Builder();

        public Builder context(Context context) {
            builder.addContext(context);
            return this;
        }

        public Builder magicIndicator(MagicIndicator magicIndicator) {
            builder.addMagicIndicator(magicIndicator);
            return this;
        }

        public Builder viewPager(ViewPager viewPager) {
            builder.addViewPager(viewPager);
            return this;
        }

        public Builder titleView(IPagerTitleView titleView) {
            builder.addIPagerTitleView(titleView);
            return this;
        }

        public Builder pagerIndicator(IPagerIndicator pagerIndicator) {
            builder.addIPagerIndicator(pagerIndicator);
            return this;
        }

        public Builder adjustMode(boolean adjustMode) {
            builder.addIsAdjustMode(adjustMode);
            return this;
        }

        public TabProxy build() {
            return new TabProxy(builder.build());
        }
    }
}
