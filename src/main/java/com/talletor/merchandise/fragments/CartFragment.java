/*
 * Shows the member's cart and shipping address inside MerchandiseActivity. Each time its view is
 * created, it asks CartProductPresenter for the cart. onCartLoaded turns the products into text
 * rows whose positions match the product list. Tapping the address opens AddressDetailFragment,
 * which reports saved addresses back through onAddressesUpdated.
 */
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
import com.talletor.merchandise.models.AddressModel;
import com.talletor.merchandise.models.CartModel;
import com.talletor.merchandise.models.SalesProductModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's cart as a plain list of its products with their prices, each opening the product's
 * detail, and the shipping address, which AddressDetailFragment saves.
 */
public class CartFragment extends BaseFragment implements CartProductPresenter.CartCountListener,
        AddressDetailFragment.AddressChangeListener {

    private ListView lvCart;
    private TextView tvEmptyCart;
    private TextView tvAddress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        lvCart = view.findViewById(R.id.lvCart);
        tvEmptyCart = view.findViewById(R.id.tvEmptyCart);
        tvAddress = view.findViewById(R.id.tvAddress);
        // This fragment is passed in as the listener, so the address screen can write straight
        // into tvAddress.
        tvAddress.setOnClickListener(v -> ((MerchandiseActivity) getActivity())
                .addFragment(new AddressDetailFragment(this), R.id.fragmentContainer, true));
        new CartProductPresenter(getActivity(), this).fetchCart(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart screen shows neither the search icon nor the cart badge. resetToolbar also
        // closes any open search box.
        if (getActivity() != null) {
            ((MerchandiseActivity) getActivity()).resetToolbar();
            ((MerchandiseActivity) getActivity()).hideSearchIcon();
            ((MerchandiseActivity) getActivity()).hideCartIcon();
        }
    }

    @Override
    public void onAddressesUpdated(List<AddressModel> list) {
        // Only the first address in the list is shown, so the list must hold at least one.
        AddressModel address = list.get(0);
        tvAddress.setText(getString(R.string.cart_address_txt, address.getFullName(), address.getAddress1(),
                address.getCity(), address.getPincode()));
    }

    @Override
    public void onCartLoaded(CartModel cart) {
        // The reply can arrive after the fragment has left its activity, when getString and the
        // adapter would have no context.
        if (getActivity() == null)
            return;
        List<String> rows = new ArrayList<>();
        // A null product list gives no rows and so shows the empty-cart text.
        if (cart.getCartProducts() != null) {
            for (SalesProductModel.Products product : cart.getCartProducts()) {
                rows.add(getString(R.string.cart_item_txt, product.getName(), product.getPrice()));
            }
        }
        lvCart.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        lvCart.setOnItemClickListener((parent, row, position, id) -> {
            Bundle args = new Bundle();
            // The row position indexes getCartProducts directly. This holds because the rows were
            // built from that list in the same order.
            args.putString("productId", cart.getCartProducts().get(position).getId());
            ProductDetailFragment fragment = new ProductDetailFragment();
            fragment.setArguments(args);
            ((MerchandiseActivity) getActivity()).addFragment(fragment, R.id.fragmentContainer, true);
        });
        tvEmptyCart.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
