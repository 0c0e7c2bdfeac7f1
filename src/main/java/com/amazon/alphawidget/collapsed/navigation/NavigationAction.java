package com.amazon.alphawidget.collapsed.navigation;

/**
 * A NavigationAction represents an action that is expected to be taken by
 * the {@link NavigationHandler} when it encounters a call to
 * {@link NavigationHandler#navigate(int, com.amazon.alphawidget.collapsed.navigation.NavigationAction)}
 */
public enum NavigationAction {
    /**
     * Indicates that the {@link NavigationHandler} should skip ahead to the
     * first Card that it is able to render, based on the
     * {@link com.amazon.alphawidget.collapsed.navigation.NavigationHandler.LongLivedData} backing it.
     */
    GO_TO_FIRST,

    /**
     * Indicates that the {@link NavigationHandler} should navigate to the
     * next Card that it is able to render, after the presented Card in the
     * {@link com.amazon.alphawidget.collapsed.navigation.NavigationHandler.LongLivedData} backing it.
     */
    GO_TO_NEXT,

    /**
     * Indicates that the {@link NavigationHandler} should navigate to the
     * previous Card that it is able to render, before the presented Card in the
     * {@link com.amazon.alphawidget.collapsed.navigation.NavigationHandler.LongLivedData} backing it.
     */
    GO_TO_PREVIOUS,

    /**
     * Indicates that the {@link NavigationHandler} should re-render the
     * presented Card from the
     * {@link com.amazon.alphawidget.collapsed.navigation.NavigationHandler.LongLivedData} backing it
     * and update the display with the updated Card. If the Card cannot be rendered,
     * the {@link NavigationHandler} moves forward to the next renderable Card in the list.
     */
    REFRESH
}
