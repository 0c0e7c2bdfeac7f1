package com.amazon.alphawidget;

import com.amazon.alphawidget.collapsed.CollapsedWidgetAppWidgetProvider;

/**
 * Default implementation of the CollapsedWidgetAppWidgetProvider class.
 */
public class CollapsedWidgetProvider extends CollapsedWidgetAppWidgetProvider {
}
