// Stand-in for ConvenientBanner's CBViewHolderCreator (not served here): makes a new Holder for
// each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
