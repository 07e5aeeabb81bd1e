/*
 * startActivity packs the title, feature and description into extras, and initView reads them
 * back, wires the buttons and starts the product load. Work happens in CommonProductViewModel, and
 * this screen only reacts to its three LiveData. The chosen pay type lives in the payType field,
 * and the chosen product lives in the adapter's selection. pay() joins the two into one
 * createOrder call.
 */
package com.solneto.xbqcore.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solneto.xbqcore.R;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.databinding.ActivityCommonProductBinding;
import com.solneto.xbqcore.net.common.dto.CreateOrderDto;
import com.solneto.xbqcore.net.common.vo.ProductVO;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.RecoverVipUtilsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The purchase screen of a feature: the server's products, a contact phone, Alipay or WeChat Pay,
 * the pay button and "recover VIP" by order number. Paying asks the server for an order, hands it to
 * the payment, then takes the features the server grants for that order; an unpaid order shows the
 * server's answer with its number, so it can be recovered later.
 */
public class CommonProductActivity extends BaseActivity<ActivityCommonProductBinding, CommonProductViewModel> {
    /**
     * Extra keys, shared by startActivity, which writes them, and initView, which reads them.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_FEATURE = "feature";
    private static final String EXTRA_BUY_DESC = "buyDesc";

    /**
     * @param buyDesc text shown above the products; empty shows none
     */
    public static void startActivity(Context context, String title, FeatureEnum feature, String buyDesc) {
        Intent intent = new Intent(context, CommonProductActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        // Stored as a Serializable (an enum) and read back with getSerializableExtra in initView.
        intent.putExtra(EXTRA_FEATURE, feature);
        intent.putExtra(EXTRA_BUY_DESC, buyDesc);
        context.startActivity(intent);
    }

    private final ProductAdapter adapter = new ProductAdapter();
    /**
     * Alipay is preselected; initView passes this value to choosePayType so the checkboxes match
     * it from the start.
     */
    private String payType = CreateOrderDto.PAY_TYPE_ALIPAY;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_product;
    }

