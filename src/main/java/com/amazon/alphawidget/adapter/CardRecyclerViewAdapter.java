/*
 * Feeds a RecyclerView from a SortedList of cards kept in Card.compareTo order. setContents
 * compares a new card list with the current one by unique identifier and applies removals,
 * in-place updates and insertions inside one batched update, so the SortedList callback sends
 * merged range notifications to the adapter. A row's view type is the template id of the card's
 * first presentation. onCreateViewHolder gets a ViewBinder for that type and wraps its view in an
 * inflated wrapper layout. onBindViewHolder then hands that same first template, plus an
 * InstrumentedActionExecutor, to the holder's binder. Every method except onCreateViewHolder
 * asserts that it runs on the UI thread.
 */
package com.amazon.alphawidget.adapter;

import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.alphawidget.metrics.UserActionMetricFactory;
import com.amazon.alphawidget.util.LogUtils;
import com.amazon.content.card.model.template.Template;
import com.amazon.content.card.view.model.ViewBinder;
import com.amazon.content.card.view.model.action.ActionExecutor;
import com.amazon.content.card.view.template.viewbinder.ViewBinderFactory;
import com.amazon.content.utils.concurrency.UiThreadHelper;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.NativeApplicationContextMetric;
import com.amazon.contentwidget.R;
import com.amazon.firecard.model.Card;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class CardRecyclerViewAdapter extends RecyclerView.Adapter<CardRecyclerViewAdapter.ViewHolder> {
    private static final String TAG = LogUtils.getTag(CardRecyclerViewAdapter.class);

    private final ActionExecutor mActionExecutor;
    private final LayoutInflater mLayoutInflater;
    private final UiThreadHelper mUiThreadHelper;
    private final ViewBinderFactory mViewBuilderFactory;
    /**
     * Each structural change to this list goes through the callback below into the matching
     * notifyItem call, so the list and the RecyclerView stay in step as long as the list is only
     * changed through this adapter on the UI thread.
     */
    private SortedList<Card> mBackingList;

    @Inject
    public CardRecyclerViewAdapter(ActionExecutor actionExecutor, LayoutInflater layoutInflater,
        MetricRecorder metricRecorder, NativeApplicationContextMetric.Factory nativeAppContextMetricFactory,
        UiThreadHelper uiThreadHelper, UserActionMetricFactory userActionMetricFactory,
        ViewBinderFactory remoteViewBuilderFactory) {
        // Wrapping the injected executor means every action started from a bound card records a
        // click metric, and a failure count when the action fails.
        mActionExecutor = new InstrumentedActionExecutor(actionExecutor, metricRecorder,
            nativeAppContextMetricFactory, userActionMetricFactory);
        mLayoutInflater = layoutInflater;
        mUiThreadHelper = uiThreadHelper;
        mViewBuilderFactory = remoteViewBuilderFactory;
        mBackingList = new SortedList<>(Card.class, new SortedList.Callback<Card>() {
            @Override
            public int compare(Card o1, Card o2) {
                return o1.compareTo(o2);
            }

            @Override
            public void onInserted(int position, int count) {
                CardRecyclerViewAdapter.this.notifyItemRangeInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                CardRecyclerViewAdapter.this.notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                CardRecyclerViewAdapter.this.notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count) {
                CardRecyclerViewAdapter.this.notifyItemRangeChanged(position, count);
            }

            @Override
            public boolean areContentsTheSame(Card oldItem, Card newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(Card item1, Card item2) {
                // Row identity uses the unique identifier rather than equals, so a card whose
                // content changed but whose identifier is unchanged counts as the same row and is
                // reported as changed.
                return item1.getUniqueIdentifier().matches(item2);
            }
        });
        // Stable ids come from getItemId, the hash of the card's unique identifier.
        setHasStableIds(true);
    }

    public void setContents(List<Card> updatedCards) {
        LogUtils.logD(TAG, "setContents(" + "...)");
        mUiThreadHelper.assertOnUiThread();
        int numCurrentCards = mBackingList.size();
        // Starts with every current card keyed by identifier. Identifiers found in updatedCards
        // are taken out in the loop below, so the cards left at the end are the ones missing from
        // the new list.
        HashMap<Card.UniqueIdentifier, Card> cardsToRemove = new HashMap<>(numCurrentCards);
        for (int i = 0; i < numCurrentCards; i++) {
            Card currentCard = mBackingList.get(i);
            cardsToRemove.put(currentCard.getUniqueIdentifier(), currentCard);
        }
        Set<Card> cardsToAdd = new HashSet<>();
        Map<Card, Card> cardsToUpdate = new HashMap<>();
        // Example: current {A, B}, updated {B2, C}, where B2 has B's identifier but differs from
        // B. A stays in cardsToRemove, B maps to B2 in cardsToUpdate, and C goes into cardsToAdd.
        // A later card in updatedCards that repeats an identifier already handled no longer finds
        // it in cardsToRemove, so it is treated as new.
        for (Card card : updatedCards) {
            Card.UniqueIdentifier uniqueId = card.getUniqueIdentifier();
            Card existingCard = cardsToRemove.get(uniqueId);
            if (existingCard == null) {
                cardsToAdd.add(card);
                continue;
            }
            cardsToRemove.remove(card.getUniqueIdentifier());
            // An unchanged card is left out of cardsToUpdate, so its row gets no change
            // notification.
            if (!card.equals(existingCard)) {
                cardsToUpdate.put(existingCard, card);
            }
        }
        // Batching holds back the callback notifications and sends them as merged ranges when
        // endBatchedUpdates runs. The finally block ends the batch even if one of the operations
        // throws.
        this.mBackingList.beginBatchedUpdates();
        try {
            for (Card cardToRemove : cardsToRemove.values()) {
                this.mBackingList.remove(cardToRemove);
            }
            for (Map.Entry<Card, Card> update : cardsToUpdate.entrySet()) {
                // The index is looked up at call time, after the removals above. updateItemAt
                // replaces the old card and repositions it if the new card sorts elsewhere.
                this.mBackingList.updateItemAt(this.mBackingList.indexOf(update.getKey()), update.getValue());
            }
            for (Card cardToAdd : cardsToAdd) {
                this.mBackingList.add(cardToAdd);
            }
        } finally {
            this.mBackingList.endBatchedUpdates();
        }
    }

    @Override
    public int getItemCount() {
        this.mUiThreadHelper.assertOnUiThread();
        return this.mBackingList.size();
    }

    @Override
    public long getItemId(int position) {
        this.mUiThreadHelper.assertOnUiThread();
        Card card = this.mBackingList.get(position);
        // Uses the same identifier that areItemsTheSame compares, so a row keeps its id across
        // content updates.
        return card.getUniqueIdentifier().hashCode();
    }

    public Card getItem(int position) {
        this.mUiThreadHelper.assertOnUiThread();
        return this.mBackingList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        this.mUiThreadHelper.assertOnUiThread();
        Card card = this.mBackingList.get(position);
        // Only the first presentation decides the view type, and onBindViewHolder binds that same
        // template.
        Template template = card.getPresentations().get(0);
        return template.getTemplateId();
    }

    @Override
    public CardRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the template id returned by getItemViewType, so the binder matches the
        // template it will later be given.
        ViewBinder viewBinder = mViewBuilderFactory.getViewBinder(viewType, parent);

        View cardContents = viewBinder.getView();
        // attachToRoot is false because RecyclerView attaches the holder's root view itself; the
        // binder's view is nested inside the wrapper.
        ViewGroup cardWrapper = (ViewGroup)mLayoutInflater.inflate(R.layout.expanded_card_wrapper, parent, false);
        cardWrapper.addView(cardContents);

        return new ViewHolder(cardWrapper, mUiThreadHelper, viewBinder);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        this.mUiThreadHelper.assertOnUiThread();
        Card card = this.mBackingList.get(position);
        Template template = card.getPresentations().get(0);
        holder.bindView(template, this.mActionExecutor);
    }

    /**
     * Holds the ViewBinder created for its view type, so rebinding a recycled holder reuses the
     * same views for another card's template.
     */
    public static class ViewHolder
        extends RecyclerView.ViewHolder {
        private final UiThreadHelper mUiThreadHelper;
        private final ViewBinder mViewBinder;

        public ViewHolder(View root, UiThreadHelper uiThreadHelper, ViewBinder viewBinder) {
            super(root);
            this.mUiThreadHelper = uiThreadHelper;
            this.mViewBinder = viewBinder;
        }

        public void bindView(Template template, ActionExecutor actionExecutor) {
            this.mUiThreadHelper.assertOnUiThread();
            this.mViewBinder.bind(template, actionExecutor);
        }
    }
}
