/*
 * Turns a tree of JsonView models into Android views by double dispatch, where each model's accept
 * call routes back to the matching visit overload here. A linear layout is inflated by its
 * inflater and then filled, in list order, with the views built recursively from its children.
 * Each child is sized from its own JsonLayoutParams, converted to pixels with the shared
 * DisplayMetrics. Text views go to their own inflater. The four other model kinds yield null, and
 * the linear-layout loop leaves null results out of the parent.
 */
package com.amazon.content.card.view.template.jsonviewvisitor;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amazon.content.card.model.jsonview.JsonButtonView;
import com.amazon.content.card.model.jsonview.JsonFrameLayout;
import com.amazon.content.card.model.jsonview.JsonImageView;
import com.amazon.content.card.model.jsonview.JsonLayoutParams;
import com.amazon.content.card.model.jsonview.JsonLinearLayout;
import com.amazon.content.card.model.jsonview.JsonRelativeLayout;
import com.amazon.content.card.model.jsonview.JsonTextView;
import com.amazon.content.card.model.jsonview.JsonView;
import com.amazon.content.card.model.jsonview.Visitor;
import com.amazon.content.card.view.template.viewinflater.LinearLayoutViewInflater;
import com.amazon.content.card.view.template.viewinflater.TextViewInflater;
import com.amazon.content.card.view.util.ViewInflationHelper;

import java.util.List;

import javax.inject.Inject;

/**
 * <p>
 * Visitor used to inflate JsonView objects into views.
 * <p>
 */
public class UnifiedCardLayoutVisitor implements Visitor {

  private final LinearLayoutViewInflater mLinearInflater;
  private final TextViewInflater mTextViewInflater;
  private final DisplayMetrics mDisplayMetrics;

  @Inject
  public UnifiedCardLayoutVisitor(final LinearLayoutViewInflater linearLayoutViewInflater,
      final TextViewInflater textViewInflater, final DisplayMetrics displayMetrics) {
    mLinearInflater = linearLayoutViewInflater;
    mTextViewInflater = textViewInflater;
    mDisplayMetrics = displayMetrics;
  }

  @Override
  public View visit(final JsonLinearLayout jsonLinearLayout) {
    // The container exists before any child is visited, so the loop can append to it. It is cast
    // to ViewGroup only when a non-null child is added, so it must be a ViewGroup whenever the
    // layout has such a child.
    View generatedView = mLinearInflater.inflate(jsonLinearLayout);
    List<? extends JsonView> layoutViews = jsonLinearLayout.getJsonViews();
    // If there are any inner jsonview objects generate these into views
    if (layoutViews != null) {
      for (JsonView view : layoutViews) {
        // accept(this) re-enters this visitor, so nested layouts are built depth-first before
        // being added. A null result skips the child entirely, layout params included.
        View nextView = view.accept(this);
        if (nextView != null) {
          // The size is read from the child's own params, so each child keeps its declared width
          // and height.
          JsonLayoutParams jsonLayoutParams = view.getLayoutParams();
          if (jsonLayoutParams != null) {
            // ViewInflationHelper.asPixels turns each declared dimension into the int that
            // LinearLayout.LayoutParams takes, using the same DisplayMetrics for both width and
            // height.
            int layoutWidth = ViewInflationHelper.asPixels(
                jsonLayoutParams.getLayoutWidth(), mDisplayMetrics);
            int layoutHeight = ViewInflationHelper.asPixels(
                jsonLayoutParams.getLayoutHeight(), mDisplayMetrics);
            LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
            // This replaces any params the child's inflater set. When the child has no params,
            // the child is added as it is.
            nextView.setLayoutParams(layoutParams);
          }
          ((ViewGroup) generatedView).addView(nextView);
        }
      }
    }
    return generatedView;
  }

  @Override
  public View visit(final JsonTextView jsonTextView) {
    return mTextViewInflater.inflate(jsonTextView);
  }

  @Override
  public View visit(final JsonRelativeLayout jsonRelativeLayout) {
    return null;
  }

  @Override
  public View visit(final JsonFrameLayout jsonFrameLayout) {
    return null;
  }

  @Override
  public View visit(final JsonImageView jsonImageView) {
    return null;
  }

  @Override
  public View visit(final JsonButtonView jsonButtonView) {
    return null;
  }
}
