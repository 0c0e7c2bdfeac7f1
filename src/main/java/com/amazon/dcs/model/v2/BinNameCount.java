package com.amazon.dcs.model.v2;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

/**
 * A bin of the binning algorithm and how many deals to take from it. The bin names are listed in
 * {@link BinNameString}.
 */
public class BinNameCount {
    //This is a Hashcode for the name of the class
    private static  final int classNameHashCode = Helper.hash("com.amazon.dcs.model.v2.BinNameCount");
    private String binName;
    /**
     * Boxed, so it reads null when never set.
     */
    private Integer count;

    public String getBinName() { return binName; }

    public void setBinName(String binName) { this.binName = binName; }

    public Integer getCount() { return count; }

    public void setCount(Integer count) { this.count = count; }

    public int hashCode() {
        return Helper.hash(classNameHashCode, this.binName, this.count);
    }

    public boolean equals(Object other) {
        if (!(other instanceof BinNameCount))  {
            return false;
        } else {
            BinNameCount that = (BinNameCount) other;
            return Helper.equals(this.binName, that.binName)
                     && Helper.equals(this.count, that.count);
        }
    }
}
