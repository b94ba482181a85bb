/*
 * Lists the top-level merchandise categories and opens a ProductListFragment for the one tapped.
 * onCreateView sets the click handler and starts fetchCategories. GetCategories replaces the
 * groups list on success, and showCategories turns it into rows of names. List positions index
 * into groups, so the rows and groups must be built in the same order.
 */
package com.talletor.merchandise.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.merchandise.activities.MerchandiseActivity;
import com.talletor.merchandise.models.Group;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonArrayModel;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;
import com.talletor.utility.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Categories tab of the merchandise home: lists the top-level categories; a tap opens that
 * category's products.
 */
public class ProductCategoryFragment extends BaseFragment {

    private ListView lvCategories;
    /**
     * Keeps the Group objects behind the rows, since the adapter holds only their names.
     */
    private final List<Group> groups = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_category, container, false);
        lvCategories = view.findViewById(R.id.lvCategories);
        // The row position looks up the same index in groups. Before the first load there are no
        // rows, so no tap can reach an empty list.
        lvCategories.setOnItemClickListener((parent, v, position, id) -> {
            if (getActivity() != null) {
                ((MerchandiseActivity) getActivity()).addFragment(new ProductListFragment(groups.get(position).getId()), R.id.fragmentContainer, true);
            }
        });
        fetchCategories();
        return view;
    }

    private void fetchCategories() {
        Request request = new Request<>();
        // This static call keeps the context on the Request class, so the host activity must be an
        // AppCompatActivity.
        Request.setmActivityContext((AppCompatActivity) getActivity());
        request.setBaseUrl("https://api.example/V2/merchandise/");
        // A blank categoryId asks for the top-level categories.
        request.setUrl("Categories?categoryId= ");
        request.setHeaders(ModuleHeaderGenerator.getMerchandiseHeaders());
        request.setResponseType(new TypeToken<CommonJsonArrayModel<Group>>() {
        });
        // Sent without the progress indicator, so the list simply fills in when the reply lands.
        NetworkService.getInstance().sendRequest(request, new GetCategories(), false);
    }

    private void showCategories() {
        List<String> names = new ArrayList<>();
        for (Group group : groups) {
            names.add(group.getName());
        }
        // A new adapter is built on each load, so the rows always match the current groups.
        lvCategories.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    class GetCategories implements RetrofitListener {

        @Override
        public void onSuccess(Object obj) {
            CommonJsonArrayModel<Group> response = (CommonJsonArrayModel<Group>) obj;
            // A reply that arrives after the fragment has left its activity is dropped, because
            // getString and the list need a context.
            if (getActivity() == null)
                return;
            if (response != null && response.isSuccess() && response.getData() != null) {
                // Clearing first makes a repeat load replace the categories instead of appending
                // duplicates.
                groups.clear();
                groups.addAll(response.getData());
                showCategories();
            } else {
                Utils.showToast(getActivity(), getString(R.string.error_text), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onFailure(RetrofitException error) {
            if (getActivity() != null)
                Utils.showToast(getActivity(), getString(R.string.error_text), Toast.LENGTH_SHORT);
        }

        @Override
        public void onError(CommonJsonObjModel model) {
            if (getActivity() != null)
                Utils.showToast(getActivity(), getString(R.string.error_text), Toast.LENGTH_SHORT);
        }
    }
}