    @Override
    protected void initObservers() {
        // On failure the adapter keeps its old rows; on success setProducts replaces them and
        // selects the first.
        viewModel.productsLiveData.observe(this, response -> {
            if (response.success()) {
                adapter.setProducts(response.getData());
            } else {
                showToast(response.getMessage());
            }
        });
        // Only failures are shown here, because a successful order is followed by a
        // featuresLiveData answer, which decides the outcome.
        viewModel.orderLiveData.observe(this, response -> {
            if (!response.success()) {
                showToast(response.getMessage());
            }
        });
        // Success stores the granted features in the cached login, so CacheUtils.canUse sees them
        // at once, and then closes the screen.
        viewModel.featuresLiveData.observe(this, response -> {
            if (response.success()) {
                CacheUtils.setUserFeatures(response.getData());
                showToast("会员开通成功");
                finish();
            } else {
                // Shown even when the opening description was empty, because the order number is
                // needed for "recover VIP".
                viewBinding.llBuyDesc.setVisibility(View.VISIBLE);
                // featuresLiveData is only posted after a successful order, and after
                // orderLiveData was posted, so the order's value here holds that order and its
                // number.
                viewBinding.tvBuyDesc.setText("订单号：" + viewModel.orderLiveData.getValue().getData().getOrderNo() + "\n" + response.getMessage());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {
        setSupportActionBar(viewBinding.toolbar);
        // The toolbar was just made the action bar; the null check guards the getter.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        }
        String buyDesc = getIntent().getStringExtra(EXTRA_BUY_DESC);
        viewBinding.tvBuyDesc.setText(buyDesc);
        // A missing or empty description hides the whole box, not just the text.
        viewBinding.llBuyDesc.setVisibility(TextUtils.isEmpty(buyDesc) ? View.GONE : View.VISIBLE);

        viewBinding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerview.setAdapter(adapter);

        viewBinding.flAlipay.setOnClickListener(view -> choosePayType(CreateOrderDto.PAY_TYPE_ALIPAY));
        viewBinding.flWxPay.setOnClickListener(view -> choosePayType(CreateOrderDto.PAY_TYPE_WXPAY));
        // Draws the checkboxes for the default pay type.
        choosePayType(payType);

        viewBinding.tvbtnAliPay.setOnClickListener(view -> pay());
        // The dialog takes a Kotlin function with no result, so the Java lambda has to return
        // Unit.INSTANCE.
        viewBinding.btnRecoverVip.setOnClickListener(view -> RecoverVipUtilsKt.showRecoverVipDialog(this, () -> {
            // The recovered features are cached by now; the purchase is no longer needed.
            finish();
            return Unit.INSTANCE;
        }));

        // The feature comes from the extra that startActivity put.
        viewModel.loadProducts((FeatureEnum) getIntent().getSerializableExtra(EXTRA_FEATURE));
    }

    /**
     * Exactly one checkbox is on: any value other than Alipay shows WeChat Pay as checked.
     */
    private void choosePayType(String payType) {
        this.payType = payType;
        boolean alipay = CreateOrderDto.PAY_TYPE_ALIPAY.equals(payType);
        viewBinding.ivAlipayCheckbox.setImageResource(alipay ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        viewBinding.ivWxPayCheckbox.setImageResource(alipay ? android.R.drawable.checkbox_off_background : android.R.drawable.checkbox_on_background);
    }

    /**
     * Sends the selected product and pay type with the trimmed phone, which is not checked and may
     * be empty.
     */
    private void pay() {
        ProductVO product = adapter.getSelectedProduct();
        if (product == null) {
            showToast("请选择商品");
            return;
        }
        // The rest of the flow arrives through the three observers in initObservers.
        viewModel.createOrder(product.getId(), payType, viewBinding.etContactPhone.getText().toString().trim());
    }

    /** The products, one of them selected (the first at the start). */
    private static class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {
        private final List<ProductVO> products = new ArrayList<>();
        /**
         * Index into products; setProducts resets it to 0.
         */
        private int selectedPosition = 0;

        void setProducts(List<ProductVO> products) {
            this.products.clear();
            if (products != null) {
                this.products.addAll(products);
            }
            // A new list always starts with its first product selected.
            selectedPosition = 0;
            notifyDataSetChanged();
        }

        ProductVO getSelectedProduct() {
            // With no products, size 0 is not greater than index 0, so this gives null and pay()
            // asks the user to choose.
            return selectedPosition < products.size() ? products.get(selectedPosition) : null;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Not attached here, because the RecyclerView attaches the row itself.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_product, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ProductVO product = products.get(position);
            holder.tvProductName.setText(product.getName());
            holder.tvProductDesc.setText(product.getDescription());
            // The server's price string gets a yuan sign, e.g. "9.90" becomes "¥9.90".
            holder.tvProductPrice.setText("¥" + product.getPrice());
            holder.ivProductCheckbox.setImageResource(position == selectedPosition
                    ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
            holder.itemView.setOnClickListener(view -> {
                // Reads the holder's current position, not the position captured at bind time.
                // Then every row is redrawn so the old checkbox turns off.
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView tvProductName;
            final TextView tvProductDesc;
            final TextView tvProductPrice;
            final ImageView ivProductCheckbox;

            /**
             * Looks the views up once, so binding only sets their content.
             */
            Holder(View itemView) {
                super(itemView);
                tvProductName = itemView.findViewById(R.id.tvProductName);
                tvProductDesc = itemView.findViewById(R.id.tvProductDesc);
                tvProductPrice = itemView.findViewById(R.id.tvProductPrice);
                ivProductCheckbox = itemView.findViewById(R.id.ivProductCheckbox);
            }
        }
    }
}
