/*
 * Extends ManagementBehavior with a teaser image, a duration window and a teaser string. equals
 * requires super.equals to hold and then compares the three own fields. hashCode starts from
 * super.hashCode, so the base state counts in both.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class TeaserBehavior extends ManagementBehavior
{
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.TeaserBehavior");
    private Image teaserImage;
    /**
     * A primitive long, so an object whose setter was never called reports 0.
     */
    private long teaserDurationWindow;
    private String teaser;
    
    public Image getTeaserImage() {
		return teaserImage;
	}
    
    /**
     * The Image reference is kept as passed, so later changes to it affect this object's equality
     * and hash.
     */
    public void setTeaserImage(Image teaserImage) {
		this.teaserImage = teaserImage;
	}
    
    public long getTeaserDurationWindow() {
		return teaserDurationWindow;
	}
    
    public void setTeaserDurationWindow(long teaserDurationWindow) {
		this.teaserDurationWindow = teaserDurationWindow;
	}
    
    public String getTeaser() {
		return teaser;
	}
    
    public void setTeaser(String teaser) {
		this.teaser = teaser;
	}
    
    @Override
    public int hashCode()
    {
        return Helper.hash(super.hashCode()
            ,classNameHashCode
            ,teaserImage
            ,teaserDurationWindow
            ,teaser);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        
        if (obj instanceof TeaserBehavior)
        {
            TeaserBehavior object = (TeaserBehavior)obj;
    
            // The base check runs first, then the image, the window and the text, stopping at the
            // first mismatch.
            result = super.equals(obj)
                && Helper.equals(this.teaserImage,object.teaserImage)
                && Helper.equals(this.teaserDurationWindow,object.teaserDurationWindow)
                && Helper.equals(this.teaser,object.teaser);
        }
    
        return result;
    }
}
