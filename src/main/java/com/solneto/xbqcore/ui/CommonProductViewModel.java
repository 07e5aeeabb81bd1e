package com.solneto.xbqcore.ui;

import androidx.lifecycle.MutableLiveData;

import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.common.CommonApiService;
import com.solneto.xbqcore.net.common.dto.CreateOrderDto;
import com.solneto.xbqcore.net.common.dto.ProductListDto;
import com.solneto.xbqcore.net.common.vo.OrderVO;
import com.solneto.xbqcore.net.common.vo.ProductVO;

import java.util.List;

public class CommonProductViewModel extends BaseViewModel {
    public final MutableLiveData<DataResponse<List<ProductVO>>> productsLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<OrderVO>> orderLiveData = new MutableLiveData<>();

    public void loadProducts(FeatureEnum feature) {
        AppExecutors.runNetworkIO(() -> {
            productsLiveData.postValue(HttpUtils.getService(CommonApiService.class)
                    .products(new ProductListDto(feature)));
        });
    }

    /** Asks the server for an unpaid order of the product. */
    public void createOrder(long productId, String payType, String contactPhone) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<OrderVO> response = HttpUtils.getService(CommonApiService.class)
                    .createOrder(new CreateOrderDto(productId, payType, contactPhone));
            orderLiveData.postValue(response);
        });
    }
}
