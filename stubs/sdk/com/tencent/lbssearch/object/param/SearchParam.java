// Stand-in for the Tencent LBS search SDK's com.tencent.lbssearch.object.param.SearchParam. The one
// served in com.tencent.map:tencent-map-vector-sdk:4.3.9.9 takes its boundary as the package-private
// type SearchParam$a, which the app's call SearchParam(keyword, Region) cannot reach at run time
// (IllegalAccessError); here the keyword search takes the Region itself, which the TencentSearch
// stand-in reads.
package com.tencent.lbssearch.object.param;

public class SearchParam {

    /** Search within a city; autoExtend lets the search go beyond it when the city has no hits. */
    public static class Region {
        final String city;
        boolean autoExtend;

        public Region(String city) {
            this.city = city;
        }

        public Region autoExtend(boolean autoExtend) {
            this.autoExtend = autoExtend;
            return this;
        }

        public String getCity() {
            return city;
        }

        public boolean isAutoExtend() {
            return autoExtend;
        }
    }

    private final String keyword;
    private final Region region;

    public SearchParam(String keyword, Region region) {
        this.keyword = keyword;
        this.region = region;
    }

    public String getKeyword() {
        return keyword;
    }

    public Region getRegion() {
        return region;
    }
}
