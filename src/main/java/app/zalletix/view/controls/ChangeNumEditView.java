/*
 * Shows a quantity stepper made of a minus button, an editable number field and a plus button,
 * styled from two optional drawable attributes. Plus and minus clicks read the field, step the
 * count within mMinNum and mMaxNum, write it back and report it to the listener. A text watcher
 * checks each edit: it replaces a leading zero with 1, caps values above a positive maximum and
 * restyles both button icons. Call setNumConstraint before use, because both bounds start at 0 and
 * the plus click only steps below mMaxNum.
 */
package app.zalletix.view.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import app.zalletix.R;
import app.quanqiuwa.bussinessutils.utils.BaseParser;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

public class ChangeNumEditView extends FrameLayout implements View.OnClickListener {
    private OnEditNumChangeListener mListener;

    private ImageButton mIncreaseBtn;
    private ImageButton mReduceBtn;
    private EditText mEditNumEt;
    /**
     * Updated only by clicks and setText, not by typing, so setNumConstraint restyles from this
     * value rather than from the field.
     */
    private int mCurrentNum = 0;
    private int mMaxNum = 0;
    private int mMinNum = 0;
    private int btn_color;
    private int edit_color;
    private Context mContext;

    public ChangeNumEditView(@NonNull Context context) {
        super(context);
        mContext = context;
        init(null);
    }

    public ChangeNumEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    /**
     * Example: setNumConstraint(1, 5) with a count of 1 shows the minus icon disabled and the plus
     * icon enabled.
     */
    public void setNumConstraint(int minNum, int maxNum) {
        mMinNum = minNum;
        mMaxNum = maxNum;
        setBtnStyle(mCurrentNum);
    }

    public void init(AttributeSet attrs) {
        // Indexes 0 and 1 are the first two attributes of the ChangeNumEditView styleable, and
        // either one, if missing, falls back to the same default drawable.
        TypedArray edittypedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ChangeNumEditView);
        btn_color = edittypedArray.getResourceId(0, R.drawable.bg_rd_f2_f2_5p);
        edit_color = edittypedArray.getResourceId(1, R.drawable.bg_rd_f2_f2_5p);
        edittypedArray.recycle();
        // Inflating with this as parent attaches the layout and returns this frame, so the lookups
        // below find the child controls.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_change_num_edit, this);
        mIncreaseBtn = (ImageButton) view.findViewById(R.id.jia_num_btn);
        mReduceBtn = (ImageButton) view.findViewById(R.id.jian_num_btn);
        mEditNumEt = (EditText) view.findViewById(R.id.edit_num_et);

        mIncreaseBtn.setBackgroundResource(btn_color);
        mReduceBtn.setBackgroundResource(btn_color);
        mEditNumEt.setBackgroundResource(edit_color);

