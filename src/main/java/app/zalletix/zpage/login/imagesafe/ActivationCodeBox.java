/*
 * An EditText that its constructor limits to digits and at most six characters, with one watcher
 * that reports the text after every change. The observer set through setObserver hears each value,
 * while the InputCompleteListener hears only a full code. Both are optional and may be set after
 * construction; changes made before then reach neither.
 */
package app.zalletix.zpage.login.imagesafe;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import app.zalletix.common.base.BaseObserver;

/**
 * The field of a 6-digit SMS code. A full code goes to the InputCompleteListener; the observer
 * gets each change, and onComplete whenever the code is not (or no longer) complete.
 */
public class ActivationCodeBox extends EditText {

    public static final int CODE_LENGTH = 6;

    private InputCompleteListener inputCompleteListener;
    private BaseObserver<String> observer;

    public ActivationCodeBox(Context context) {
        this(context, null);
    }

    public ActivationCodeBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter cuts input beyond six characters, so the text never exceeds
        // CODE_LENGTH and the equality test below covers every full code.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setLetterSpacing(1f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing the fifth digit gives onNext("12345") then onComplete. The sixth gives
                // onNext("123456") then inputComplete("123456"), with no onComplete. Deleting a
                // digit again sends onNext and onComplete.
                String code = s.toString();
                if (observer != null) {
                    observer.onNext(code);
                }
                if (code.length() == CODE_LENGTH) {
                    if (inputCompleteListener != null) {
                        inputCompleteListener.inputComplete(code);
                    }
                } else if (observer != null) {
                    observer.onComplete();
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public void setObserver(BaseObserver<String> observer) {
        this.observer = observer;
    }

    /**
     * Returns the raw text, which may be shorter than six digits or empty.
     */
    public String getPhoneCode() {
        return getText().toString();
    }

    public interface InputCompleteListener {
        void inputComplete(String code);
    }
}
