/*
 * Composite input field: an EditText, an optional left icon, a clear button and a password eye
 * button, all taken from the inflated children by id. onFinishInflate finds the children and
 * attaches the focus, click and text listeners. Setters forward to the inner EditText, so they
 * only take effect after inflation. Before that, most of them check for null and do nothing.
 */
package com.cyvorio.rc.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvorio.base.utils.DensityUtil;
import com.knwbox.rc.stuent.pk.R;

public class CleanableEditText extends RelativeLayout {

    EditText editText;
    ImageView leftIcon;
    View eyeView;
    View clearView;

    TextWatcher textWatcher;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHint(String hint) {
        if (editText != null)
            editText.setHint(hint);
    }

    public void setLeftIcon(int res) {
        if (leftIcon != null) {
            // The cast requires the EditText to use RelativeLayout params. A 10dp left margin
            // leaves room for the icon that is shown next to it.
            RelativeLayout.LayoutParams p = (LayoutParams) editText.getLayoutParams();
            p.leftMargin = DensityUtil.dpToPx(10);
            editText.setLayoutParams(p);
            leftIcon.setVisibility(VISIBLE);
            leftIcon.setImageResource(res);
        }
    }

    public void setInputType(int type) {
        if (editText != null)
            editText.setInputType(type);
    }

    public void setDigits(String s) {
        if (editText != null) {
            // Replaces the key listener so only the characters in s can be typed, e.g.
            // "0123456789" limits input to digits.
            DigitsKeyListener ds = DigitsKeyListener.getInstance(s);
            editText.setKeyListener(ds);
        }
    }

    public void setMaxLength(int length) {
        // Appends a limit rather than replacing the existing filters. Calling this twice keeps
        // both limits, so the smaller one applies.
        addFilter(new InputFilter.LengthFilter(length));
    }

    public void addFilter(InputFilter inputFilter) {
        if (editText != null) {
            InputFilter[] filters = editText.getFilters();
            if (filters != null) {
                // Copies the current filters into an array one slot longer and places the new
                // filter last, so the existing filters keep their order.
                InputFilter[] newFilters = new InputFilter[filters.length + 1];
                for (int i = 0; i < filters.length; i++) {
                    newFilters[i] = filters[i];
                }
                newFilters[filters.length] = inputFilter;
                editText.setFilters(newFilters);
            } else {
                editText.setFilters(new InputFilter[]{inputFilter});
            }
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        if (editText != null && editText.getText() != null) {
            return editText.getText().toString();
        }
        // Returns an empty string rather than null before inflation or when the field has no text.
        return "";
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        eyeView = findViewById(R.id.edit_text_eye);
        leftIcon = (ImageView) findViewById(R.id.edit_text_lefticon);
        editText = (EditText) findViewById(R.id.edit_text_edt);
        editText.setOnFocusChangeListener(new ClearIconFocusListener(this));
        clearView = findViewById(R.id.edit_text_clear);
        clearView.setOnClickListener(new ClearTextListener(this));
        editText.addTextChangedListener(new ClearButtonTextWatcher(this));
    }

    public void setEyeVisible(boolean r) {
        // Requires onFinishInflate to have run, because eyeView is used without a null check.
        eyeView.setVisibility(VISIBLE);
        eyeView.setOnClickListener(new PasswordToggleListener(this));
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }
}
