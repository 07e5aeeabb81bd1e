/*
 * The request body of CommonApiService.createOrder: the product to order, its payment type
 * (CommonProductActivity passes one of the two PAY_TYPE constants) and a contact phone.
 */
package com.solneto.xbqcore.net.common.dto;

import com.solneto.xbqcore.net.BaseDto;

public class CreateOrderDto extends BaseDto {
    public static final String PAY_TYPE_ALIPAY = "ALIPAY";
    public static final String PAY_TYPE_WXPAY = "WXPAY";

    private long productId;
    private String payType;
    private String contactPhone;

    public CreateOrderDto(long productId, String payType, String contactPhone) {
        this.productId = productId;
        this.payType = payType;
        this.contactPhone = contactPhone;
    }
}
