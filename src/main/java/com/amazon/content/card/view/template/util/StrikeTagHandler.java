package com.amazon.content.card.view.template.util;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

import org.xml.sax.XMLReader;

/**
 * A custom {@link android.text.Html.TagHandler} used to handle nested strike tags.
 *
 * Start positions of opened strike tags are kept on a stack, and each end tag applies a
 * {@link StrikethroughSpan} from the most recently opened tag to the current position.
 */
class StrikeTagHandler implements Html.TagHandler {

    private static final String TAG = "StrikeTagHandler";

    private static final String STRIKE_TAG = "strike";

    /**
     * Start positions of strike tags still open. A start tag that is never closed stays here and
     * gets no span.
     */
    private final Deque<StrikeSpanHolder> mEncounteredSpans = new ArrayDeque<>();

    @Override
    public void handleTag(final boolean opening, final String tag, final Editable output,
            final XMLReader xmlReader) {
        // Only an exact "strike" tag name is handled. Any other unknown tag is ignored.
        if (STRIKE_TAG.equals(tag)) {
            // An opening tag records the current length, and the closing tag uses the length at
            // that point. The span therefore covers exactly the text in between.
            final int outputLength = output.length();
            if (opening) {
                mEncounteredSpans.addLast(new StrikeSpanHolder(new StrikethroughSpan(),
                        outputLength));
            } else if (mEncounteredSpans.size() > 0) {
                // The most recent start is paired with each end. For example,
                // <strike>a<strike>b</strike>c</strike> strikes "b" and then "abc".
                final StrikeSpanHolder holder = mEncounteredSpans.pollLast();
                // Text inserted at the span's start is struck through, and text appended at its
                // end is not.
                output.setSpan(holder.getSpan(), holder.getSpanStart(), outputLength,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                Log.e(TAG, "Encountered an end-strike tag without a corresponding start tag.");
            }
        }
    }

    /**
     * Pairs a span with the output offset where its tag opened.
     */
    private class StrikeSpanHolder {

        private final StrikethroughSpan mSpan;
        private final int mSpanStart;

        public StrikeSpanHolder(final StrikethroughSpan span, final int spanStart) {
            this.mSpan = span;
            this.mSpanStart = spanStart;
        }

        public StrikethroughSpan getSpan() {
            return mSpan;
        }

        public int getSpanStart() {
            return mSpanStart;
        }
    }
}
