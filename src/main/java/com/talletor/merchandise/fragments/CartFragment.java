package com.talletor.merchandise.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.iobrewardz.R;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.merchandise.activities.MerchandiseActivity;
import com.talletor.merchandise.commonapi.CartProductPresenter;
import com.talletor.merchandise.models.CartModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's cart as a plain list of its products and quantities.
 */
public class CartFragment extends BaseFragment implements CartProductPresenter.CartCountListener {

    private ListView lvCart;
    private TextView tvEmptyCart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        lvCart = view.findViewById(R.id.lvCart);
        tvEmptyCart = view.findViewById(R.id.tvEmptyCart);
        new CartProductPresenter(getActivity(), this).fetchCart(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((MerchandiseActivity) getActivity()).resetToolbar();
            ((MerchandiseActivity) getActivity()).d();
            ((MerchandiseActivity) getActivity()).hideCartIcon();
        }
    }

    @Override
    public void onCartLoaded(CartModel cart) {
        if (getActivity() == null)
            return;
        List<String> rows = new ArrayList<>();
        if (cart.getCartProducts() != null) {
            for (CartModel.CartProducts item : cart.getCartProducts()) {
                rows.add(getString(R.string.cart_item_txt, item.getName(), item.getQuantity()));
            }
        }
        lvCart.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        tvEmptyCart.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
