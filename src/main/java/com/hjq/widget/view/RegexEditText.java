/*
 * Restricts an edit text to input that matches a regular expression, by adding itself as the last
 * InputFilter. The regexType attribute chooses both the keyboard type and the pattern; only types
 * 1 and 3 set a pattern. filter() builds the text as it would look after each edit and drops the
 * edit when that text does not fully match.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.hjq.widget.R;

import java.util.regex.Pattern;

/**
 *    desc   : 正则输入限制编辑框（只接受符合正则的输入）
 */
public class RegexEditText extends AppCompatEditText implements InputFilter {

    /** 手机号：1 开头，最多 11 位数字 */
    private static final String REGEX_MOBILE = "1\\d{0,10}";
    /** 非负小数，最多两位小数 */
    private static final String REGEX_DECIMAL = "\\d*(\\.\\d{0,2})?";

    /** 正则，为空时不限制输入 */
    private Pattern mPattern;

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RegexEditText);
        if (array.hasValue(R.styleable.RegexEditText_regexType)) {
            // Values other than 1 and 3 leave mPattern null, so every edit is accepted.
            switch (array.getInt(R.styleable.RegexEditText_regexType, 0)) {
                case 1:
                    setInputType(InputType.TYPE_CLASS_PHONE);
                    // With REGEX_MOBILE, typing "2" into an empty field is refused, "1380" is
                    // allowed, and a twelfth digit is refused.
                    setInputRegex(REGEX_MOBILE);
                    break;
                case 3:
                    setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    // With REGEX_DECIMAL, "12.3" and "." are allowed but "12.345" is refused.
                    setInputRegex(REGEX_DECIMAL);
                    break;
                default:
                    break;
            }
        }
        array.recycle();
    }

    /**
     * 设置输入正则
     */
    private void setInputRegex(String regex) {
        mPattern = Pattern.compile(regex);

        // 保留原有的过滤器（如 maxLength），再加上正则过滤
        InputFilter[] filters = getFilters();
        // Filters already set, such as maxLength from XML, stay in front, and this view is
        // appended as the last filter.
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, newFilters, 0, filters.length);
        newFilters[filters.length] = this;
        setFilters(newFilters);
    }

    /**
     * {@link InputFilter}：输入后的整段文本不符合正则时拒绝这次输入
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // No pattern set means no restriction.
        if (mPattern == null) {
            return null;
        }
        // Splices the new characters into the current text in place of the replaced range. For
        // example, dest "138" with "5" typed at the end gives "1385".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // Empty text is always let through, so the user can delete everything even though the
        // pattern needs at least one character.
        if (result.isEmpty() || mPattern.matcher(result).matches()) {
            return null;
        }
        // An empty replacement drops the characters that were typed.
        return "";
    }
}
