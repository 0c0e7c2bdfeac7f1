package com.amazon.content.card.view.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.content.card.model.action.Action;
import com.amazon.content.card.model.template.HexColor;
import com.amazon.content.card.model.template.ImageItem;
import com.amazon.content.card.model.template.Item;
import com.amazon.content.card.model.template.TextItem;
import com.amazon.content.card.view.model.action.ActionExecutor;
import com.amazon.content.card.view.transformer.UrlTransformer;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import javax.inject.Inject;

/**
 * Helper class for common View methods such as
 * setting visibility, text, color, and click actions.
 */
public class ViewHelper {
    private final Context mContext;
    private final ActionExecutor mActionExecutor;
    private final LayoutInflater mLayoutInflater;
    private final Resources mResources;

    @Inject
    public ViewHelper(final Context context,
                      final ActionExecutor actionExecutor,
                      final LayoutInflater layoutInflater,
                      final Resources resources) {
        mContext = context;
        mActionExecutor = actionExecutor;
        mLayoutInflater = layoutInflater;
        mResources = resources;
    }

    /**
     * @param resourceId of a layout to be inflated
     * @return View that was inflated
     */
    public View getViewForLayout(final int resourceId, final ViewGroup container) {
        // With attachToRoot false, the container only supplies layout params; the returned view is
        // not added to it, so the caller must add it.
        return mLayoutInflater.inflate(resourceId, container, false);
    }

    /**
     * @param textView if this is null, then we return;
     * @param text     This text will be set to the textView regardless;
     */
    public void setText(final TextView textView, final CharSequence text) {
        if (textView == null) {
            return;
        }

        // An empty or null text hides the view and also clears it, so no earlier text stays behind
        // while the view is hidden.
        if (TextUtils.isEmpty(text)) {
            setViewVisibility(false, textView);
            textView.setText(null);
        } else {
            setViewVisibility(true, textView);
            textView.setText(text);
        }
    }

    /**
     * @param textView if this is null, then we return;
     * @param textItem This text will be set to the textView regardless;
     */
    public void setText(final TextView textView, final TextItem textItem) {
        if (textView == null) {
            return;
        }

        // A null item is treated like empty text: the view is hidden and cleared.
        if (textItem == null) {
            setViewVisibility(false, textView);
            textView.setText(null);
            return;
        }

        final CharSequence text = textItem.getText();

        if (TextUtils.isEmpty(text)) {
            setViewVisibility(false, textView);
            textView.setText(null);
        } else {
            setViewVisibility(true, textView);
            textView.setText(text);

            // The color is only applied when one is given, so a color set earlier on this view
            // stays otherwise. Color.parseColor throws IllegalArgumentException if the HexColor's
            // string form is not a color it accepts.
            final HexColor color = textItem.getColor();
            if (color != null) {
                final int colorValue = Color.parseColor(color.toString());
                textView.setTextColor(colorValue);
            }
        }
    }

    /**
     * Helper method to change the visibility of a view.
     *
     * @param visible true to make View visible and false to make View Gone
     */
    public void setViewVisibility(final boolean visible, final View ... views) {
        // A null array and null entries are skipped. GONE rather than INVISIBLE, so hidden views
        // take no layout space.
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                if (visible) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Helper method to show the large image of an item in a SimpleDraweeView, hiding the view
     * when there is no image to show.
     *
     * @param coverImageView SimpleDraweeView to modify
     * @param imageItem ImageItem to take the image from
     * @param urlTransformer transformer applied to the image Uri
     */
    public void setImage(final SimpleDraweeView coverImageView, final ImageItem imageItem, final UrlTransformer urlTransformer) {
        if (coverImageView == null) {
            return;
        }

        if (imageItem == null) {
            setViewVisibility(false, coverImageView);
            return;
        }

        // Only the large image location is used; any other image the item has is ignored.
        final ImageItem.Location location = imageItem.getLargeImageLocation();

        if (location == null) {
            setViewVisibility(false, coverImageView);
            return;
        }

        // If the Image location string is null or empty, hide the coverImageView.
        final String imageUrlString = location.getFastestPath();
        if (TextUtils.isEmpty(imageUrlString)) {
            setViewVisibility(false, coverImageView);
            return;
        }

        // urlTransformer must be non-null. It is only used once a non-empty URL has been found,
        // after the view is already shown.
        setViewVisibility(true, coverImageView);
        final Uri parsedImageUri = Uri.parse(imageUrlString);

        // Transform the parsed Uri before using it.
        final Uri imageUri = urlTransformer.transformUrl(mContext, parsedImageUri);

        coverImageView.setImageURI(imageUri);
        coverImageView.setContentDescription(imageItem.getContentDescription());

        // Focus and click behaviour follow the image item's own actions.
        setViewClickActionsForItem(coverImageView, imageItem);
    }

    /**
     * Helper method to set the click action and focusability for an item.
     * If there is a primary action or at least one secondary action, the view is made focusable
     * and gets a click listener for the item.
     * If there are neither primary nor secondary actions, the view is made non-focusable and its
     * click listener is removed.
     *
     * @param view to set the click actions for
     * @param item from which to take the actions
     */
    public <T extends Item> void setViewClickActionsForItem(final View view, final T item) {
        setViewClickActionsForItem(view, item, mActionExecutor);
    }

    /**
     * Like {@link #setViewClickActionsForItem(View, Item)}, with clicks executed by the given
     * executor instead of the injected one.
     *
     * @param actionExecutor that executes the item's actions on a click
     */
    public <T extends Item> void setViewClickActionsForItem(final View view, final T item,
                                                            final ActionExecutor actionExecutor) {
        // Both view and item must be non-null. A primary action alone, or at least one secondary
        // action alone, is enough to make the view clickable.
        if (item.getPrimaryAction() == null) {
            final List<Action> secondaryActions = item.getSecondaryActions();
            if (secondaryActions == null || secondaryActions.isEmpty()) {
                view.setFocusable(false);
                view.setOnClickListener(null);
                return;
            }
        }
        // Set the click action
        view.setFocusable(true);
        view.setOnClickListener(actionExecutor.createClickListener(item));
    }
}