        mIncreaseBtn.setOnClickListener(this);
        mReduceBtn.setOnClickListener(this);
        mEditNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Setting text inside the watcher runs the watcher again, and each rewrite lands
                // on a value that passes the second time. Example: "07" becomes "1", and with a
                // maximum of 5, "9" becomes "5", which is not above 5.
                String s1 = mEditNumEt.getText().toString();
                if (!StringUtils.isEmpty(s1) && s1.startsWith("0")) {
                    mEditNumEt.setText("1");
                    mEditNumEt.setSelection(1);
                } else {
                    try {
                        int num = BaseParser.parseInt(s1);
                        setBtnStyle(num);
                        // A maximum of 0 or below skips the cap.
                        if (mMaxNum > 0 && num > mMaxNum) {
                            mEditNumEt.setText(mMaxNum + "");
                            mEditNumEt.setSelection(mEditNumEt.getText().length());
                        }
                    } catch (Exception e) {
                        // On a parse failure the text stays as typed and the icons keep their last
                        // style.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Only the drawable changes here; the button stays clickable, and onClick does the bound
     * check.
     */
    private void setReduceBtnEnableStyle(boolean enableable) {
        if (enableable) {
            mReduceBtn.setImageResource(R.drawable.btn_subtract);
        } else {
            mReduceBtn.setImageResource(R.drawable.btn_subtract_disabled);
        }
    }

    private void setIncreaseBtnEnableStyle(boolean enableable) {
        if (enableable) {
            mIncreaseBtn.setImageResource(R.drawable.btn_add);
        } else {
            mIncreaseBtn.setImageResource(R.drawable.btn_add_disabled);
        }
    }

    @Override
    public void onClick(View v) {
        String numText = mEditNumEt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.jian_num_btn:
                // ┣ 减
                if (StringUtils.isEmpty(numText)) {
                    numText = "0";
                }
                mCurrentNum = BaseParser.parseInt(numText);
                // Reduce does nothing when the count is at or below mMinNum. Otherwise it steps
                // down by one and reports the new count.
                if (mCurrentNum <= mMinNum) {
                } else {
                    mCurrentNum--;
                    mEditNumEt.setText(mCurrentNum + "");
                    mEditNumEt.setSelection(mEditNumEt.getText().length());
                    if (null != mListener) {
                        mListener.onReduceNumClick(mEditNumEt, mCurrentNum);
                    }
                }
                break;
            case R.id.jia_num_btn:
                // ┣ 加
                if (StringUtils.isEmpty(numText)) {
                    numText = "0";
                }
                mCurrentNum = BaseParser.parseInt(numText);
                // With the default maximum of 0, any count of 0 or more lands here and gives
                // onAddTipClick. Example with max 5: a field of "5" gives the tip, and "4" becomes
                // 5 and reports 5.
                if (mCurrentNum >= this.mMaxNum) {
                    if (null != mListener) {
                        mListener.onAddTipClick();
                    }
                } else {
                    mCurrentNum++;
                    mEditNumEt.setText(mCurrentNum + "");
                    mEditNumEt.setSelection(mEditNumEt.getText().length());
                    if (null != mListener) {
                        mListener.onIncreaseNumClick(mEditNumEt, mCurrentNum);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setOnEditNumChangeListener(OnEditNumChangeListener listener) {
        mListener = listener;
    }

    /**
     * An empty value is ignored. Setting the field runs the text watcher, which restyles the
     * icons.
     */
    public void setText(String value) {
        if (!StringUtils.isEmpty(value)){
            mEditNumEt.setText(value);
            mCurrentNum=BaseParser.parseInt(value);
        }
    }

    public EditText getEditNumEt() {
        return mEditNumEt;
    }

    @Override
    public void setFocusable(boolean value) {
        mEditNumEt.setFocusable(value);
    }

    public void setNormalEnAble() {
        mEditNumEt.setFocusable(true);
        mReduceBtn.setEnabled(true);
        mIncreaseBtn.setEnabled(true);
    }

    /*
    * 设置状态
    * */
    private void setBtnStyle(int num) {
        // Later checks overwrite earlier ones. Example with min 1 and max 5: num 1 gives minus
        // disabled and plus enabled, 3 gives both enabled, and 5 gives minus enabled and plus
        // disabled. A maximum of -1 then forces the plus icon to enabled.
        if (num == mMinNum) {
            setReduceBtnEnableStyle(false);
            if (num < mMaxNum) {
                setIncreaseBtnEnableStyle(true);
            } else {
                setIncreaseBtnEnableStyle(false);
            }
        } else {
            setReduceBtnEnableStyle(true);
        }
        if (num >= mMaxNum) {
            setIncreaseBtnEnableStyle(false);
            if (num == mMinNum) {
                setReduceBtnEnableStyle(false);
            } else {
                setReduceBtnEnableStyle(true);
            }
        } else {
            setIncreaseBtnEnableStyle(true);
        }
        if (mMaxNum == -1) {
            setIncreaseBtnEnableStyle(true);
        }
    }

    /*
    * 获取当前数量，限制在最小值与最大值之间
    * */
    public int getCount(){
        String num = mEditNumEt.getText().toString();
        // Example with min 1 and max 5: "8" returns 5, "3" returns 3, and an empty field or "0"
        // returns 1.
        if (!StringUtils.isEmpty(num) && Integer.parseInt(num)>=mMinNum){
            return Integer.parseInt(num) > mMaxNum ? mMaxNum : Integer.parseInt(num);
        }
        return mMinNum;
    }

    /**
     * Fired only from plus and minus clicks, after the field is rewritten; typing reports nothing.
     */
    public interface OnEditNumChangeListener {
        void onIncreaseNumClick(EditText editNumEt, int count);

        void onReduceNumClick(EditText editNumEt, int count);

        /**
         * Its empty default means listeners need to handle only the two step callbacks.
         */
        default void onAddTipClick() {
        }
    }
}
