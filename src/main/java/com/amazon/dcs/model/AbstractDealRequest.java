/*
 * Base class for deal requests that holds one RequestMetadata value through a getter and setter,
 * and bases hashCode and equals on that value plus a hash of the class name.
 */
package com.amazon.dcs.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public abstract class AbstractDealRequest {
  private static final int classNameHashCode = Helper.hash("com.amazon.dcs.model.AbstractDealRequest");
  
  private RequestMetadata requestMetadata;
  
  public RequestMetadata getRequestMetadata() {
    return requestMetadata;
  }
  public void setRequestMetadata(RequestMetadata __fieldValue) {
    this.requestMetadata = __fieldValue;
  }
  @Override
  public int hashCode() {
    return Helper.hash(classNameHashCode, requestMetadata);
  }
  @Override
  public boolean equals(Object o) {
    // instanceof lets any subclass instance match, and it is compared on requestMetadata alone.
    if (o instanceof AbstractDealRequest) {
      AbstractDealRequest x = (AbstractDealRequest) o;
      return Helper.equals(requestMetadata, x.requestMetadata);
    }
    return false;
  }
}
