package com.amazon.alphawidget.caching.database.contract.entity;

import com.amazon.firecard.model.Card;

import java.util.Objects;

/**
 * A cached card holds on to the in-memory FireCard SDK Card Entity together with its
 * database id.
 */
public final class CachedCard {
    /**
     * Equality and hashing use only this id, so two instances with the same id are equal even when
     * they hold different cards.
     */
    private final int mId;
    /**
     * transient: left out of Java serialization.
     */
    private final transient Card mCard;

    public CachedCard(int id, Card card) {
        mId = id;
        mCard = card;
    }

    public int getDatabaseId() {
        return mId;
    }

    public Card getCard() {
        return mCard;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CachedCard)) {
            return false;
        }
        CachedCard that = (CachedCard) o;
        return Objects.equals(mId, that.mId);
    }

    @Override
    public int hashCode() {
        return mId;
    }
}
