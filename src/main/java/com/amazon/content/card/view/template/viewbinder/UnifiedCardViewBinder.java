package com.amazon.content.card.view.template.viewbinder;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.content.card.model.jsonview.JsonView;
import com.amazon.content.card.template.UnifiedTemplate;
import com.amazon.content.card.view.model.ViewBinder;
import com.amazon.content.card.view.model.action.ActionExecutor;
import com.amazon.content.card.view.template.imageusage.ImageUsage;
import com.amazon.content.card.view.template.jsonviewvisitor.UnifiedCardLayoutVisitor;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * ViewBinder for UnifiedTemplate.
 */
public class UnifiedCardViewBinder implements ViewBinder<UnifiedTemplate> {
    private static final String TAG = UnifiedCardViewBinder.class.getName();

    private final ViewGroup mParentView;

    private final UnifiedCardLayoutVisitor mUnifiedCardLayoutVisitor;

    /**
     * The view getView() returns from the start; each successful bind puts its generated view in
     * it, in place of the previous one.
     */
    private final FrameLayout mRoot;

    private View mGeneratedView;

    public UnifiedCardViewBinder(final ViewGroup viewGroup, final UnifiedCardLayoutVisitor unifiedCardLayoutGenerator) {
        mParentView = viewGroup;
        mUnifiedCardLayoutVisitor = unifiedCardLayoutGenerator;
        mRoot = new FrameLayout(viewGroup.getContext());
    }

    @Override
    public View getView() {
        return mRoot;
    }

    @Override
    public void bind(final UnifiedTemplate template, final ActionExecutor actionExecutor) {
        // Null template or null content returns without touching mRoot, so the view from the
        // previous successful bind is still shown.
        if (template == null) {
            Log.w(TAG, "Null template, cannot build View");
            return;
        }

        final JsonView content = template.getContent();
        if (content == null) {
            Log.w(TAG, "Null content, cannot build View");
            return;
        }

        // Let the visitor build the view from the JsonView content, then give it the parent's layout params.
        mGeneratedView = content.accept(mUnifiedCardLayoutVisitor);

        // The generated view gets the same LayoutParams object the parent holds, not a copy. If
        // the parent has no params, this sets null.
        mGeneratedView.setLayoutParams(mParentView.getLayoutParams());
        mRoot.removeAllViews();
        mRoot.addView(mGeneratedView);
    }

    @Singleton
    public static class Factory {
        private final UnifiedCardLayoutVisitor mUnifiedCardLayoutGenerator;

        @Inject
        public Factory(final UnifiedCardLayoutVisitor unifiedCardLayoutVisitor) {
            mUnifiedCardLayoutGenerator = unifiedCardLayoutVisitor;
        }

        /**
         * imageUsage is ignored. It is accepted only so this Factory has the same signature as the
         * other binder factories.
         */
        public UnifiedCardViewBinder getBinderForViewGroup(final ViewGroup viewGroup, final ImageUsage imageUsage) {
            return new UnifiedCardViewBinder(viewGroup, mUnifiedCardLayoutGenerator);
        }
    }
}
