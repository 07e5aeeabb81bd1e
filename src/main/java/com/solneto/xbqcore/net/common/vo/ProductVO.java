package com.solneto.xbqcore.net.common.vo;

/**
 * A product on sale for a feature; the server knows how long it grants the feature.
 */
public class ProductVO {
    private long id;
    private String name;
    /**
     * Text as the server sends it, shown after "¥" in the product list.
     */
    private String price;
    private String description;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }
}
