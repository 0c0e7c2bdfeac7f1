package com.amazon.content.card.view.model;

import android.view.View;

import com.amazon.content.card.model.template.Item;
import com.amazon.content.card.view.model.action.ActionExecutor;

/**
 * An interface to bind data to a view
 */
public interface ViewBinder <T extends Item> {
    /**
     * Binds card data to the card view
     * @param item the model
     * @param actionExecutor to handle card actions
     */
    void bind(T item, ActionExecutor actionExecutor);

    /**
     * Return the card view
     */
    View getView();
}
