/*
 * Creates empty LinearLayout and TextView widgets bound to one injected Context, so the inflaters
 * get fresh root views without holding a Context themselves.
 */
package com.amazon.content.card.view.template.viewinflater;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

public class UnifiedCardInflaterFactory {
    private final Context mContext;

    @Inject
    public UnifiedCardInflaterFactory(Context context) {
        mContext = context;
    }

    public LinearLayout getLinearLayoutView() {
        return new LinearLayout(mContext);
    }

    public TextView getTextView() {
        return new TextView(mContext);
    }

}
