/*
 * Fills an address form from an optional "addressModel" argument, validates it when confirm is
 * tapped, and sends it to the server. On a non-empty successful reply it copies the form email
 * onto the first returned address, passes the list to the listener, shows a toast and pops the
 * back stack. A field error is shown on the field's enclosing TextInputLayout and is cleared on
 * the next edit of that field. View fields are filled by ButterKnife.bind in onCreateView, so they
 * are null before that call.
 */
package com.talletor.merchandise.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.merchandise.activities.MerchandiseActivity;
import com.talletor.merchandise.models.AddressModel;
import com.talletor.merchandise.models.AddressRequestModel;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonArrayModel;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;
import com.talletor.utility.Utils;
import com.talletor.utility.Validation;

import java.util.List;

/**
 * This fragment is used for adding and updating shipping address of the customer.
 */
public class AddressDetailFragment extends BaseFragment {
    @BindView(R.id.txtNameLayout)
    TextInputLayout txtNameLayout;
    @BindView(R.id.etName)
    TextInputEditText etName;
    @BindView(R.id.txtEmailLayout)
    TextInputLayout txtEmailLayout;
    @BindView(R.id.etEmailAdd)
    TextInputEditText etEmailAdd;
    @BindView(R.id.txtMobileLayout)
    TextInputLayout txtMobileLayout;
    @BindView(R.id.etMobile)
    TextInputEditText etMobile;
    @BindView(R.id.txtAdd1Layout)
    TextInputLayout txtAdd1Layout;
    @BindView(R.id.etAdd1)
    TextInputEditText etAdd1;
    @BindView(R.id.txtAdd2Layout)
    TextInputLayout txtAdd2Layout;
    @BindView(R.id.etAdd2)
    TextInputEditText etAdd2;
    @BindView(R.id.txtStateLayout)
    TextInputLayout txtStateLayout;
    @BindView(R.id.etState)
    TextInputEditText etState;
    @BindView(R.id.txtCityLayout)
    TextInputLayout txtCityLayout;
    @BindView(R.id.etCity)
    TextInputEditText etCity;
    @BindView(R.id.txtPinLayout)
    TextInputLayout txtPinLayout;
    @BindView(R.id.etPin)
    TextInputEditText etPin;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * Receives the updated address list once the server has accepted a save.
     */
    public AddressChangeListener listener;

    public AddressDetailFragment(AddressChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_address_detail, container, false);
        // The binding must run before any field below is touched, because it assigns every
        // @BindView field.
        ButterKnife.bind(this, v);
        // Only non-empty values overwrite the layout's text. When arguments are present they must
        // contain "addressModel", since its getters are called directly.
        if (getArguments() != null) {
            AddressModel addressModel = getArguments().getParcelable("addressModel");
            if (!TextUtils.isEmpty(addressModel.getFullName())) {
                etName.setText(addressModel.getFullName());
            }
            if (!TextUtils.isEmpty(addressModel.getAddress1())) {
                etAdd1.setText(addressModel.getAddress1());
            }
            if (!TextUtils.isEmpty(addressModel.getAddress2())) {
                etAdd2.setText(addressModel.getAddress2());
            }
            if (!TextUtils.isEmpty(addressModel.getCity())) {
                etCity.setText(addressModel.getCity());
            }
            if (!TextUtils.isEmpty(addressModel.getState())) {
                etState.setText(addressModel.getState());
            }
            if (!TextUtils.isEmpty(addressModel.getPincode())) {
                etPin.setText(addressModel.getPincode());
            }
            if (!TextUtils.isEmpty(addressModel.getContactNo())) {
                etMobile.setText(addressModel.getContactNo());
            }
            if (!TextUtils.isEmpty(addressModel.getEmail())) {
                etEmailAdd.setText(addressModel.getEmail());
            }
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity must be a MerchandiseActivity; otherwise the cast throws
        // ClassCastException.
        if (getActivity() != null) {
            ((MerchandiseActivity) getActivity()).hideSearchIcon();
            ((MerchandiseActivity) getActivity()).hideCartIcon();
        }
        // Focus returns to the name field on every resume.
        etName.requestFocus();
    }

