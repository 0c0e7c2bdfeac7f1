/*
 * Acts as a ViewBinder for any Template with a plain empty View, and its bind does nothing. Its
 * Factory needs no dependencies and returns a new empty binder for each parent.
 */
package com.amazon.content.card.view.template.viewbinder;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.content.card.model.template.Template;
import com.amazon.content.card.view.model.ViewBinder;
import com.amazon.content.card.view.model.action.ActionExecutor;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * ViewBinder backed by an empty View that binds nothing.
 */
public class NullViewBinder implements ViewBinder<Template>
{
    private final View mRoot;

    /**
     * The parent supplies only its Context; the empty View is not added to it.
     */
    private NullViewBinder(
            final ViewGroup parent)
    {
        mRoot = new View(parent.getContext());
    }

    @Override
    public View getView()
    {
        return mRoot;
    }

    @Override
    public void bind(
            final Template template,
            final ActionExecutor actionExecutor)
    {
        // no-op, this is a 'null' ViewBinder
    }

    @Singleton
    public static class Factory
    {
        @Inject
        public Factory(
        )
        {
        }

        /**
         * Each call creates a new binder with a new empty View.
         */
        public NullViewBinder getBinderForViewGroup(
                final ViewGroup parent)
        {
            return new NullViewBinder(parent);
        }
    }
}
