/*
 * Shows the account's products in a RecyclerView whose adapter reads mProducts. onViewCreated
 * reads the optional phone and code arguments, builds the adapter, and fills the list either from
 * the network or from KAccountManger. A tap calls pick, which branches on the same phone check: it
 * either switches product and broadcasts ChangeProductEvent, or logs in again and opens
 * MainActivity. All three tasks are cancelled in onDestroyView.
 */
package com.veldanix.meten_me.uik.login.productpick;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veldanix.meten.BaseFragment;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.databinding.ItemTabProductBinding;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.user.EmeProduct;
import com.veldanix.meten_me.model.entity.user.UserToken;
import com.veldanix.meten_me.model.event.ChangeProductEvent;
import com.veldanix.meten_me.nettask.task.login.ChangeProductTask;
import com.veldanix.meten_me.nettask.task.login.LoginTask;
import com.veldanix.meten_me.nettask.task.user.GetProductTask;
import com.veldanix.meten_me.nettask.taskimp.login.ChangeProductTaskImp;
import com.veldanix.meten_me.nettask.taskimp.login.LoginTaskImp;
import com.veldanix.meten_me.nettask.taskimp.user.GetProductTaskImp;
import com.veldanix.meten_me.uik.main.MainActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the account's products. After an SMS login that returned several products (phone and code
 * given), picking one logs in again with its productId; opened from settings (no arguments), it
 * lists the products the account can switch to and switches to the picked one.
 */
public class ProductPickFragment extends BaseFragment {
    /**
     * A null phone selects the settings mode, both in onViewCreated and in pick. Code is only sent
     * along with phone.
     */
    private String phone;
    private String code;

    private final LoginTask mLoginTask = new LoginTaskImp();
    private final GetProductTask mGetProductTask = new GetProductTaskImp();
    private final ChangeProductTask mChangeProductTask = new ChangeProductTaskImp();

    /**
     * This is the adapter's backing list, and setProducts replaces its contents as a whole.
     */
    private final List<EmeProduct> mProducts = new ArrayList<>();
    private RecyclerView.Adapter<ProductHolder> mAdapter;

    public static ProductPickFragment newInstance() {
        return new ProductPickFragment();
    }

    /**
     * The "phone" and "code" keys must match the ones read in onViewCreated. Passing a null phone
     * here also leads to the settings mode.
     */
    public static ProductPickFragment newInstance(String phone, String code) {
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putString("code", code);
        ProductPickFragment fragment = new ProductPickFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_pick, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments, phone stays null, which means the settings mode.
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            code = getArguments().getString("code");
        }
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RecyclerView.Adapter<ProductHolder>() {
            @NonNull
            @Override
            public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ProductHolder(ItemTabProductBinding.inflate(getLayoutInflater(), parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
                EmeProduct product = mProducts.get(position);
                holder.binding.tvTitle.setText(product.getProductCName());
                holder.binding.tvDes.setText(product.getProductDesc());
                Glide.with(holder.binding.ivPic).load(product.getProductImage()).into(holder.binding.ivPic);
                // The listener captures the product bound at this position, and rebinding a
                // recycled holder replaces the listener, so a tap always picks the product
                // currently shown.
                holder.itemView.setOnClickListener(v -> pick(product));
            }

            @Override
            public int getItemCount() {
                return mProducts.size();
            }
        };
        recyclerView.setAdapter(mAdapter);

        // In the settings mode the list comes from the server, with a progress dialog until either
        // callback hides it.
        if (phone == null) {
            showProgressDialog("加载中...");
            mGetProductTask.get(new OnResultListener<List<EmeProduct>, NetworkError>() {
                @Override
                public void onSuccess(List<EmeProduct> products) {
                    hideProgressDialog();
                    setProducts(products);
                }

                @Override
                public void onFailure(NetworkError error) {
                    hideProgressDialog();
                    showToast(error.getMessage());
                }
            });
        } else {
            // Saved by the login that returned the product list.
            setProducts(KAccountManger.getProducts());
        }
    }

    /**
     * A null list empties the screen instead of failing. The whole adapter is refreshed because
     * the contents may change completely.
     */
    private void setProducts(List<EmeProduct> products) {
        mProducts.clear();
        if (products != null) mProducts.addAll(products);
        mAdapter.notifyDataSetChanged();
    }

    private void pick(EmeProduct product) {
        if (phone == null) {
            showProgressDialog("切换中...");
            // On success ChangeProductEvent is posted, which MainActivity handles by rebuilding
            // its tabs, and then the hosting activity is closed.
            mChangeProductTask.change(product.getProductId(), new OnResultListener<Boolean, NetworkError>() {
                @Override
                public void onSuccess(Boolean data) {
                    hideProgressDialog();
                    EventBus.getDefault().post(new ChangeProductEvent());
                    getActivity().finish();
                }

                @Override
                public void onFailure(NetworkError error) {
                    hideProgressDialog();
                    showToast(error.getMessage());
                }
            });
            return;
        }
        showProgressDialog("登录中...");
        // Logs in again with the same phone and code, now with the chosen productId. Either of two
        // callbacks ends the flow: finish() when the login is complete, or succeed(List) when the
        // server again offers products to choose from.
        mLoginTask.login(phone, code, product.getProductId(), new LoginTask.OnLoginListener() {
            @Override
            public void succeed(UserToken token) {
            }

            @Override
            public void succeed(List<EmeProduct> useProducts) {
                hideProgressDialog();
                // The server sent another product list, so it replaces the shown one and the user
                // picks again.
                setProducts(useProducts);
            }

            @Override
            public void failure(NetworkError error) {
                hideProgressDialog();
                showToast(error.getMessage());
            }

            @Override
            public void finish() {
                hideProgressDialog();
                // Enters the main screen and then closes the login screen hosting this fragment.
                MainActivity.startFromLogin(getActivity());
                getActivity().finish();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callbacks use the progress dialog, toasts, the adapter and the activity, so all
        // pending tasks are cancelled once the view is gone.
        mLoginTask.cancel();
        mGetProductTask.cancel();
        mChangeProductTask.cancel();
    }

    /**
     * Keeps the binding so that onBindViewHolder can reach the title, description and image views
     * directly.
     */
    static class ProductHolder extends RecyclerView.ViewHolder {
        final ItemTabProductBinding binding;

        ProductHolder(ItemTabProductBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
