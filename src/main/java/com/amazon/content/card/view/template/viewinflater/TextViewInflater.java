package com.amazon.content.card.view.template.viewinflater;

import android.text.TextUtils;
import android.widget.TextView;

import com.amazon.content.card.model.jsonview.JsonTextView;
import com.amazon.content.card.model.template.HexColor;
import com.amazon.content.card.view.model.action.ActionExecutor;
import com.amazon.content.card.view.util.DeviceSettingsHelper;
import com.amazon.firecard.view.zombieunicorn.R;

import javax.inject.Inject;

/**
 * Class to inflate a TextView given the JsonTextView
 */
public class TextViewInflater extends ViewInflater<JsonTextView, TextView>  {

    // Resource id of the max line count used in large font mode
    static final int ID_DESCRIPTION_MAX_LINES_LARGE_FONT_MODE =
            R.integer.com_amazon_content_card_view_fullsizeimagetemplate_description_maxlines_large_font;

    /**
     * Checked on every inflate, so a change in font mode affects views inflated after it.
     */
    private final DeviceSettingsHelper mDeviceSettingsHelper;
    private final UnifiedCardInflaterFactory mUnifiedCardInflaterFactory;

    /**
     * Constructor.
     *
     * @param actionExecutor creates the click listeners for views with actions.
     * @param deviceSettingsHelper tells whether the device is in large font mode.
     * @param unifiedCardInflaterFactory creates the root {@link TextView}.
     */
    @Inject
    public TextViewInflater(final ActionExecutor actionExecutor,
                            final DeviceSettingsHelper deviceSettingsHelper,
                            UnifiedCardInflaterFactory unifiedCardInflaterFactory) {
        super(actionExecutor);
        mDeviceSettingsHelper = deviceSettingsHelper;
        mUnifiedCardInflaterFactory = unifiedCardInflaterFactory;
    }

    /**
     * Creates the empty {@link TextView} that the attributes are applied to.
     *
     * @return a new TextView
     */
    @Override
    protected TextView setRootView() {
        return mUnifiedCardInflaterFactory.getTextView();
    }

    /**
     * Applies the common view attributes, then the text and color of the JsonTextView, onto
     * the given TextView. In large font mode the number of lines is limited.
     * @param text JsonTextView value which will be used to map to
     *             fields in the generated view.
     * @param textView the view that receives the attributes.
     * @return the same TextView.
     */
    @Override
    protected TextView setViewAttributes(final JsonTextView text, final TextView textView) {
        // Shared attributes go first; setText then decides visibility, and the line limit is
        // applied last.
        super.setViewAttributes(text, textView);
        setText(text, textView);
        setColor(text, textView);

        // The line limit is set only in large font mode; otherwise the TextView keeps its existing
        // max lines.
        if (mDeviceSettingsHelper.isDeviceInLargeFontMode()) {
            // Read through the view's own resources, so the value follows the configuration of the
            // view's Context.
            int descriptionLargeFontMaxLines =
                    textView.getResources().getInteger(ID_DESCRIPTION_MAX_LINES_LARGE_FONT_MODE);
            textView.setMaxLines(descriptionLargeFontMaxLines);
        }
        return textView;
    }

    /**
     * For card where the text is not set, the text field should be hidden from view
     * @param text JsonTextView object contains the text to display
     * @param textView TextView object contains the information we will present to view
     */
    void setText(final JsonTextView text, final TextView textView) {
        CharSequence displayedText = text.getText();
        // Null or empty text hides the view as GONE, so it takes no layout space.
        if (displayedText != null && !TextUtils.isEmpty(displayedText)) {
            setViewVisibility(true, textView);
            textView.setText(displayedText);
        } else {
            setViewVisibility(false, textView);
            // Cleared so a reused view shows no stale text while hidden.
            textView.setText(null);
        }
    }

    /**
     * Set the color of the text for this TextView if present.
     *
     * @param text json text object holding the color.
     * @param textView hydrated view.
     */
    void setColor(final JsonTextView text, final TextView textView) {
        HexColor textColor = (text.getColor());
        // A null color keeps the TextView's current text color.
        if (textColor != null) {
            textView.setTextColor(textColor.getColorAsInt());
        }
    }
}
