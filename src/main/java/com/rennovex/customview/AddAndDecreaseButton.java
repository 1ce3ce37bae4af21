/*
 * Compound view that inflates a minus button, an editable amount and a plus button into itself,
 * and keeps the amount as text in the EditText. Both buttons read the current text through
 * getInputValue and write back through setValue, so a typed value is what they step from.
 */
package com.rennovex.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rennovex.R;

/**
 * Quantity picker: "-" / amount / "+". The amount starts at 1 and never goes below 1.
 */
public class AddAndDecreaseButton extends LinearLayout {

    private static final int MIN_VALUE = 1;

    private EditText mEtAmount;

    public AddAndDecreaseButton(Context context) {
        super(context);
        init(context);
    }

    public AddAndDecreaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddAndDecreaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.activity_add_and_decrease, this);
        mEtAmount = findViewById(R.id.etAmount);
        // Every constructor passes through here, so the field starts at 1.
        setValue(MIN_VALUE);
        findViewById(R.id.btnDecrease).setOnClickListener(v -> {
            int value = getInputValue();
            // A value of 1 makes minus do nothing. Typed "0" also reads as 1, so minus leaves the
            // text as typed.
            if (value > MIN_VALUE) {
                setValue(value - 1);
            }
        });
        // Plus steps from the normalised value, so typed "abc" becomes 2.
        findViewById(R.id.btnIncrease).setOnClickListener(v -> setValue(getInputValue() + 1));
    }

    private void setValue(int value) {
        mEtAmount.setText(String.valueOf(value));
        // Moving the cursor to the end keeps further typing after the digits.
        mEtAmount.setSelection(mEtAmount.getText().length());
    }

    /** The amount entered; an empty, too large or below-minimum entry counts as 1. */
    public int getInputValue() {
        try {
            // For example "5" gives 5, " 7 " gives 7 after trimming, and "-3" gives 1 through
            // Math.max.
            return Math.max(MIN_VALUE, Integer.parseInt(mEtAmount.getText().toString().trim()));
        } catch (NumberFormatException e) {
            return MIN_VALUE;
        }
    }
}