    /**
     * Validates the form and sends the address of the customer to the server.
     */
    @OnClick(R.id.btnConfirm)
    public void saveAddress() {
        // Only the final else sets validate, so the chain stops at the first failing field and
        // shows just one error per tap. The order is name, email, mobile, address 1, state, city,
        // then pin. Address 2 is never checked.
        boolean validate = false;
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            showFieldError(etName, getString(R.string.blank_name_msg));
        } else if (!Validation.isValidName(etName.getText().toString().trim())) {
            showFieldError(etName, getString(R.string.invalid_name_msg));
        } else if (TextUtils.isEmpty(etEmailAdd.getText().toString().trim())) {
            showFieldError(etEmailAdd, getString(R.string.blank_email_msg));
        } else if (!Validation.isValidEmail(etEmailAdd.getText().toString().trim())) {
            showFieldError(etEmailAdd, getString(R.string.invalid_email_msg));
        } else if (TextUtils.isEmpty(etMobile.getText().toString().trim())) {
            showFieldError(etMobile, getString(R.string.blank_mobile_no_msg));
        } else if (!Validation.isValidMobileNumber(etMobile.getText().toString().trim())) {
            showFieldError(etMobile, getString(R.string.invalid_mobile_no_msg));
        } else if (TextUtils.isEmpty(etAdd1.getText().toString().trim())) {
            showFieldError(etAdd1, getString(R.string.blank_address_msg));
        } else if (TextUtils.isEmpty(etState.getText().toString().trim())) {
            showFieldError(etState, getString(R.string.blank_state_msg));
        } else if (TextUtils.isEmpty(etCity.getText().toString().trim())) {
            showFieldError(etCity, getString(R.string.blank_city_msg));
        } else if (TextUtils.isEmpty(etPin.getText().toString().trim())) {
            showFieldError(etPin, getString(R.string.blank_pincode_msg));
        } else if (!Validation.isValidPinCode(etPin.getText().toString().trim())) {
            showFieldError(etPin, getString(R.string.invalid_pincode_msg));
        } else
            validate = true;
        if (validate) {
            // The keyboard is hidden before the request goes out.
            Utils.hideKeyboard(getActivity());
            AddressRequestModel request = new AddressRequestModel();
            request.setFullName(etName.getText().toString().trim());
            request.setContactNo(etMobile.getText().toString().trim());
            request.setAddress1(etAdd1.getText().toString().trim());
            // Address 2 is sent even when it is an empty string.
            request.setAddress2(etAdd2.getText().toString().trim());
            request.setState(etState.getText().toString().trim());
            request.setCity(etCity.getText().toString().trim());
            request.setPincode(etPin.getText().toString().trim());
            // setmActivityContext is called on the AddressRequestModel class, not on this request
            // object.
            AddressRequestModel.setmActivityContext((AppCompatActivity) getActivity());
            request.setBaseUrl("https://api.example/V2/merchandise/");
            request.setUrl("Address");
            request.setHeaders(ModuleHeaderGenerator.getMerchandiseHeaders());
            // The anonymous subclass keeps the full generic response type at runtime for Gson.
            request.setResponseType(new TypeToken<CommonJsonArrayModel<AddressModel>>() {
            });
            NetworkService.getInstance().sendRequest(request, new UpdateAddress(), true);
        }
    }

    /**
     * Handles the save reply. Only a successful reply with a non-empty list has any effect. A
     * successful reply with null or empty data does nothing and shows no message.
     */
    class UpdateAddress implements RetrofitListener {
        @Override
        public final void onSuccess(Object obj) {
            CommonJsonArrayModel<AddressModel> response = (CommonJsonArrayModel<AddressModel>) obj;
            if (response != null && response.isSuccess() && response.getData() != null) {
                // No action is taken once the fragment is detached, since getString and
                // getFragmentManager need an attached fragment.
                if (getActivity() != null) {
                    if (!response.getData().isEmpty()) {
                        // The request carries no email, so the value is read from the field at
                        // reply time and set only on the first returned address.
                        response.getData().get(0).setEmail(etEmailAdd.getText().toString().trim());
                        listener.onAddressesUpdated(response.getData());
                        Utils.showToast(getContext(), getString(R.string.address_update_msg),
                                Toast.LENGTH_SHORT);
                        // The listener is notified before the fragment leaves the back stack.
                        getFragmentManager().popBackStack();
                    }
                }
            }
        }

        @Override
        public final void onFailure(RetrofitException error) {
            // The exception message is shown to the user exactly as received.
            Utils.showToast(getContext(), error.getMessage(), Toast.LENGTH_SHORT);
        }

        @Override
        public final void onError(CommonJsonObjModel model) {
            Utils.showToast(getContext(), model.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Besides taking focus, the view asks its parent to treat it as the focused child, so a
     * scrolling parent can bring it into view.
     */
    private static void requestViewFocus(View v) {
        v.requestFocus();
        v.getParent().requestChildFocus(v, v);
    }

    /**
     * @param editText Set error on editText field layout
     * @param message  Message to be  shown
     */
    private void showFieldError(TextInputEditText editText, String message) {
        // The layout is two parents up from the edit text. This cast holds only for the
        // TextInputLayout nesting used here.
        final TextInputLayout til = (TextInputLayout) editText.getParent().getParent();
        til.setErrorEnabled(true);
        requestViewFocus(til);
        til.setError(message);
        // Every call adds another watcher to the same field, and any of them clears the error on
        // the next edit, whether or not the new text is valid.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                til.setError(null);
                til.setErrorEnabled(false);
            }
        });
    }

    public interface AddressChangeListener {
        void onAddressesUpdated(List<AddressModel> list);
    }
}
