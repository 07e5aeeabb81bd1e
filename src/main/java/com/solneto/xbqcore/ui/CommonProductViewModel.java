/*
 * Runs the purchase screen's server calls on the network executor, because the service methods
 * block. Each answer is posted to one of three LiveData that CommonProductActivity observes: the
 * products, the created order, and the features granted for that order. createOrder chains three
 * steps in one task, so their order is fixed.
 */
package com.solneto.xbqcore.ui;

import androidx.lifecycle.MutableLiveData;

import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.common.CommonApiService;
import com.solneto.xbqcore.net.common.dto.CreateOrderDto;
import com.solneto.xbqcore.net.common.dto.MergeFeatureFromOrderDto;
import com.solneto.xbqcore.net.common.dto.ProductListDto;
import com.solneto.xbqcore.net.common.vo.OrderVO;
import com.solneto.xbqcore.net.common.vo.ProductVO;
import com.solneto.xbqcore.net.common.vo.UserFeatureVO;

import java.util.List;

import billing.Billing;

public class CommonProductViewModel extends BaseViewModel {
    public final MutableLiveData<DataResponse<List<ProductVO>>> productsLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<OrderVO>> orderLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<List<UserFeatureVO>>> featuresLiveData = new MutableLiveData<>();

    public void loadProducts(FeatureEnum feature) {
        // postValue is used because this runs off the main thread.
        AppExecutors.runNetworkIO(() -> {
            productsLiveData.postValue(HttpUtils.getService(CommonApiService.class)
                    .products(new ProductListDto(feature)));
        });
    }

    /**
     * Asks the server for an unpaid order of the product, hands it to the payment, then asks the
     * server for the features that order bought: the server, not the payment's answer, says
     * whether it was paid.
     */
    public void createOrder(long productId, String payType, String contactPhone) {
        // Order creation, payment and the feature request run in one background task, so each step
        // waits for the one before it.
        AppExecutors.runNetworkIO(() -> {
            CommonApiService service = HttpUtils.getService(CommonApiService.class);
            DataResponse<OrderVO> response = service.createOrder(new CreateOrderDto(productId, payType, contactPhone));
            // Posted before the payment starts, so a failed order is shown at once, and a later
            // features failure can read this order's number.
            orderLiveData.postValue(response);
            if (response.success()) {
                OrderVO order = response.getData();
                // Its outcome is not used here; the mergeFeatureFromOrder call that follows
                // decides whether the order counts as paid.
                Billing.pay(order.getOrderNo(), order.getPrice(), payType);
                // Posted only after a successful order; nothing is posted to featuresLiveData when
                // the order fails.
                featuresLiveData.postValue(service.mergeFeatureFromOrder(new MergeFeatureFromOrderDto(order.getOrderNo())));
            }
        });
    }
}
