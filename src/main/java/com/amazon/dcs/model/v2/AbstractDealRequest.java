package com.amazon.dcs.model.v2;

import com.amazon.CoralAndroidClient.ClientBase.Helper;
import com.amazon.dealsdiscovery.shared.CustomAttributes;

/**
 * Base operation request object for v2 dcs operations
 *
 */
public abstract class AbstractDealRequest {

    /**
     * Hash of the fully qualified class name, computed once when the class loads and mixed into
     * hashCode as a fixed seed. The literal is a plain string, so it does not follow the class if
     * the class is renamed or moved.
     */
    private static final int classNameHashCode = Helper.hash("com.amazon.dcs.model.v2.AbstractDealRequest");

    /**
     * Context of the widget issuing the request
     */
    private WidgetContext widgetContext;

    /**
     * Member containing metadata associated with entire request
     */
    private RequestMetadata requestMetadata;

    /**
     * dealsdiscovery lib custom attributes to be included in v2 request
     */
    private CustomAttributes customRequestAttributes;

    /**
     * Returns widget context
     * @return the widget context
     */
    public WidgetContext getWidgetContext() {
        return this.widgetContext;
    }

    /**
     * Sets the widget context
     * @param widgetContext the widget context
     */
    public void setWidgetContext(WidgetContext widgetContext) {
        this.widgetContext = widgetContext;
    }

    /**
     * Returns request metadata
     * @return the request metadata
     */
    public RequestMetadata getRequestMetadata() {
        return this.requestMetadata;
    }

    /**
     * Sets the request metadata
     * @param requestMetadata the request metadata
     */
    public void setRequestMetadata(RequestMetadata requestMetadata) {
        this.requestMetadata = requestMetadata;
    }

    
    /**
     * Get custom request attributes
     * @return custom request attributes
     */
    public CustomAttributes getCustomRequestAttributes() {
        return this.customRequestAttributes;
    }

    /**
     * Sets custom request attributes
     * @param customRequestAttributes - custom request attributes
     */
    public void setCustomRequestAttributes(CustomAttributes customRequestAttributes) {
        this.customRequestAttributes = customRequestAttributes;
    }

    @Override
    public int hashCode() {
        // hashCode and equals must cover the same three fields. A field added here must go into
        // both, and subclasses build on this value through super.hashCode().
        return Helper.hash(classNameHashCode, this.widgetContext, this.requestMetadata, this.customRequestAttributes);
    }

    @Override
    public boolean equals(final Object object) {
        boolean isEqual = false;
        // instanceof is false for null, so equals(null) returns false. Any subclass instance
        // passes this check, and each subclass narrows it with its own check.
        if (object instanceof AbstractDealRequest) {
            final AbstractDealRequest abstractDealRequest = (AbstractDealRequest) object;
            isEqual = Helper.equals(this.widgetContext, abstractDealRequest.widgetContext) &&
                      Helper.equals(this.requestMetadata, abstractDealRequest.requestMetadata) &&
                      Helper.equals(this.customRequestAttributes, abstractDealRequest.customRequestAttributes);
        }
        return isEqual;
    }

}
