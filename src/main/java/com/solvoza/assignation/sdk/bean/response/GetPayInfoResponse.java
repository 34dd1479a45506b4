/*
 * Holds a product list and a boolean show flag from the pay-info response.
 */
package com.solvoza.assignation.sdk.bean.response;

import com.solvoza.assignation.sdk.bean.response.entity.ProductEntity;

import java.io.Serializable;
import java.util.List;

public class GetPayInfoResponse implements Serializable {
    private List<ProductEntity> products;
    /**
     * show is false when the key is absent.
     */
    private boolean show;

    public List<ProductEntity> getProducts() {
        return products;
    }

    public boolean isShow() {
        return show;
    }

    public void setProducts(List<ProductEntity> products) {
        this.products = products;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
