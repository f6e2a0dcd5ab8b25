/*
 * Puts a SearchFiltrateLayout inside a popup and passes its filter and reset events, plus the
 * popup's own dismissal, to the OnPopFiltrateListener given at construction. initListener uses the
 * view that initView finds, so initView must run first. The listener may be null, because every
 * relay checks for null.
 */
package app.zalletix.view.customeview.pop;

import android.content.Context;
import android.widget.PopupWindow;

import app.zalletix.R;
import app.zalletix.view.controls.SearchFiltrateLayout;
import app.quanqiuwa.bussinessutils.base.BasePopupWindow;

/**
 * PopupWindow 筛选控件
 */
public class FiltratePopWindow extends BasePopupWindow {

    private SearchFiltrateLayout searchFiltrateLayout;

    private OnPopFiltrateListener onPopFiltrateListener;

    public FiltratePopWindow(Context context, int animationStyle, OnPopFiltrateListener onPopFiltrateListener) {
        super(context, R.layout.pop_search_filtrate,animationStyle);
        this.onPopFiltrateListener=onPopFiltrateListener;
    }


    @Override
    public void initView() {
     // The inflated layout must contain this id, otherwise initListener fails when it attaches
     // callbacks to a null view.
     searchFiltrateLayout= mContentView.findViewById(R.id.searchFiltrateLayout);
    }

    @Override
    public void initListener() {
        searchFiltrateLayout.setOnFiltrateListener(new SearchFiltrateLayout.OnFiltrateListener() {
            @Override
            public void onFiltrate() {
              if(onPopFiltrateListener!=null){
                  onPopFiltrateListener.onPopFiltrate();
              }
            }
            @Override
            public void onReset() {
                if(onPopFiltrateListener!=null){
                    onPopFiltrateListener.onPopReset();
                }
            }
        });
        setOnDismissListener();
    }


    /**
     * Private overload with no argument. PopupWindow keeps only one dismiss listener, so this
     * replaces any dismiss listener set earlier.
     */
    private void setOnDismissListener() {
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                  if(onPopFiltrateListener!=null){
                      onPopFiltrateListener.onPopDismiss();
                  }
                }
        });
    }


    /**
     * onPopDismiss is called on every dismissal, whatever caused it.
     */
    public interface OnPopFiltrateListener{
        void onPopReset();
        void onPopFiltrate();
        void onPopDismiss();
    }

}
