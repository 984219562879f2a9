package com.zaldefen.ulifeplus.data.cloud.entity;

import java.io.Serializable;

/**
 * One cloud storage plan on offer: its id, price (and price before discount), how many days of
 * recordings it keeps (dataLife) and how long it runs (serviceLife).
 */
public class PackageInfo implements Serializable {
    private String planId;
    private String price;
    private String originalPrice;
    private String dataLife;
    private String serviceLife;

    public String getPlanId() {
        return planId;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getDataLife() {
        return dataLife;
    }

    public String getServiceLife() {
        return serviceLife;
    }
}
